/*
 * Turns touch events into drag callbacks for one pointer, read through getEventX and getEventY so
 * subclasses can choose which pointer. Movement is reported only in MOVE mode, entered at
 * ACTION_DOWN when alwaysMove is set or when a second finger goes down. The slop test must pass
 * before the first drag. A listener must be set before any drag is reported.
 */
package com.dalmeren.ips.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class WSCupcakeGestureDetector implements WSGestureDetector {

    /**
     * Position of the last reported drag, or of the down event until the slop is passed, so the
     * first dx/dy is measured from the press point.
     */
    protected float lastX;
    protected float lastY;

    protected final float touchSlop;
    protected WSGestureDetector.OnGestureListener listener;
    /**
     * Starts true, so isDragging reports true before the first ACTION_DOWN; every down resets it
     * to false.
     */
    protected boolean dragging = true;

    // 按下时是否直接进入移动模式
    protected boolean alwaysMove = false;

    @Override
    public void setAlwaysMove(boolean alwaysMove) {
        this.alwaysMove = alwaysMove;
    }

    // 触摸模式
    enum TouchMode {
        NONE, MOVE
    }
    /**
     * Returns to NONE on up or cancel, so MOVE lasts for one gesture only.
     */
    private TouchMode touchMode = TouchMode.NONE;

    /**
     * Hook for subclasses that read a specific pointer index instead of the first one.
     */
    public float getEventX(MotionEvent e) {
        return e.getX();
    }

    public float getEventY(MotionEvent e) {
        return e.getY();
    }

    public WSCupcakeGestureDetector(Context context) {
        // touchSlop，该值表示在Viewport中距离多少个像素的移动会被认为MOVE
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 获取事件类型
        final int action = ev.getAction();
        // Switches on the raw action with no mask, so pointer actions only match when their full
        // value, pointer index bits included, equals a case.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获取按压的x、y坐标
                lastX = getEventX(ev);
                lastY = getEventY(ev);
                dragging = false;
                if(alwaysMove){
                    touchMode = TouchMode.MOVE;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                break;

            // Without alwaysMove, a single finger never enters MOVE; a second finger going down
            // turns dragging on for the rest of the gesture.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // 当有第二个手指按下时，touchMode 设置为 MOVE ，也就是设置为移动
                touchMode = TouchMode.MOVE;
                break;

            case MotionEvent.ACTION_MOVE:
                // 如果是移动模式
                if (touchMode == TouchMode.MOVE) {

                    final float x = getEventX(ev);
                    final float y = getEventY(ev);
                    // 计算移动距离
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    // Once true, the test is skipped until the next down. Example: with touchSlop
                    // 8, dx 6 and dy 6 give sqrt(72) ≈ 8.49, which passes.
                    if (!dragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop 计算总体上已经移动了多少距离，是否达到touchSlop
                        dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    // lastX and lastY advance only after a reported drag, so each later dx/dy is
                    // the step since the previous callback.
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                    }
                }
                break;
        }

        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void setOnGestureListener(WSGestureDetector.OnGestureListener listener) {
        this.listener = listener;
    }

}
