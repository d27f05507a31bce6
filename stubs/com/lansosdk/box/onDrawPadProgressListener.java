// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): pad progress listener (main thread).
package com.lansosdk.box;

public interface onDrawPadProgressListener {
    void onProgress(DrawPad v, long currentTimeUs);
}
