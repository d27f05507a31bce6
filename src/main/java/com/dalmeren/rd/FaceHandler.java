package com.dalmeren.rd;

import android.content.Context;

import com.dalmeren.util.LogUtils;

/**
 * Face recognition setup for the RD video SDK's beauty and sticker features. Stand-in: the face
 * engine is part of the licensed SDK, which is not rebuilt here, so init only records the call.
 */
public class FaceHandler {

    public static void init(Context context) {
        LogUtils.logInfoWithTag("weiyk", "FaceHandler.init: face engine not available");
    }
}
