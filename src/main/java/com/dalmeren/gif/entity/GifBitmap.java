package com.dalmeren.gif.entity;

import android.graphics.Bitmap;

/**
 * One GIF frame: type 1 is a picture file at path, type 2 a bitmap taken from a video.
 */
public class GifBitmap {

    private int type;
    private String path;
    private Bitmap bitmap;
    private long timestamp = System.currentTimeMillis();

    public GifBitmap(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public GifBitmap(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
