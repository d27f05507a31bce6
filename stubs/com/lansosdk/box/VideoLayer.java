// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a layer fed by the
// app's MediaPlayer through getVideoTexture(); nothing of the video is decoded, so it draws nothing.
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

public class VideoLayer extends Layer {
    private SurfaceTexture texture;

    public VideoLayer(DrawPad pad, float width, float height) {
        super(pad, width, height);
    }

    public SurfaceTexture getVideoTexture() {
        if (texture == null) {
            texture = new SurfaceTexture(0);
        }
        return texture;
    }

    /** A layer drawn with this video's frames (none here). */
    public Layer addSubLayer() {
        return pad.addLayer(new Layer(pad, layerWidth, layerHeight));
    }
}
