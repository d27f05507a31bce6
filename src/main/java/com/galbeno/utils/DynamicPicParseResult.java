/*
 * Serializable result of parsing an animated picture. It holds the path to play it from, a type
 * code from the TYPE_ constants, and the frame interval, frame count and total duration, which
 * stay 0 until their setters are called.
 */
package com.galbeno.utils;

import java.io.Serializable;

/**
 * 动态图片的解析结果
 */

public class DynamicPicParseResult implements Serializable {
    public static final int TYPE_APNG = 2;
    public static final int TYPE_GIF = 0;
    public static final int TYPE_PNG = 3;
    public static final int TYPE_WEBP = 1;

    /**
     * Milliseconds between frames; 0 until setIntervalMs is called.
     */
    private long intervalMs;
    /**
     * 用于播放APNG的资源路径
     */
    private String apngPath;
    private int totalFrameCount;
    private long totalTimeMs;
    /**
     * The TYPE_APNG default is always overwritten by the constructor; only setType changes it
     * afterwards.
     */
    private int type = TYPE_APNG;

    /**
     *
     * @param apngPath
     *            动态图片资源路径
     * @param type
     *            动态图片类型，取值见TYPE_*
     */
    public DynamicPicParseResult(String apngPath, int type) {
        this.apngPath = apngPath;
        this.type = type;
    }

    /**
     *
     * @return 用于播放APNG的资源路径
     */
    public String getApngPath() {
        return apngPath;
    }

    /**
     * 获得APNG每帧之间的间隔毫秒数
     */
    public long getIntervalMs() {
        return intervalMs;
    }

    /**
     * 获得动态图的总帧数
     */
    public int getTotalFrameCount() {
        return totalFrameCount;
    }

    /**
     *
     * @return APNG的完整播放时间（毫秒）
     */
    public long getTotalTimeMs() {
        return totalTimeMs;
    }

    public int getType() {
        return type;
    }

    public void setApngPath(String apngPath) {
        this.apngPath = apngPath;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setTotalFrameCount(int totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public void setType(int type) {
        this.type = type;
    }
}
