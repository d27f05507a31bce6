// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): hands a picture on
// once for each filter (no shader runs here), then a null frame when done.
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.LanSongFilter.LanSongFilter;

import java.util.List;

public class BitmapGetFilters {
    private final Bitmap source;
    private final List<LanSongFilter> filters;
    private onGetFiltersOutFrameListener listener;

    public BitmapGetFilters(Context context, Bitmap source, List<LanSongFilter> filters) {
        this.source = source;
        this.filters = filters;
    }

    public void setDrawpadOutFrameListener(onGetFiltersOutFrameListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            for (int i = 0; i < filters.size(); i++) {
                listener.onOutFrame(this, source.copy(Bitmap.Config.ARGB_8888, false));
            }
        });
        return source != null;
    }
}
