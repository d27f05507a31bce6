// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): export progress listener (main thread).
package com.lansosdk.box;

public interface OnLanSongSDKProgressListener {
    void onLanSongSDKProgress(long ptsUs, int percent);
}
