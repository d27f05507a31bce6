// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the pad engine
// that every pad and player here shares. It keeps the layers the app adds, steps through the duration at the
// frame rate on the main looper, draws each visible layer's bitmap or canvas content onto a pad-size Bitmap and
// writes the frames as PNG images one after another into the output file. Nothing is decoded or encoded.
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawPad {
    protected final Context context;
    protected int padWidth;
    protected int padHeight;
    protected int frameRate = 25;
    /** The run ends at this time; 0 runs until stopped. */
    protected long durationUs;
    /** 0 draws the frames as fast as the main looper takes them (export); else real time (preview). */
    protected long frameDelayMs;
    /** The drawn frames go here as PNG images one after another; null writes none. */
    protected String outputPath;
    protected int backgroundColor;
    protected Bitmap backgroundBitmap;
    protected long currentTimeUs;
    protected final List<Layer> layers = new ArrayList<>();
    protected final List<AudioLayer> audioLayers = new ArrayList<>();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::step;
    private boolean running;
    private boolean paused;
    private int frameIndex;
    private Bitmap frame;
    private OutputStream out;

    public DrawPad(Context context, int padWidth, int padHeight) {
        this.context = context;
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public int getPadWidth() {
        return padWidth;
    }

    public int getPadHeight() {
        return padHeight;
    }

    public void setFrameRate(int fps) {
        if (fps > 0) {
            frameRate = fps;
        }
    }

    protected <T extends Layer> T addLayer(T layer) {
        layers.add(layer);
        return layer;
    }

    public void removeLayer(Layer layer) {
        layers.remove(layer);
    }

    public void removeAllLayer() {
        layers.clear();
    }

    public void bringLayerToBack(Layer layer) {
        if (layers.remove(layer)) {
            layers.add(0, layer);
        }
    }

    public boolean isRunning() {
        return running;
    }

    protected boolean isPaused() {
        return paused;
    }

    protected boolean startPad() {
        if (running || padWidth <= 0 || padHeight <= 0) {
            return running;
        }
        running = true;
        paused = false;
        frameIndex = 0;
        handler.post(step);
        return true;
    }

    protected void pausePad() {
        paused = true;
        handler.removeCallbacks(step);
    }

    protected void resumePad() {
        if (running && paused) {
            paused = false;
            handler.post(step);
        }
    }

    protected void stopPad() {
        running = false;
        paused = false;
        handler.removeCallbacks(step);
        closeOutput();
    }

    private void step() {
        if (!running || paused) {
            return;
        }
        long timeUs = currentTimeUs;
        onBeforeFrame(timeUs);
        Bitmap drawn = drawFrame(timeUs);
        writeFrame(drawn);
        onAfterFrame(drawn, timeUs, frameIndex++);
        if (!running) {
            return;
        }
        currentTimeUs += 1000000L / frameRate;
        if (durationUs > 0 && currentTimeUs >= durationUs) {
            running = false;
            closeOutput();
            onEnd();
        } else if (!paused) {
            handler.postDelayed(step, frameDelayMs);
        }
    }

    /** Draws the frame at the current time once, without stepping or writing; null before the pad has a size. */
    protected Bitmap drawCurrentFrame() {
        if (padWidth <= 0 || padHeight <= 0) {
            return null;
        }
        onBeforeFrame(currentTimeUs);
        return drawFrame(currentTimeUs);
    }

    /** Draws every visible layer with what the app set onto the pad-size frame. */
    protected Bitmap drawFrame(long timeUs) {
        if (frame == null || frame.getWidth() != padWidth || frame.getHeight() != padHeight) {
            frame = Bitmap.createBitmap(padWidth, padHeight, Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(backgroundColor);
        Canvas canvas = new Canvas(frame);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, padWidth, padHeight), null);
        }
        for (Layer layer : new ArrayList<>(layers)) {
            layer.draw(canvas, timeUs);
        }
        return frame;
    }

    private void writeFrame(Bitmap drawn) {
        if (outputPath == null || drawn == null) {
            return;
        }
        try {
            if (out == null) {
                out = new BufferedOutputStream(new FileOutputStream(outputPath));
            }
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("LanSongSDK", "cannot write " + outputPath, e);
            outputPath = null;
        }
    }

    private void closeOutput() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                Log.e("LanSongSDK", "cannot close " + outputPath, e);
            }
            out = null;
        }
    }

    protected int percentOf(long timeUs) {
        return durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0;
    }

    /** Called before a frame is drawn, with its time. */
    protected void onBeforeFrame(long timeUs) {
    }

    /** Called after a frame is drawn and written. */
    protected void onAfterFrame(Bitmap frame, long timeUs, int index) {
    }

    /** Called once the duration is drawn and the output file is closed. */
    protected void onEnd() {
    }
}
