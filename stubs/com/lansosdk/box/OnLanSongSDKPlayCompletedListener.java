// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when a preview reaches the end.
package com.lansosdk.box;

public interface OnLanSongSDKPlayCompletedListener {
    void onLanSongSDKPlayCompleted();
}
