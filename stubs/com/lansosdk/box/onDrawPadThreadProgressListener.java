// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): pad progress listener (render thread; here the main looper).
package com.lansosdk.box;

public interface onDrawPadThreadProgressListener {
    void onThreadProgress(DrawPad v, long currentTimeUs);
}
