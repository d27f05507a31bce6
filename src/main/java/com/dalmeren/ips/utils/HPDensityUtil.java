/*
 * Converts dp to pixels by screen density, rounded, so 10 dp at 2.75 gives 28.
 */
package com.dalmeren.ips.utils;

import android.content.Context;

public class HPDensityUtil extends HPUtilsBase {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
