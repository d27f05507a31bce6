// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a layer that
// draws the first picture of a GIF file or resource.
package com.lansosdk.box;

import android.graphics.Bitmap;

public class GifLayer extends BitmapLayer {
    public GifLayer(DrawPad pad, Bitmap firstFrame) {
        super(pad, firstFrame);
    }
}
