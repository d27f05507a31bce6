// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when an AE render fails.
package com.lansosdk.box;

public interface OnAERenderErrorListener {
    void onError(String message);
}
