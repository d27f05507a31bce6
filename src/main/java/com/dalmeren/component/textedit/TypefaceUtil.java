package com.dalmeren.component.textedit;

import android.graphics.Typeface;

/**
 * Typeface of a font file for text drawn by the editor views; loaded fonts are shared with the
 * caption drawers' cache.
 */
public class TypefaceUtil {

    public static Typeface getTypeface(String fontPath) {
        return com.valnero.animation.utils.TypefaceUtil.createTypeface(fontPath);
    }
}
