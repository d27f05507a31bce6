/*
 * Scrolls the list right by 2 px per tick without user input. Ticks are timed from a fixed start
 * time: tick n is due at start + intervalMillis × (n + 1) / speed. Touching the list stops the
 * ticks, and lifting the finger restarts them once polling has been started. configure sets the
 * step count and the interval that this timing divides, and setProgress jumps to a step while
 * rewinding the start time so that later ticks stay on schedule.
 */
package com.dalmeren.component.frames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPullRecyclerView extends RecyclerView {
    private AutoPollTask pollTask;
    private int speed = 1;
    private long intervalMillis;
    private boolean isPolling;
    private boolean hasStarted;
    private int currentStep;
    private long startTimeMillis;

    public AutoPullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.pollTask = new AutoPollTask(this);
    }

    public void configure(int batchSize, long intervalMs) {
        this.speed = batchSize;
        this.intervalMillis = intervalMs;
    }

    public void startPolling() {
        if (isPolling) {
            stopPolling();
        }
        currentStep = 0;
        startTimeMillis = System.currentTimeMillis();
        hasStarted = true;
        isPolling = true;
        if (speed == 0) speed = 1;
        // Steps are intervalMillis / speed ms apart, so 10,000 ms over 100 steps is 100 ms. The
        // guard above keeps speed from being zero here and in the task.
        long firstDelay = intervalMillis / speed;
        postDelayed(pollTask, firstDelay);
    }

    public void stopPolling() {
        isPolling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isPolling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // startPolling resets the step count and the start time, so timing resumes from
                // the current scroll offset.
                if (hasStarted) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setProgress(float progress) {
        // Example: speed 100 and progress 0.5 give step 50 and a scroll to offset 100 px at 2 px
        // per step. The start time then moves 50 × intervalMillis / 100 ms into the past.
        int targetStep = (int) (progress * speed);
        scrollBy(targetStep * 2 - computeHorizontalScrollOffset(), 0);
        currentStep = targetStep;
        startTimeMillis = System.currentTimeMillis() - currentStep * intervalMillis / speed;
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPullRecyclerView> viewRef;

        public AutoPollTask(AutoPullRecyclerView container) {
            this.viewRef = new WeakReference<>(container);
        }

        @Override
        public void run() {
            AutoPullRecyclerView container = viewRef.get();
            // The view may have been collected, or polling stopped, after this task was posted. In
            // either case the chain of posts ends here.
            if (container == null || !container.isPolling || !container.hasStarted) return;

            container.scrollBy(2, 0);
            container.currentStep++;

            // Each deadline comes from the fixed start time rather than from the previous tick, so
            // one late tick does not delay all the later ones. If the tick is already late, the
            // next one runs at once.
            long nextTriggerTime = container.startTimeMillis +
                    container.intervalMillis * (container.currentStep + 1) / container.speed;
            long delay = nextTriggerTime - System.currentTimeMillis();

            if (delay <= 0) {
                container.post(this);
            } else {
                container.postDelayed(this, delay);
            }
        }
    }
}
