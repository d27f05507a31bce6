/*
 * Wraps BitmapFactory.decodeFile so each decoded bitmap gets the system display density; a failed
 * or bounds-only decode returns null unchanged.
 */
package com.dalmeren.ips.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class HPBitmapFactoryEx extends HPUtilsBase {

    public HPBitmapFactoryEx() {
        throw null;
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        return HPBitmapEx.applyDensity(BitmapFactory.decodeFile(pathName, opts));
    }
}
