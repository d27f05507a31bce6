package com.valnero.animation.utils;

import java.util.ArrayList;

/**
 * Splits text into the units the caption drawers place one by one: one char each, except that a
 * surrogate pair (an emoji outside the basic plane) stays one unit.
 */
public class EditTextUtils {

    /**
     * "a😀b" gives ["a", "😀", "b"]. A null or empty string gives an empty list.
     */
    public static ArrayList<String> splitStrWidthEmoji(String str) {
        ArrayList<String> words = new ArrayList<>();
        if (str == null) {
            return words;
        }
        int i = 0;
        while (i < str.length()) {
            int end = str.offsetByCodePoints(i, 1);
            words.add(str.substring(i, end));
            i = end;
        }
        return words;
    }

    /**
     * The unit at index, as a string.
     */
    public static String getWord(ArrayList<String> words, int index) {
        return words.get(index);
    }

    /**
     * Joins the units from start (inclusive) to end (exclusive).
     */
    public static String substring(ArrayList<String> words, int start, int end) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end && i < words.size(); i++) {
            builder.append(words.get(i));
        }
        return builder.toString();
    }
}
