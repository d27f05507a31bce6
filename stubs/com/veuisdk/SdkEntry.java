// Stand-in for the RD video editing SDK UI (com.veuisdk, commercial, no registry serves it): its entry point. Its
// licence check always refuses, so the SDK never counts as initialised.
package com.veuisdk;

import android.content.Context;
import android.util.Log;

public class SdkEntry {
    private static boolean debugLog;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /** Always refuses: the licence cannot be checked, so this returns false and isInitialized() stays false. */
    public static boolean initialize(Context context, String rootPath, String appKey, String deviceId,
                                     String licenseKey, ISdkCallBack callback) {
        Log.w("SdkEntry", "licence refused: the RD SDK is not available");
        return false;
    }

    public static boolean isInitialized() {
        return false;
    }
}
