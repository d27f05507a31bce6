/*
 * A ViewPager that ignores swipe gestures by never intercepting or consuming touch events, so
 * pages change only through setCurrentItem.
 */
package com.daldazo.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 不可滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ViewPager(context, attributeSet) {




    /**
     * Always jumps to the page without the smooth-scroll animation, since it forwards false as the
     * smoothScroll flag.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    // 拦截滑动事件
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
