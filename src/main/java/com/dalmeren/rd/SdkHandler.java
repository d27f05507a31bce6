package com.dalmeren.rd;

import com.veuisdk.ISdkCallBack;

/**
 * The app's answer to the RD video SDK's callbacks. The app opens none of the SDK's own editing
 * screens, so it handles none of their results.
 */
public class SdkHandler {
    private final ISdkCallBack callback = new ISdkCallBack() {
    };

    public ISdkCallBack getCallback() {
        return callback;
    }
}
