package com.xs.prompter.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Turns its first child by angle degrees (a multiple of 90). At 90 and 270 the child is measured
 * with width and height swapped, so it fills the layout once turned.
 */
class RotateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var angle: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        if (child == null || angle % 180 == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(child, heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(
            resolveSize(child.measuredHeight, widthMeasureSpec),
            resolveSize(child.measuredWidth, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0) ?: return
        val childLeft = (right - left - child.measuredWidth) / 2
        val childTop = (bottom - top - child.measuredHeight) / 2
        child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        child.rotation = angle.toFloat()
    }
}
