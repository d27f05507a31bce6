package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;

public final class HPBitmapEx {

    /**
     * Tags the bitmap with the device density in place and returns the same instance. Null passes
     * through.
     */
    public static Bitmap applyDensity(Bitmap bitmap) {
        if (bitmap == null) return null;
        bitmap.setDensity(HPContextUtils.getDensityDpi());
        return bitmap;
    }
}
