// Stand-in for Umeng common (com.umeng.commonsdk.internal.crash.UMCrashManager), a crash-report service: reports are dropped.
package com.umeng.commonsdk.internal.crash;

import android.content.Context;

public class UMCrashManager {

    public static void reportCrash(Context context, Throwable throwable) {
    }
}
