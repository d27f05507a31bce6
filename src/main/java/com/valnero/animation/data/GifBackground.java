/*
 * A GIF background that holds either a resource id or a file path; each constructor sets one and
 * leaves the other at its default, 0 or null.
 */
package com.valnero.animation.data;

public class GifBackground extends VideoBackground {

    private int mGifResId;
    private String mPath;

    public GifBackground(int id) {
        super(BACKGROUND_TYPE_GIF);

        mGifResId = id;
    }

    public int getGifResId() {
        return mGifResId;
    }

    public String getPath() {
        return mPath;
    }

    public void setGifResId(int gifResId) {
        mGifResId = gifResId;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public GifBackground(String path) {
        super(BACKGROUND_TYPE_GIF);

        mPath = path;
    }
}
