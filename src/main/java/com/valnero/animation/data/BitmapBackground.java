/*
 * Wraps one Bitmap as a video background of the bitmap type; the reference is stored as given and
 * can be swapped through setBitmap.
 */
package com.valnero.animation.data;

import android.graphics.Bitmap;

/**
 * Passes 2 to VideoBackground and keeps the picture.
 */
public class BitmapBackground extends VideoBackground {

    private Bitmap mBitmap;

    public BitmapBackground(Bitmap bitmap) {
        super(BACKGROUND_TYPE_BITMAP);
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
