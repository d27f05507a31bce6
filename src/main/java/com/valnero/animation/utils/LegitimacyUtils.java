package com.valnero.animation.utils;

import android.content.Context;

/**
 * Legitimacy check of the drawing library: it runs only inside the app it was built for. The
 * players call it before they preview or export; in any other package it throws, so nothing is
 * drawn or composed.
 */
public class LegitimacyUtils {

    private static final String APP_PACKAGE = "com.daldazo.video";

    public static void validate(Context context) {
        String packageName = context == null ? null : context.getPackageName();
        if (!APP_PACKAGE.equals(packageName)) {
            throw new SecurityException("illegal package: " + packageName);
        }
    }
}
