// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.NoHttp): initialisation and the download queues, over the served OkHttp 3.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;

import okhttp3.OkHttpClient;

public class NoHttp {
    private static Context sContext;
    private static OkHttpClient sClient;
    private static DownloadQueue sDownloadQueue;

    /**
     * Keeps just the application context; unlike NoHttp, no InitializationConfig is taken, so
     * library-wide timeouts, cookies and caching are not set up by this call.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The shared download queue. */
    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (sDownloadQueue == null) {
            sDownloadQueue = newDownloadQueue();
        }
        return sDownloadQueue;
    }

    public static DownloadQueue newDownloadQueue() {
        return newDownloadQueue(3);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }
}
