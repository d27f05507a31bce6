// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the view that shows
// one LSOLayer alone for cropping. It plays the layer's picture with the shared DrawPad engine on the main looper;
// a video layer shows nothing of its video.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnCreateListener;

/**
 * Plays only the layer's image asset, scaled to the pad size, through the DrawPad; each finished
 * frame is kept and drawn stretched over the whole view. start restarts from zero only when the
 * pad is idle, seekToTimeUs just sets the pad's clock, and onDestroy or detaching stops it.
 * onCreateAsync builds the pad at once on the calling thread and only posts the listener to the
 * main looper.
 */
public class LSOLayerCrop extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Pad pad;
    private Bitmap shown;

    public LSOLayerCrop(Context context) {
        this(context, null);
    }

    public LSOLayerCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The shared engine, showing each frame in this view. */
    private class Pad extends DrawPad {
        Pad(Context context, LSOLayer layer) {
            super(context, layer.getLayerWidth(), layer.getLayerHeight());
            durationUs = layer.getDisplayDurationUs();
            frameDelayMs = 1000L / frameRate;
            Bitmap picture = layer.getAsset() != null && layer.getAsset().isImage() ? layer.getAsset().getBitmap() : null;
            if (picture != null) {
                addLayer(new BitmapLayer(this, picture)).setScaledToPadSize();
            }
        }

        @Override
        protected void onAfterFrame(Bitmap frame, long timeUs, int index) {
            shown = frame;
            invalidate();
        }

        void play() {
            if (!isRunning()) {
                currentTimeUs = 0;
                startPad();
            }
        }

        void seek(long timeUs) {
            currentTimeUs = timeUs;
        }

        void stop() {
            stopPad();
        }
    }

    public void onCreateAsync(LSOLayer layer, OnCreateListener listener) {
        if (pad != null) {
            pad.stop();
        }
        pad = new Pad(getContext(), layer);
        main.post(listener::onCreate);
    }

    public void start() {
        if (pad != null) {
            pad.play();
        }
    }

    public void seekToTimeUs(long timeUs) {
        if (pad != null) {
            pad.seek(timeUs);
        }
    }

    public void onDestroy() {
        if (pad != null) {
            pad.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            canvas.drawBitmap(shown, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pad != null) {
            pad.stop();
        }
        super.onDetachedFromWindow();
    }
}
