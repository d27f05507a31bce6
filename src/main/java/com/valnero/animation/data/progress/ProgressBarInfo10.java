/*
 * Sets a black left colour, a half-transparent black right colour and a black circle slider, and
 * moves mSliderOffsetY to 12.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 10 of the style menu.
 */
public class ProgressBarInfo10 extends ProgressBarInfo {

    public ProgressBarInfo10(Context context) {
        super(context);
        mLeftColor = new String[]{"#000000"};
        mRightColor = new String[]{"#7F000000"};
        mSliderOffsetY = 12;
        mSliderBitmap = createSliderBitmap("#000000", SLIDER_CIRCLE);
    }
}
