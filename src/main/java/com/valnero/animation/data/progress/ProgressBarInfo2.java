/*
 * Sets one left colour, a half-transparent white right colour and a circle slider drawn in that
 * same left colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 2 of the style menu.
 */
public class ProgressBarInfo2 extends ProgressBarInfo {

    public ProgressBarInfo2(Context context) {
        super(context);
        mLeftColor = new String[]{"#FF4081"};
        mRightColor = new String[]{"#7FFFFFFF"};
        mSliderBitmap = createSliderBitmap("#FF4081", SLIDER_CIRCLE);
    }
}
