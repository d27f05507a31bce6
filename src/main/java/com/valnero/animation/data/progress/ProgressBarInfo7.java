/*
 * Sets one left colour over an opaque white right colour, a ring slider in the left colour, and
 * mSliderOffsetY of -12.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 7 of the style menu.
 */
public class ProgressBarInfo7 extends ProgressBarInfo {

    public ProgressBarInfo7(Context context) {
        super(context);
        mLeftColor = new String[]{"#FF5252"};
        mRightColor = new String[]{"#FFFFFF"};
        mSliderOffsetY = -12;
        mSliderBitmap = createSliderBitmap("#FF5252", SLIDER_RING);
    }
}
