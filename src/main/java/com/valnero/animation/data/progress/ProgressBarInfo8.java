/*
 * Sets one left colour, a half-transparent grey right colour, a diamond slider in the left colour
 * and mSliderOffsetY of -12.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 8 of the style menu.
 */
public class ProgressBarInfo8 extends ProgressBarInfo {

    public ProgressBarInfo8(Context context) {
        super(context);
        mLeftColor = new String[]{"#FFD740"};
        mRightColor = new String[]{"#7F9E9E9E"};
        mSliderOffsetY = -12;
        mSliderBitmap = createSliderBitmap("#FFD740", SLIDER_DIAMOND);
    }
}
