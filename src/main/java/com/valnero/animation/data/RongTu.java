/*
 * A background of the RONGTU type whose stored bitmap is always the result of
 * BitmapUtils.alphaInvert, applied both in the constructor and in setBitmap.
 */
package com.valnero.animation.data;

import android.graphics.Bitmap;

import com.valnero.animation.utils.BitmapUtils;

public class RongTu extends VideoBackground {

    private Bitmap mBitmap;

    public RongTu(Bitmap bitmap) {
        super(BACKGROUND_TYPE_RONGTU);
        this.mBitmap = BitmapUtils.alphaInvert(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = BitmapUtils.alphaInvert(bitmap);
    }
}
