/*
 * Chooses a detector implementation from the running SDK level and attaches the listener. Callers
 * get one that is ready to receive touch events.
 */
package com.dalmeren.ips.gesture;

import android.content.Context;
import android.os.Build;

public final class WSVersionedGestureDetector {

    public static WSGestureDetector create(Context context, WSGestureDetector.OnGestureListener listener) {
        WSGestureDetector detector;

        // 组装触摸手势监听器
        final int sdkVersion = Build.VERSION.SDK_INT;
        // 2.0之前
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new WSCupcakeGestureDetector(context);
        // 2.0之后，但 2.2 之前
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new WSEclairGestureDetector(context);
        // 2.2之后
        } else {
            detector = new WSFroyoGestureDetector(context);
        }

        // 添加触摸回调
        detector.setOnGestureListener(listener);

        return detector;
    }
}
