/*
 * Plays a loaded frame sequence on a timer. A tick message advances the FrameSequenceRenderer by
 * one frame duration. It then posts a delayed runnable that sends the next tick, so the loop keeps
 * itself going until stop clears both. drawFrame only reaches the renderer while the loop is
 * marked running, and start begins ticking only if the file loaded.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

class RecordTimer {

    private Handler handler;
    private final int msgTick = 6000;
    private boolean running = false;
    private FrameSequenceRenderer renderer;
    private Runnable tickRunnable;

    public RecordTimer(Context context) {
        // The no-argument Handler binds to the looper of the thread that builds the timer, so
        // every tick and renderer.advance call runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgTick: {
                        // The delay is read before advance, so the wait before the next tick
                        // equals the duration that was just advanced.
                        final int delay = (int) renderer.getFrameDuration();
                        renderer.advance(renderer.getFrameDuration());
                        handler.postDelayed(tickRunnable, delay);
                    }
                    break;
                }
            }
        };

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing any other queued copy of this runnable before sending the tick keeps a
                // single tick chain alive.
                handler.removeCallbacks(this);
                handler.sendEmptyMessage(msgTick);
            }
        };

        renderer = new FrameSequenceRenderer(context);

    }

    void start(String file) {
        // running stays false while loading, so drawFrame draws nothing until startTimer runs; a
        // failed load leaves the timer stopped.
        running = false;
        renderer.load(file);
        if (renderer.isLoaded()) {
            startTimer();
        }
    }

    void stop() {
        if (running) {
            running = false;
        }
        handler.removeCallbacks(tickRunnable);
        handler.removeMessages(msgTick);
    }

    void startTimer() {
        running = true;
        // Clearing both the runnable and the message before the first tick means a restart never
        // leaves two tick chains running.
        handler.removeCallbacks(tickRunnable);
        handler.removeMessages(msgTick);
        handler.sendEmptyMessage(msgTick);
    }

    boolean isRunning() {
        return running;
    }

    boolean hasFrames() {
        return renderer.isLoaded();
    }

    void drawFrame(Canvas canvas, int i, int i1, int i2, int i3, int i4, int[] ints, int[] ints2, int[] ints3, RectF rectF) {
        if (running) {
            renderer.draw(canvas, i, i1, i2, i3, i4, ints, ints2, ints3, rectF);
        }
    }
}
