/*
 * A LinearLayout that, whenever it is asked whether to intercept a touch, first tells its parent
 * not to intercept touches.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ScrollerChildView extends LinearLayout {
    public ScrollerChildView(Context context) {
        super(context);
    }

    public ScrollerChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The request goes out on every intercept check, so ancestors do not take over gestures
        // that reach this layout.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
