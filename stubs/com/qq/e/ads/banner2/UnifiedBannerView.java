// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.banner2.UnifiedBannerView), an ad service: an empty banner; loading
// shows no ad and reports onNoAD to the listener.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public static final int NO_AD_ERROR_CODE = 5004;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad"));
            }
        });
    }

    public void setRefresh(int refreshIntervalSeconds) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
