/*
 * Reads the version name and code from this package's PackageInfo, falling back to "" and 0 when
 * the lookup fails, and names the device as manufacturer then model.
 */
package com.dalmeren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.Keep;

import com.dalmeren.ui.DalmerenUI;

/**
 * App version and device facts for feedback, the web page's user agent and the upgrade check.
 */
@Keep
public class SystemUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        // The version name uses the app-wide context from DalmerenUI, while getVersionCode takes
        // the caller's context.
        PackageInfo info = packageInfo(DalmerenUI.getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceModel() {
        // Manufacturer and model are joined by one space, with no check for a model that already
        // starts with the manufacturer.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
