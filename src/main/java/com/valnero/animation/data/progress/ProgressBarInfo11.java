/*
 * Sets two left colours with mLeftColorGradualVertical off, a half-transparent white right colour,
 * mSliderOffsetY of 12, and a ring slider in the first left colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 11 of the style menu.
 */
public class ProgressBarInfo11 extends ProgressBarInfo {

    public ProgressBarInfo11(Context context) {
        super(context);
        mLeftColor = new String[]{"#FF6E40", "#FFEA00"};
        mRightColor = new String[]{"#7FFFFFFF"};
        mLeftColorGradualVertical = false;
        mSliderOffsetY = 12;
        mSliderBitmap = createSliderBitmap("#FF6E40", SLIDER_RING);
    }
}
