package com.dalmeren.component.trim;

/**
 * Progress of a trim, compression or format change of a video.
 */
public interface VideoTrimListener {
    void onTrimStart();

    void onProgress(int progress);

    /**
     * The path of the result; null or "" when the job failed.
     */
    void onTrimFinished(String path);

    void onTrimMessage(String msg);
}
