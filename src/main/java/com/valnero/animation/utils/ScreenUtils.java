package com.valnero.animation.utils;

import android.content.Context;

/**
 * Dimension conversion for the library's views.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
