/*
 * Sets two left colours with mLeftColorGradualVertical off, a half-transparent white right colour,
 * and a circle slider in the second left colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 3 of the style menu.
 */
public class ProgressBarInfo3 extends ProgressBarInfo {

    public ProgressBarInfo3(Context context) {
        super(context);
        mLeftColor = new String[]{"#FFEB3B", "#FF9800"};
        mRightColor = new String[]{"#7FFFFFFF"};
        mLeftColorGradualVertical = false;
        mSliderBitmap = createSliderBitmap("#FF9800", SLIDER_CIRCLE);
    }
}
