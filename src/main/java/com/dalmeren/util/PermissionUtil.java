package com.dalmeren.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. BaseActivity asks through checkAndRequestPermissions and hands
 * the system's answer to handleRequestResult.
 */
@Keep
public class PermissionUtil {
    public static final int REQUEST_CODE = 1001;

    public interface PermissionCallBack {
        void onSuccess();

        default void onFailed() {
        }

        /**
         * A permission was refused but may be asked for again, so the user should be told why.
         */
        default void onShouldShow() {
        }
    }

    /**
     * Returns true when every permission is already granted; else requests the missing ones and
     * returns false.
     */
    public static boolean checkAndRequestPermissions(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public static void handleRequestResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack callBack) {
        if (permissions.length == 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    callBack.onShouldShow();
                } else {
                    callBack.onFailed();
                }
                return;
            }
        }
        callBack.onSuccess();
    }
}
