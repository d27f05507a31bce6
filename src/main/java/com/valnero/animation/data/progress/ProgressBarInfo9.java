/*
 * Sets two left colours, white first, with mLeftColorGradualVertical left as inherited, white at
 * alpha 4D on the right, and a square slider in the second colour.
 */
package com.valnero.animation.data.progress;

import android.content.Context;

/**
 * Progress bar style 9 of the style menu.
 */
public class ProgressBarInfo9 extends ProgressBarInfo {

    public ProgressBarInfo9(Context context) {
        super(context);
        mLeftColor = new String[]{"#FFFFFF", "#00BFA5"};
        mRightColor = new String[]{"#4DFFFFFF"};
        mSliderBitmap = createSliderBitmap("#00BFA5", SLIDER_SQUARE);
    }
}
