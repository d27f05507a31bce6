// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called with the output file when an export ends.
package com.lansosdk.box;

public interface OnLanSongSDKCompletedListener {
    void onLanSongSDKCompleted(String dstVideo);
}
