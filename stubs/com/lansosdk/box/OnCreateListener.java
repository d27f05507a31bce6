// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener called when a player or crop view is created.
package com.lansosdk.box;

public interface OnCreateListener {
    void onCreate();
}
