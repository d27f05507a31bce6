// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the app's drawing callback of a CanvasLayer.
package com.lansosdk.box;

import android.graphics.Canvas;

public interface CanvasRunnable {
    void onDrawCanvas(CanvasLayer layer, Canvas canvas, long currentTimeUs);
}
