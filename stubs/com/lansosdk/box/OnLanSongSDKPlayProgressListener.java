// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): preview progress listener.
package com.lansosdk.box;

public interface OnLanSongSDKPlayProgressListener {
    void onLanSongSDKPlayProgress(long ptsUs, int percent);
}
