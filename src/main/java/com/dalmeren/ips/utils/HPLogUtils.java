/*
 * Static logging front end: each call passes the frame from CommonUtil.getCallerStackTrace and the
 * message to one Logger built at class load, which turns that frame into the tag. Building that
 * Logger also registers the default parsers in the shared LogConfigImpl singleton.
 */
package com.dalmeren.ips.utils;

import com.dalmeren.ips.utils.utils.CommonUtil;

public final class HPLogUtils {

    private static LogConfigImpl config = LogConfigImpl.getInstance();
    /**
     * Copied from the config once at class load; Logger checks it too, so setting it false
     * silences every method here.
     */
    @Deprecated
    public static boolean enabled = config.isEnabled();
    private static Printer printer;

    static {
        config.getTagPrefix();
        printer = new Logger();
    }

    public static void debug(String message, Object... args) {
        printer.debug(CommonUtil.getCallerStackTrace(), message, args);
    }


    public static void error(String message, Object... args) {
        printer.error(CommonUtil.getCallerStackTrace(), message, args);
    }

    public static void errorObject(Object object) {
        printer.errorObject(CommonUtil.getCallerStackTrace(), object);
    }

    public static void log(String message) {
        printer.debug(CommonUtil.getCallerStackTrace(), message);
    }

    public static void log(String tag, String message) {
        printer.debug(CommonUtil.getCallerStackTrace(), tag + " " + message);
    }

    public static void logError(Object object) {
        printer.errorObject(CommonUtil.getCallerStackTrace(), object);
    }

    public static void warn(String tag, String message) {
        // warn skips the Logger and logs directly under the given tag, with no prefix or level
        // check.
        if (enabled) {
            android.util.Log.w(tag, message);
        }
    }
}
