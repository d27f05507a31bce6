/*
 * An image view that reports drag offsets. Each move event passes its x and y distance from the
 * press point, with the raw event, to onScaledListener. It claims every non-null touch event and
 * blocks parent interception.
 */
package com.xs.prompter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ScaleImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var downX = 0f

    private var downY = 0f

    var onScaledListener: OnScaledListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        parent?.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Offsets are measured from this press point, not from the previous move, so
                // pressing at x 10 and then moving to 40 and 70 reports 30 and then 60.
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                onScaledListener?.let {
                    it.onScale(event.x - downX, event.y - downY, event)
                }
            }
        }
        return true
    }

    interface OnScaledListener {
        fun onScale(x: Float, y: Float, event: MotionEvent)
    }
}
