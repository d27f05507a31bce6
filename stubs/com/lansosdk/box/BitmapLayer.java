// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a layer that
// draws a bitmap.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class BitmapLayer extends Layer {
    private Bitmap bitmap;

    public BitmapLayer(DrawPad pad, Bitmap bitmap) {
        super(pad, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        this.bitmap = bitmap;
    }

    public void switchBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Bitmap getContent(long timeUs) {
        return bitmap;
    }
}
