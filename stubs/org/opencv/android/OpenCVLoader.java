// Stand-in for OpenCV for Android's org.opencv.android.OpenCVLoader: loads the native library of the served org.openpnp:opencv.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

import org.opencv.core.Core;

public class OpenCVLoader {
    private static boolean loaded;

    /** Loads the OpenCV native library: the app's own copy first, else the one the openpnp jar carries for this machine. */
    public static synchronized boolean initDebug() {
        if (loaded) {
            return true;
        }
        try {
            System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
            loaded = true;
        } catch (Throwable notPackaged) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "OpenCV native library not loaded", e);
            }
        }
        return loaded;
    }

    /** No OpenCV Manager here: loads the library at once and reports to the callback. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
