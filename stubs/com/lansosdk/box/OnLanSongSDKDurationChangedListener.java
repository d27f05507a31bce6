// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when the composition duration changes.
package com.lansosdk.box;

public interface OnLanSongSDKDurationChangedListener {
    void onDurationChanged(long durationUs);
}
