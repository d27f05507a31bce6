// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the preview pad view.
// startDrawPad() runs the shared DrawPad engine in real time on the main looper (until stopped), calls the app's
// run-time, progress and out-frame listeners for each frame, shows the drawn frame, and, when setRealEncodeEnable
// gave a file, writes the frames into it as PNG images one after another until stopDrawPad().
package com.lansosdk.videoeditor.oldVersion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.GifLayer;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.Layer;
import com.lansosdk.box.MVLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadOutFrameListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;

public class DrawPadView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Pad pad;
    private String encodePath;
    private Bitmap shown;
    private onDrawPadRunTimeListener runTimeListener;
    private onDrawPadProgressListener progressListener;
    private onDrawPadThreadProgressListener threadProgressListener;
    private onDrawPadOutFrameListener outFrameListener;
    private int outFrameWidth;
    private int outFrameHeight;
    private int outFrameType;

    public DrawPadView(Context context) {
        this(context, null);
    }

    public DrawPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pad = new Pad(context);
        setWillNotDraw(false);
    }

    /** The shared engine, calling this view's listeners. */
    private class Pad extends DrawPad {
        Pad(Context context) {
            super(context, 0, 0);
        }

        @Override
        protected void onBeforeFrame(long timeUs) {
            if (runTimeListener != null) {
                runTimeListener.onRunTime(this, timeUs);
            }
        }

        @Override
        protected void onAfterFrame(Bitmap frame, long timeUs, int index) {
            show(frame);
            if (threadProgressListener != null) {
                threadProgressListener.onThreadProgress(this, timeUs);
            }
            if (progressListener != null) {
                progressListener.onProgress(this, timeUs);
            }
            if (outFrameListener != null && outFrameWidth > 0 && outFrameHeight > 0) {
                Bitmap out = outFrameWidth == frame.getWidth() && outFrameHeight == frame.getHeight()
                        ? frame.copy(Bitmap.Config.ARGB_8888, false)
                        : Bitmap.createScaledBitmap(frame, outFrameWidth, outFrameHeight, true);
                outFrameListener.onDrawPadOutFrame(this, out, outFrameType, timeUs);
            }
        }

        void setSize(int width, int height) {
            padWidth = width;
            padHeight = height;
        }

        boolean start(String path, long frameDelay) {
            outputPath = path;
            frameDelayMs = frameDelay;
            return startPad();
        }

        void pause() {
            pausePad();
        }

        void resume() {
            resumePad();
        }

        void stop() {
            stopPad();
        }

        void seek(long timeUs) {
            currentTimeUs = timeUs;
        }

        int fps() {
            return frameRate;
        }

        <T extends Layer> T add(T layer) {
            return addLayer(layer);
        }
    }

    private void show(Bitmap frame) {
        shown = frame;
        invalidate();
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
        pad.stop();
        super.onDetachedFromWindow();
    }

    public void setUpdateMode(DrawPadUpdateMode mode, int fps) {
        pad.setFrameRate(fps);
    }

    /** Sets the pad size; the listener is called through the main looper, as the view is laid out. */
    public void setDrawPadSize(int width, int height, onDrawPadSizeChangedListener listener) {
        pad.setSize(width, height);
        if (listener != null) {
            main.post(() -> listener.onSizeChanged(width, height));
        }
    }

    public int getDrawPadWidth() {
        return pad.getPadWidth();
    }

    public int getDrawPadHeight() {
        return pad.getPadHeight();
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /** The frames drawn from now on go into this file (the size and rate follow the pad). */
    public void setRealEncodeEnable(int width, int height, int frameRate, String path) {
        encodePath = path;
    }

    public void setOnDrawPadOutFrameListener(int width, int height, int type, onDrawPadOutFrameListener listener) {
        outFrameWidth = width;
        outFrameHeight = height;
        outFrameType = type;
        outFrameListener = listener;
    }

    public void setOnDrawPadRunTimeListener(onDrawPadRunTimeListener listener) {
        runTimeListener = listener;
    }

    public void setOnDrawPadProgressListener(onDrawPadProgressListener listener) {
        progressListener = listener;
    }

    public void setOnDrawPadThreadProgressListener(onDrawPadThreadProgressListener listener) {
        threadProgressListener = listener;
    }

    /** Starts the pad; false before it has a size. */
    public boolean startDrawPad() {
        return pad.start(encodePath, 1000L / pad.fps());
    }

    public void stopDrawPad() {
        pad.stop();
    }

    public void pauseDrawPad() {
        pad.pause();
    }

    public void resumeDrawPad() {
        pad.resume();
    }

    public boolean isRunning() {
        return pad.isRunning();
    }

    public boolean isStopped() {
        return !pad.isRunning();
    }

    public void resetDrawPadRunTime(long timeUs) {
        pad.seek(timeUs);
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        return addBitmapLayer(bitmap, null);
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap, LanSongFilter filter) {
        if (bitmap == null) {
            return null;
        }
        BitmapLayer layer = new BitmapLayer(pad, bitmap);
        layer.switchFilterTo(filter);
        return add(layer);
    }

    public CanvasLayer addCanvasLayer() {
        return add(new CanvasLayer(pad));
    }

    /**
     * BitmapFactory decodes only a GIF's first frame, so both addGifLayer overloads give a layer
     * holding one still picture, where the SDK's GIF layer plays the animation; a file or resource
     * that cannot be decoded gives null and adds no layer.
     */
    public GifLayer addGifLayer(String path) {
        Bitmap first = BitmapFactory.decodeFile(path);
        return first == null ? null : add(new GifLayer(pad, first));
    }

    public GifLayer addGifLayer(int resId) {
        Bitmap first = BitmapFactory.decodeResource(getResources(), resId);
        return first == null ? null : add(new GifLayer(pad, first));
    }

    public MVLayer addMVLayer(LSOAsset asset) {
        return add(new MVLayer(pad, asset));
    }

    /** The video that fills the pad; the app's player feeds it through getVideoTexture(). */
    public VideoLayer addMainVideoLayer(int width, int height, LanSongFilter filter) {
        VideoLayer layer = new VideoLayer(pad, width, height);
        layer.setScaledToPadSize();
        layer.switchFilterTo(filter);
        return add(layer);
    }

    public VideoLayer addVideoLayer(int width, int height, LanSongFilter filter) {
        VideoLayer layer = new VideoLayer(pad, width, height);
        layer.switchFilterTo(filter);
        return add(layer);
    }

    private <T extends Layer> T add(T layer) {
        return pad.add(layer);
    }

    public void removeLayer(Layer layer) {
        pad.removeLayer(layer);
    }

    public void removeAllLayer() {
        pad.removeAllLayer();
    }

    public void bringLayerToBack(Layer layer) {
        pad.bringLayerToBack(layer);
    }
}
