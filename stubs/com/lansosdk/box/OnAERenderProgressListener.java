// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): AE render progress listener.
package com.lansosdk.box;

public interface OnAERenderProgressListener {
    void onProgress(long ptsUs, int percent);
}
