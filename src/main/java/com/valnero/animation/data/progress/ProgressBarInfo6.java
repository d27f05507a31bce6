/*
 * Sets two left colours with mLeftColorGradualVertical off and a half-transparent white right
 * colour; its diamond slider is white, not a left colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 6 of the style menu.
 */
public class ProgressBarInfo6 extends ProgressBarInfo {

    public ProgressBarInfo6(Context context) {
        super(context);
        mLeftColor = new String[]{"#E040FB", "#7C4DFF"};
        mRightColor = new String[]{"#7FFFFFFF"};
        mLeftColorGradualVertical = false;
        mSliderBitmap = createSliderBitmap("#FFFFFF", SLIDER_DIAMOND);
    }
}
