package com.dalmeren.ips.utils;

public class HPDefineUtils extends HPUtilsBase {

    /** Most pixels a picture is decoded with before it is saved. */
    public static final int MAX_BITMAP_PIXELS = 3000000;
}
