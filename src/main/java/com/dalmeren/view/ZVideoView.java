/*
 * Plays video through the platform VideoView unchanged, adding only constructors that pass their
 * arguments on.
 */
package com.dalmeren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of VideoUIView.
 */
public class ZVideoView extends VideoView {

    public ZVideoView(Context context) {
        super(context);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
