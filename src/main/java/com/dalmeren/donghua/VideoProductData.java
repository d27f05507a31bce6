package com.dalmeren.donghua;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A cartoon video made by a user: its preview picture, its video and the video's size.
 */
@Keep
public class VideoProductData implements Serializable {
    private String name;
    private String previewPic;
    private String videoUrl;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
