// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when an AE render ends.
package com.lansosdk.box;

public interface OnAERenderCompletedListener {
    void onCompleted(String path);
}
