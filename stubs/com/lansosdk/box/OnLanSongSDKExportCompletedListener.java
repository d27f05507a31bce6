// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called with the output file when a player export ends.
package com.lansosdk.box;

public interface OnLanSongSDKExportCompletedListener {
    void onLanSongSDKExportCompleted(String dstVideo);
}
