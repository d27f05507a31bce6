// Stand-in for the RD video editing SDK UI (com.veuisdk, commercial, no registry serves it): its folders, under the
// root the app gives (the temporary folder until then).
package com.veuisdk.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {
    private static File root;

    public static void initialize(Context context, File rootDir) {
        root = rootDir;
        root.mkdirs();
    }

    private static File dir(String name) {
        File dir = new File(root != null ? root : new File(System.getProperty("java.io.tmpdir"), "rd"), name);
        dir.mkdirs();
        return dir;
    }

    /** The folder the special effects (stickers) are unpacked into. */
    public static String getRdSpecialPath() {
        return dir("special").getAbsolutePath();
    }

    /** A new file name in the temporary folder: prefix, time, then the suffix (no dot). */
    public static String getTempFileNameForSdcard(String prefix, String suffix) {
        return new File(dir("temp"), prefix + System.currentTimeMillis() + "." + suffix).getAbsolutePath();
    }
}
