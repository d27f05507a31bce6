/*
 * Reads pixel sizes and converts dp to pixels from the display metrics of the given context;
 * dip2px and dpToPx are the same conversion.
 */
package com.dalmeren.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

/**
 * Screen size and dp conversion from the context's display metrics.
 */
@Keep
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adds 0.5 before truncating in order to round: at density 2.75, 10 dp is 27.5 and becomes
        // 28.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
