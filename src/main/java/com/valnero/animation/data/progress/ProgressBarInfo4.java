/*
 * Sets two left colours with mLeftColorGradualVertical off, black at alpha 4D as the right colour,
 * and a ring slider in the second left colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 4 of the style menu.
 */
public class ProgressBarInfo4 extends ProgressBarInfo {

    public ProgressBarInfo4(Context context) {
        super(context);
        mLeftColor = new String[]{"#00E5FF", "#2979FF"};
        mRightColor = new String[]{"#4D000000"};
        mLeftColorGradualVertical = false;
        mSliderBitmap = createSliderBitmap("#2979FF", SLIDER_RING);
    }
}
