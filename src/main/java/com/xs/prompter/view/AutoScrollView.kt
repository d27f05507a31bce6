/*
 * A ScrollView that moves its single child downward by itself, posting a runnable to the
 * main-thread Handler that scrolls speed pixels every 16 ms. onScrollChanged and onOverScrolled
 * recompute atTop and atBottom, then call updateScrollState. At the bottom, that method cancels
 * the runnable, clears scrollAble and fires the bottom callbacks. A touch pauses scrolling, and
 * lifting the finger resumes it only while scrollAble is true.
 */
package com.xs.prompter.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import timber.log.Timber

class AutoScrollView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attributeSet, defStyleAttr) {

    /** 是否在顶部 */
    private var atTop = true

    /** 是否在底部 */
    private var atBottom = false

    /** 是否可滚动 */
    private var scrollAble = false

    /** 速度 */
    private var speed = 1

    /** Handler */
    private val handler = Handler(Looper.getMainLooper())

    /** 滚动回调 */
    private var scrollListener: ISmartScrollChangedListener? = null

    /** 滚动到底部监听 */
    lateinit var onScrolledBottomListener: () -> Unit

    /** 滚动任务 */
    private val scrollRunnable = object : Runnable {
        // Each run scrolls and then reschedules itself; once atBottom is set the chain ends until
        // startAutoScroll posts it again.
        override fun run() {
            Timber.d("speed: $speed")
            scrollBy(0, speed)
            when (atBottom) {
                // 1000 / 60L is 16 ms under integer division.
                false -> handler.postDelayed(this, 1000 / 60L)
                true -> handler.removeCallbacks(this)
            }
        }
    }

    /** 更新滚动状态 */
    private fun updateScrollState() {
        when {
            atTop -> scrollListener?.onScrolledToTop()
            atBottom -> {
                handler.removeCallbacks(scrollRunnable)
                // Clearing scrollAble keeps ACTION_UP from restarting scrolling until scrollToTop
                // or onMeasure sets it again.
                scrollAble = false
                scrollListener?.onScrolledToBottom()
                // lateinit: this must be assigned before the content reaches the bottom, or
                // reading it throws.
                onScrolledBottomListener()
            }
        }
    }

    /** 是否在底部 */
    fun isAtBottom(): Boolean {
        return atBottom
    }

    /** 滚到顶部 */
    fun scrollToTop() {
        // Only re-enables resuming on touch release; it does not post the runnable.
        scrollAble = true
        fullScroll(FOCUS_UP)
    }

    /** 开始自动滚动 */
    fun startAutoScroll() {
        // Posting does not check for a pending run, and removeCallbacks in stopAutoScroll clears
        // every queued instance.
        handler.post(scrollRunnable)
    }

    /** 停止自动滚动 */
    fun stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(scrollRunnable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Needs one child; content 1200 px tall in an 800 px view gives true, and 600 px gives
        // false.
        val contentHeight = getChildAt(0).measuredHeight
        val scrollViewHeight = measuredHeight
        scrollAble = contentHeight > scrollViewHeight
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A clamped scroll at scrollY 0 counts as the top; a clamped scroll at any other position
        // counts as the bottom.
        when (scrollY) {
            0 -> {
                atTop = clampedY
                atBottom = false
            }

            else -> {
                atTop = false
                atBottom = clampedY
            }
        }
        updateScrollState()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        getScrollY()
        when {
            getScrollY() == 0 -> {
                atTop = true
                atBottom = false
            }

            // Exact match only: scrollY 400 + height 900 - 50 - 50 padding = 1200 marks the bottom
            // for a 1200 px child.
            getScrollY() + height - paddingTop - paddingBottom == getChildAt(0).height -> {
                atBottom = true
                atTop = false
            }

            else -> {
                atTop = false
                atBottom = false
            }
        }
        updateScrollState()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Stops ancestors from intercepting, so drags stay with this view.
        parent?.requestDisallowInterceptTouchEvent(true)
        when (ev?.action) {
            // Pressing pauses auto scrolling so the user can scroll by hand.
            MotionEvent.ACTION_DOWN -> handler.removeCallbacks(scrollRunnable)
            MotionEvent.ACTION_UP -> when (scrollAble) {
                true -> handler.post(scrollRunnable)
                else -> {}
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setAutoToScroll(autoToScroll: Boolean) {
    }

    fun setScrollAble(scrollAble: Boolean) {
        this.scrollAble = scrollAble
    }

    fun setSpeed(speed: Int?) {
        // Null falls back to 1 px per step.
        this.speed = speed ?: 1
    }

}
