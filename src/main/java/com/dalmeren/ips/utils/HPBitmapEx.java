/*
 * Stamps a bitmap with the system display's density so it draws at screen scale; a null bitmap is
 * passed back as null.
 */
package com.dalmeren.ips.utils;

import android.graphics.Bitmap;

public final class HPBitmapEx {

    public static Bitmap applyDensity(Bitmap bitmap) {
        if (bitmap == null) return null;
        bitmap.setDensity(android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi);
        return bitmap;
    }
}
