/*
 * Formats seconds as minutes and seconds, and epoch milliseconds by a given pattern.
 */
package com.dalmeren.util;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text helpers.
 */
@Keep
public class TimeDateUtils {

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String timeToMMSS(long seconds) {
        // Minutes are not wrapped into hours: 3700 seconds gives "61:40".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String long2String(long time, String pattern) {
        // A new formatter is made on each call, using the default time zone and locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
