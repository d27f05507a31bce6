/*
 * Callbacks for pulling audio out of a video: a file path on success, a message on error.
 */
package com.dalmeren.subtitles.interfaces;

/**
 * 视频提取音频监听事件
 *
 */
public interface AudioExtractListener {
    public void onAudioExtracted(String path);
    public void onError(String msg);
}
