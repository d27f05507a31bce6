/*
 * Serializable payload of a face query, holding an integer state and a video URL, with plain
 * accessors and no checks on either value.
 */
package com.dalmeren.face;

import java.io.Serializable;

public class FaceQueryResultData implements Serializable {

    private int state;
    private String videoUrl;

    public int getState() {
        return state;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
