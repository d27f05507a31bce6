// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a pad-size layer
// whose content the app's CanvasRunnables draw for each frame.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class CanvasLayer extends Layer {
    private final List<CanvasRunnable> runnables = new ArrayList<>();
    private Bitmap content;

    public CanvasLayer(DrawPad pad) {
        super(pad, pad.getPadWidth(), pad.getPadHeight());
    }

    public void addCanvasRunnable(CanvasRunnable runnable) {
        runnables.add(runnable);
    }

    public void removeAllCanvasRunnable() {
        runnables.clear();
    }

    @Override
    protected Bitmap getContent(long timeUs) {
        if (layerWidth <= 0 || layerHeight <= 0) {
            return null;
        }
        if (content == null) {
            content = Bitmap.createBitmap((int) layerWidth, (int) layerHeight, Bitmap.Config.ARGB_8888);
        }
        content.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(content);
        for (CanvasRunnable runnable : new ArrayList<>(runnables)) {
            runnable.onDrawCanvas(this, canvas, timeUs);
        }
        return content;
    }
}
