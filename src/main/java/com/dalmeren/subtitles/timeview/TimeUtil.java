/*
 * Turns timeline microseconds into label text by passing truncated milliseconds to
 * CommUtil.formatTime.
 */
package com.dalmeren.subtitles.timeview;

import com.dalmeren.util.CommUtil;

/**
 * 时间轴上的时间文字
 */
public class TimeUtil {

    /**
     * 微秒转换成：分:秒:毫秒前两位，如 15:34:56
     */
    public static String formatTime(long timeUs) {
        return CommUtil.formatTime(timeUs / 1000);
    }
}
