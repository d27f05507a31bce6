// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): listener of a layer thumbnail request.
package com.lansosdk.box;

import android.graphics.Bitmap;

public interface OnLanSongSDKThumbnailBitmapListener {
    void onThumbnailBitmap(Bitmap bitmap);

    void onCompleted(boolean isCanceled);
}
