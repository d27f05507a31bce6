/*
 * Static holder for the application Context; init also loads the saved cutout history.
 */
package com.dalmeren.ips.base;

import android.app.Application;
import android.content.Context;

import com.dalmeren.ips.model.WSHistoryManager;

public class ImagePsCache {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Must run before WSHistoryManager saves anything, since its syncCache needs the context
     * stored here; getContext returns null until then.
     */
    public static void init(Application context) {
        ImagePsCache.context = context;
        WSHistoryManager.initCache(context);
    }
}
