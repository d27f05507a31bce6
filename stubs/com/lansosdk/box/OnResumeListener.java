// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when a player has resumed.
package com.lansosdk.box;

public interface OnResumeListener {
    void onResume();
}
