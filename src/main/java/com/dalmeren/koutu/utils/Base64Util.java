package com.dalmeren.koutu.utils;

import android.util.Base64;

public class Base64Util {

    /** Base64 without line breaks, as the image field of a form body. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
