/*
 * Adds pinch scaling on top of the multi-pointer drag detector. A ScaleGestureDetector, fed only
 * multi-finger events, reports its scale factor and focus point to the listener's onScale. Every
 * event then goes to the parent for drag handling.
 */
package com.dalmeren.ips.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class WSFroyoGestureDetector extends WSEclairGestureDetector {

    protected final ScaleGestureDetector mDetector;

    public WSFroyoGestureDetector(Context context) {
        super(context);

        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false leaves the event unhandled, so ScaleGestureDetector keeps
                // accumulating until a usable factor arrives, and the listener never sees NaN or
                // infinity.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());

                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Single-finger events are not fed to the scale detector.
            if (ev.getPointerCount() > 1)
                mDetector.onTouchEvent(ev);

            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
