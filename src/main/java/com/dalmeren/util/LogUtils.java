/*
 * Thin wrappers over android.util.Log, several of which are the same call under another name: d,
 * log and logDebugWithTag all log at debug level under the given tag, while i and logInfo both log
 * at info level under TAG.
 */
package com.dalmeren.util;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * Log helpers over android.util.Log. Calls without a tag log under TAG.
 */
@Keep
public class LogUtils {
    private static final String TAG = "dalmeren";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so no wrapper passes null on
        // to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Takes a message or a Throwable; a Throwable is logged with its stack trace.
     */
    public static void logError(Object msg) {
        // Other objects, null included, are logged at error level under TAG as their string form.
        if (msg instanceof Throwable) {
            logThrowable((Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfoWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarnWithTag(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void logThrowable(Throwable throwable) {
        // The throwable's own toString is the message, and Log appends the stack trace after it.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
