/*
 * Shows short toasts with the application context, directly on the main thread or posted to it
 * through one shared main-looper Handler; showToast only forwards to show.
 */
package com.dalmeren.ips.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        // The application context outlives the caller's screen; it falls back to the given context
        // when null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
