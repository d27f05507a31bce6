// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): export progress listener (render thread; here the main looper).
package com.lansosdk.box;

public interface OnLanSongSDKThreadProgressListener {
    void onLanSongSDKProgress(long ptsUs, int percent);
}
