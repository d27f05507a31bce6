/*
 * Extends the single-pointer detector to follow one tracked pointer id across multi-touch. Before
 * each call to the parent logic, the active id is mapped to its index in the current event.
 * getEventX and getEventY read that index, and the parent's drag math then uses the tracked
 * finger. When the tracked finger lifts, tracking moves to another finger and the last position is
 * reset to it.
 */
package com.dalmeren.ips.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class WSEclairGestureDetector extends WSCupcakeGestureDetector {

    // 触摸点的ID(不是数组下标，而是用于标识各个触摸点的ID标识，该ID在每个触摸点被按下之后与被松开之前不会变化，注意不是按下的顺序)
    private int activePointerId = -1;
    // 激活的触摸点下标
    private int activePointerIndex = 0;

    public WSEclairGestureDetector(Context context) {
        super(context);
    }

    /**
     * If activePointerIndex is -1 or out of range, getX throws and the first pointer's x is used
     * instead.
     */
    @Override
    public float getEventX(MotionEvent e) {
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ex) {
            return e.getX();
        }
    }

    @Override
    public float getEventY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 触摸点事件类型
        final int action = ev.getAction();

        // 触摸点事件类型，第一个触摸点按下为ACTION_DOWN，第二个进行按下为ACTION_POINTED_DOWN
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 获取当前的触摸点ID
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 重置触摸点ID
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Index of the finger going up, as returned by Compat.getPointerIndex from the raw
                // action.
                final int pointerIndex = Compat.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // 如果抬起的是激活的触摸点
                if (pointerId == activePointerId) {

                    // 取出另一个触摸点的索引
                    int newPointerIndex = (pointerIndex == 0) ? 1 : 0;

                    // 重新给触摸点赋值
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting lastX and lastY to the new finger avoids a jump in the next drag
                    // delta equal to the gap between the two fingers.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // 取出激活的触摸点的下标
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
