/*
 * Reports a message to the Umeng crash manager by wrapping it in a Throwable subclass that is
 * created but never thrown.
 */
package com.dalmeren.common;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.commonsdk.internal.crash.UMCrashManager;

@Keep
public class CrashManager {
    static class CrashException extends Throwable {
        public CrashException(String e) {
            super(e);
        }
    }

    public static void reportCrash(Context context, String content) {
        UMCrashManager.reportCrash(context, new CrashException(content));
    }
}
