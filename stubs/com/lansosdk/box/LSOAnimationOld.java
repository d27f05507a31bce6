// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): per-frame layer animation the app overrides.
package com.lansosdk.box;

public class LSOAnimationOld {
    /** Called for each frame from the start time on; returns the texture to draw (no textures here). */
    public int draw(int textureId, Layer layer, long currentTimeUs) {
        return textureId;
    }
}
