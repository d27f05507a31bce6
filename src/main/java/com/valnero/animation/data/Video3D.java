/*
 * Pairs a video path with a mask video path. Both are set in the constructor and can be replaced
 * separately through the setters, with no check on either value.
 */
package com.valnero.animation.data;

public class Video3D {

    private String mVideoPath;
    private String mMaskVideoPath;

    public Video3D(String path, String maskPath) {
        this.mVideoPath = path;
        this.mMaskVideoPath = maskPath;
    }

    public String getMaskVideoPath() {
        return mMaskVideoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setMaskVideoPath(String mMaskVideoPath) {
        this.mMaskVideoPath = mMaskVideoPath;
    }

    public void setVideoPath(String path) {
        this.mVideoPath = path;
    }
}
