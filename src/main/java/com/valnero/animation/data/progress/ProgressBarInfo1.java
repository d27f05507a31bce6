/*
 * Fills in the inherited fields with a solid white left colour, a half-transparent white right
 * colour and a white circle slider.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 1 of the style menu.
 */
public class ProgressBarInfo1 extends ProgressBarInfo {

    public ProgressBarInfo1(Context context) {
        super(context);
        mLeftColor = new String[]{"#FFFFFF"};
        mRightColor = new String[]{"#7FFFFFFF"};
        mSliderBitmap = createSliderBitmap("#FFFFFF", SLIDER_CIRCLE);
    }
}
