// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called once the pad size is set.
package com.lansosdk.box;

public interface onDrawPadSizeChangedListener {
    void onSizeChanged(int viewWidth, int viewHeight);
}
