package com.valnero.animation.utils;

/**
 * Hands out ids that never repeat within a run and keep growing across runs, so ids saved in a
 * draft do not clash with ids made after it is reopened. Each value starts from the current time
 * in milliseconds and is raised by one when two requests fall in the same millisecond.
 */
public class UID {

    private static long last;

    public static synchronized long next() {
        long now = System.currentTimeMillis();
        last = now > last ? now : last + 1;
        return last;
    }

    /**
     * The same sequence as next, as text.
     */
    public static String generate() {
        return String.valueOf(next());
    }
}
