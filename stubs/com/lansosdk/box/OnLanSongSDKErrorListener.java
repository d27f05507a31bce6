// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): error listener.
package com.lansosdk.box;

public interface OnLanSongSDKErrorListener {
    void onLanSongSDKError(int errorCode);
}
