package com.daldazo.video.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SystemUtils {

    /**
     * The Android ID, which the server keys device-bound logins and codes to.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Device ID, maker, model and Android version, for the server's systemInfo field.
     */
    public static String getDeviceInfo(Context context) {
        return getDeviceId(context) + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }
}
