package com.valnero.animation.data;

/**
 * Passes 4 to VideoBackground and keeps the path of the background video.
 */
public class MvBackground extends VideoBackground {

    private String mPath;

    public MvBackground(String path) {
        super(BACKGROUND_TYPE_MV);
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
