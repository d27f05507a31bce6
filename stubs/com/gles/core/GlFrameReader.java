// Stand-in for the EGL helper com.gles.core (unknown origin, no registry serves it): reads the GL frame back as a
// Bitmap; with no GL surface here the frame is blank.
package com.gles.core;

import android.graphics.Bitmap;

public class GlFrameReader {
    private final EglHelper egl;
    private final int width;
    private final int height;

    public GlFrameReader(EglHelper egl, int width, int height) {
        this.egl = egl;
        this.width = width;
        this.height = height;
    }

    public void makeCurrent() {
    }

    public Bitmap captureBitmap() {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void release() {
    }
}
