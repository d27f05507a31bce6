// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a colour+mask video
// layer of an export; nothing is decoded, so it draws nothing.
package com.lansosdk.box;

public class MVCacheLayer extends Layer {
    private final String colorPath;
    private final String maskPath;
    private boolean looping;

    public MVCacheLayer(DrawPad pad, String colorPath, String maskPath) {
        super(pad, pad.getPadWidth(), pad.getPadHeight());
        this.colorPath = colorPath;
        this.maskPath = maskPath;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
