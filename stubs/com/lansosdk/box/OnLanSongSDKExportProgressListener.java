// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): player export progress listener.
package com.lansosdk.box;

public interface OnLanSongSDKExportProgressListener {
    void onLanSongSDKExportProgress(long ptsUs, int percent);
}
