/*
 * Reports whether a horizontal scroll is idle, being dragged, or coasting after release. A touch
 * move marks it as dragged and cancels any pending check. On release, a Runnable on a Handler
 * samples scrollX every 100 ms until two samples match. It reports FLING for each sample that
 * moved and IDLE once the position holds.
 */
package com.dalmeren.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    /**
     * Sentinel so that the first check after the first release does not match the real scrollX.
     * After that it holds the last sampled value, and a check that finds scrollX still equal to it
     * reports IDLE at once.
     */
    private int lastScrollX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;
    private int scrollCheckDelay = 100;
    private ScrollViewListener scrollListener;
    //没有在拖动或惯性滚动时为IDLE
    public boolean isIdle() {
        return scrollType == ScrollType.IDLE;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 拖动时标记为TOUCH_SCROLL；抬起后定时检查滚动位置，判断是否仍在惯性滚动
     *
     * @param ev
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScrollTypeChanged(scrollType);
                }
                // Drops a check queued by an earlier release, so it cannot report IDLE or FLING in
                // the middle of a drag.
                handler.removeCallbacks(scrollChecker);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The first check runs immediately. Lifting at scrollX 400 with lastScrollX 120
                // reports FLING and records 400; 100 ms later it reports IDLE if the view is still
                // at 400.
                handler.post(scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private Handler handler = new Handler();

    private Runnable scrollChecker = new Runnable() {

        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                //stopped  停止
                scrollType = ScrollType.IDLE;
                if (scrollListener != null) {
                    scrollListener.onScrollTypeChanged(scrollType);
                }
            } else {
                //not stopped, keep going   持续 走动,运动
                scrollType = ScrollType.FLING;
                // The listener gets FLING on every sample that moved, not only when the state
                // changes.
                if (scrollListener != null) {
                    scrollListener.onScrollTypeChanged(scrollType);
                }
                lastScrollX = getScrollX();//重新赋值
                // Removing before reposting keeps at most one check queued.
                handler.removeCallbacks(scrollChecker);
                handler.postDelayed(scrollChecker, scrollCheckDelay);
            }
        }
    };

    public void setOnScrollStateChangedListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollViewListener {
        void onScrollTypeChanged(ScrollType type);
    }


    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
