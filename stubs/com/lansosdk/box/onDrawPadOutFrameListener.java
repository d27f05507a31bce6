// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener that receives drawn frames as Bitmaps.
package com.lansosdk.box;

public interface onDrawPadOutFrameListener {
    void onDrawPadOutFrame(DrawPad v, Object frame, int type, long ptsUs);
}
