// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a colour+mask video
// layer of a preview; nothing is decoded, so it draws nothing.
package com.lansosdk.box;

public class MVLayer extends Layer {
    private final LSOAsset asset;
    private boolean looping;

    public MVLayer(DrawPad pad, LSOAsset asset) {
        super(pad, pad.getPadWidth(), pad.getPadHeight());
        this.asset = asset;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
