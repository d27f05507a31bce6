package com.dalmeren.ips.gesture;

import android.view.MotionEvent;

class Compat {

    /** Index of the pointer an ACTION_POINTER_DOWN / ACTION_POINTER_UP action is about. */
    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
