/*
 * Extends ScrollView so that pulling past the top or bottom drags the first child by half the
 * finger distance. On release the child snaps back to its position from the last layout, with a
 * 300 ms slide. dispatchTouchEvent records where a gesture starts and whether the content is at an
 * edge, and performs the displacement, while onLayout keeps originalRect as the resting position.
 * After every touch event a Handler polls getScrollY every 5 ms until it stops changing, and
 * reports each value with the touching flag to the listener.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 能够上拉、下拉弹跳
 */
public class ReboundScrollView extends ScrollView {

    private View contentView;
    /**
     * Child bounds from the last layout; release puts the child back to these.
     */
    private Rect originalRect = new Rect();

    private boolean atTop = false;
    private boolean atBottom = false;
    private boolean moved = false;

    private OnScrollListener scrollListener;
    private float startY;
    private int lastScrollY;
    private boolean touching = false;
    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Each poll reposts itself while scrollY is still changing and notifies even when it has
     * stopped, so listeners see the final value. Every touch event starts its own chain, so
     * several can run together and the same value may be reported more than once.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = ReboundScrollView.this.getScrollY();
            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            if (scrollListener != null) {
                // 在停止滚动时也会触发此处
                scrollListener.onScrolled(scrollY, touching);
            }
        };
    };

    public interface OnScrollListener {
        public void onScrolled(int scrollY, boolean touching);
    }

    private boolean isAtTop() {
        // Also true when the content's bottom is above the viewport's bottom, so content shorter
        // than the view counts as being at both edges.
        return getScrollY() == 0
                || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // contentView is only taken in onFinishInflate, so without an inflated child the view acts
        // as a plain ScrollView and no polling starts.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touching becomes true only on MOVE, and is cleared on DOWN, UP and CANCEL.
                touching = false;
                atTop = isAtTop();
                atBottom = isAtBottom();
                startY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // For example, a child resting at top 0 and pulled to 50 is laid out at 0 at once
                // while the animation slides it visually from 50 back to 0.
                if (moved) {
                    TranslateAnimation animation = new TranslateAnimation(0, 0,
                            contentView.getTop(), originalRect.top);
                    animation.setDuration(300);
                    contentView.startAnimation(animation);
                    contentView.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);

                    atTop = false;
                    atBottom = false;
                    moved = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touching = true;
                // 粘性滑动
                if (atTop || atBottom) {
                    int offset = (int) (ev.getY() - startY); // 滑动后的偏移量
                    // Only a pull away from the edge counts: down at the top, up at the bottom, or
                    // either way when both hold.
                    boolean canMove = (atTop && offset > 0) || (atBottom && offset < 0)
                            || (atBottom && atTop); // 在最上和最下滑动时，都能产生回弹
                    if (canMove) {
                        // Halving gives resistance: a 100 px pull moves the child 50 px.
                        offset *= 0.5f;
                        contentView.layout(originalRect.left, originalRect.top + offset,
                                originalRect.right, originalRect.bottom + offset);
                        moved = true;
                    }
                } else {
                    // While scrolling normally the start point tracks the finger, so the offset
                    // measured once an edge is reached begins near zero.
                    startY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
        }
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView == null) {
            return;
        }
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
