// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the video layer of
// an export, sized from its file; nothing of the video is decoded, so it draws nothing.
package com.lansosdk.box;

public class VideoFrameLayer extends Layer {
    private final LSOVideoOption option;

    public VideoFrameLayer(DrawPad pad, LSOVideoOption option, float width, float height) {
        super(pad, width, height);
        this.option = option;
    }

    public LSOVideoOption getVideoOption() {
        return option;
    }

    /** A layer drawn with this video's frames (none here). */
    public Layer addSubLayer() {
        return pad.addLayer(new Layer(pad, layerWidth, layerHeight));
    }
}
