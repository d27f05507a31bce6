/*
 * Static helpers of the log printer: finding the caller's frame, the box-drawing border pieces,
 * splitting long messages into chunks, and turning any object, arrays included, into text. The
 * parsers use objectToString for every key, value and element they print.
 */
package com.dalmeren.ips.utils.utils;

import com.dalmeren.ips.utils.HPLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the log printer: the caller's stack frame, the border lines, splitting long
 * messages and printing any object.
 */
public class CommonUtil {

    private static final int MAX_LENGTH = 2048;

    /** The first stack frame outside the log classes. */
    public static StackTraceElement getCallerStackTrace() {
        // Frame 0 is this method inside CommonUtil, so the loop skips it along with HPLogUtils and
        // any class whose name starts with the Logger prefix.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String name = element.getClassName();
            if (!name.equals(CommonUtil.class.getName()) && !name.equals(HPLogUtils.class.getName())
                    && !name.startsWith("com.dalmeren.ips.utils.Logger")) {
                return element;
            }
        }
        // When every frame belongs to the log classes, the outermost frame is returned.
        return trace[trace.length - 1];
    }

    /** 1 top, 2 bottom, 3 line start, 4 divider. */
    public static String getBorder(int type) {
        // Types other than 1 to 4 give an empty string.
        switch (type) {
            case 1:
                return "╔════════════════════════════════════════════════════════════════════════";
            case 2:
                return "╚════════════════════════════════════════════════════════════════════════";
            case 3:
                return "║ ";
            case 4:
                return "╟────────────────────────────────────────────────────────────────────────";
            default:
                return "";
        }
    }

    public static List<String> splitLargeString(String message) {
        List<String> parts = new ArrayList<>();
        // Cuts into MAX_LENGTH chunks: 5000 characters give 2048, 2048 and 904, and an empty
        // message gives an empty list.
        for (int i = 0; i < message.length(); i += MAX_LENGTH) {
            parts.add(message.substring(i, Math.min(message.length(), i + MAX_LENGTH)));
        }
        return parts;
    }

    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        // Primitive arrays are not Object[], so each type needs its own Arrays.toString;
        // deepToString also expands nested arrays.
        if (object.getClass().isArray()) {
            if (object instanceof Object[]) {
                return Arrays.deepToString((Object[]) object);
            } else if (object instanceof int[]) {
                return Arrays.toString((int[]) object);
            } else if (object instanceof long[]) {
                return Arrays.toString((long[]) object);
            } else if (object instanceof float[]) {
                return Arrays.toString((float[]) object);
            } else if (object instanceof double[]) {
                return Arrays.toString((double[]) object);
            } else if (object instanceof byte[]) {
                return Arrays.toString((byte[]) object);
            } else if (object instanceof boolean[]) {
                return Arrays.toString((boolean[]) object);
            } else if (object instanceof char[]) {
                return Arrays.toString((char[]) object);
            }
        }
        return object.toString();
    }
}
