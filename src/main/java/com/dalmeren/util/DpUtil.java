/*
 * Rounds dp to the nearest whole pixel using the context's density; dpToPx only delegates to
 * dp2px.
 */
package com.dalmeren.util;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * dp to pixel conversion.
 */
@Keep
public class DpUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
