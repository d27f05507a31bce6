package com.valnero.animation.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Loads font files once and keeps them, since the drawers ask for the same font on every frame.
 */
public class TypefaceUtil {

    private static final HashMap<String, Typeface> sCache = new HashMap<>();

    /**
     * An empty path, a missing file or a file that is no font gives the default typeface.
     */
    public static synchronized Typeface createTypeface(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = sCache.get(fontPath);
        if (typeface != null) {
            return typeface;
        }
        if (!new File(fontPath).exists()) {
            return Typeface.DEFAULT;
        }
        try {
            typeface = Typeface.createFromFile(fontPath);
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        sCache.put(fontPath, typeface);
        return typeface;
    }
}
