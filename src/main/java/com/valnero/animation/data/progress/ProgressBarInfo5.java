/*
 * Sets one left colour, a half-transparent black right colour and a square slider in the same
 * colour as the left side.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 5 of the style menu.
 */
public class ProgressBarInfo5 extends ProgressBarInfo {

    public ProgressBarInfo5(Context context) {
        super(context);
        mLeftColor = new String[]{"#76FF03"};
        mRightColor = new String[]{"#7F000000"};
        mSliderBitmap = createSliderBitmap("#76FF03", SLIDER_SQUARE);
    }
}
