// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called before each frame is drawn.
package com.lansosdk.box;

public interface OnLanSongSDKBeforeRenderFrameListener {
    void onBeforeRenderFrame(long currentTimeUs);
}
