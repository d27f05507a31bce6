// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener receiving each extracted frame.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface onExtractVideoFrameProgressListener {
    void onExtractBitmap(Bitmap bitmap, long ptsUs);
}
