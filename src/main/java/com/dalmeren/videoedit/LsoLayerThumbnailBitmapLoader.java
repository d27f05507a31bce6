/*
 * Loads a layer's thumbnails asynchronously and swaps them into its LayerThumb as one batch, using
 * the thumb's selected flag as a busy marker so that overlapping requests are ignored.
 */
package com.dalmeren.videoedit;

import android.graphics.Bitmap;

import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;

import java.util.ArrayList;

/**
 * 图层缩略图加载
 */
public class LsoLayerThumbnailBitmapLoader {

    private LayerThumb layerThumb;
    private LoadCompleteListener loadListener;

    public LsoLayerThumbnailBitmapLoader(LayerThumb layerThumb, LoadCompleteListener loadListener) {
        this.layerThumb = layerThumb;
        this.loadListener = loadListener;
    }

    // 正在加载时不重复加载
    public void loadThumbnails() {
        if (layerThumb.isSelected())
            return;

        layerThumb.setSelected(true);

        // Bitmaps are gathered here and handed over only in onCompleted.
        final ArrayList<Bitmap> thumbs = new ArrayList<>();
        layerThumb.getLayer().getThumbnailAsync(new OnLanSongSDKThumbnailBitmapListener() {
            @Override
            public void onCompleted(boolean isStop) {

                // An empty result leaves the previous thumbnails in place. The listener is told
                // either way, before the busy flag is cleared.
                if (thumbs.size() > 0) {
                    layerThumb.clearThumbs();
                    layerThumb.addThumbs(thumbs);
                }
                loadListener.onComplete();
                layerThumb.setSelected(false);
            }

            @Override
            public void onThumbnailBitmap(Bitmap bmp) {
                thumbs.add(bmp);
            }
        });
    }

    public interface LoadCompleteListener {

        void onComplete();
    }

}
