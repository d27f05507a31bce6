package com.dalmeren.util;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Keep;

import java.util.List;

/**
 * String helpers for names, numbers and links typed or received by the app.
 */
@Keep
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * The number in the text, or 0 when the text is no integer.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text).trim();
    }

    public static String formatText(String text) {
        return nullToEmpty(text).trim();
    }

    public static String formatLink(String link) {
        return nullToEmpty(link).trim();
    }

    public static boolean isUrl(String text) {
        return !isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * Keeps letters (any script), digits, '_' and '-'; everything else is dropped.
     */
    public static String filterSpecialChars(String text) {
        return nullToEmpty(text).replaceAll("[^\\p{L}\\p{N}_\\-]", "");
    }

    /**
     * Drops the characters a file name may not hold and trims the rest.
     */
    public static String filterFileName(String text) {
        return nullToEmpty(text).replaceAll("[\\\\/:*?\"<>|\\s]", "").trim();
    }

    public static String listToString(List<?> list) {
        return join(list);
    }

    public static String join(List<?> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            sb.append(item);
        }
        return sb.toString();
    }
}
