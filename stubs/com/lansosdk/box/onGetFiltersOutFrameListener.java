// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener receiving each filtered picture.
package com.lansosdk.box;

public interface onGetFiltersOutFrameListener {
    void onOutFrame(BitmapGetFilters v, Object frame);
}
