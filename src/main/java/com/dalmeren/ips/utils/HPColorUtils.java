package com.dalmeren.ips.utils;

import android.graphics.Color;

public class HPColorUtils extends HPUtilsBase {

    /** "#RRGGBB" or "#AARRGGBB"; an unreadable text gives transparent. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
