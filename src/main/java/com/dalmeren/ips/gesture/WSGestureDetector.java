/*
 * Contract for drag and scale detectors, plus the callbacks they make to a listener.
 */
package com.dalmeren.ips.gesture;

import android.view.MotionEvent;

public interface WSGestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    void setAlwaysMove(boolean alwaysMove);

    interface OnGestureListener {

        /**
         * dx and dy are the movement since the previous reported drag.
         */
        void onDrag(float dx, float dy);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

}
