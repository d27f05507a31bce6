// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener of LSOEditPlayer asset imports.
package com.lansosdk.box;

import java.util.List;

public interface OnAddAssetProgressListener {
    void onAddAssetProgress(int percent, int assetIndex, int assetCount);

    void onAddAssetCompleted(List<LSOLayer> layers, boolean hasAudio);
}
