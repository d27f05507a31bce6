package com.dalmeren.extract.entity;

import com.dalmeren.common.FileManager;

/**
 * A video without watermark as the server answers it: the address to download it from, and the
 * local file it is downloaded to.
 */
public class WatermarkVideo {

    private String video_url;
    private transient String path;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /** The download target in the temp folder, named after the video address. */
    public String getPath() {
        if (path == null) {
            path = FileManager.get().getTemp("extract_" + Integer.toHexString(String.valueOf(video_url).hashCode()) + ".mp4");
        }
        return path;
    }
}
