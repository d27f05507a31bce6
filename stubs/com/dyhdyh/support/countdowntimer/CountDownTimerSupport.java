// Stand-in for CountDownTimerSupport (com.dyhdyh.support.countdowntimer.CountDownTimerSupport): a count-down that can be
// paused and resumed, over android.os.CountDownTimer.
package com.dyhdyh.support.countdowntimer;

import android.os.CountDownTimer;

public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;
    private boolean started;
    private boolean finished;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    private void run(long millis) {
        cancelTimer();
        started = true;
        finished = false;
        timer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long left) {
                millisUntilFinished = left;
                if (listener != null) {
                    listener.onTick(left);
                }
            }

            @Override
            public void onFinish() {
                millisUntilFinished = 0;
                started = false;
                finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Starts from the full time if not running. */
    public void start() {
        if (timer == null) {
            run(millisInFuture);
        }
    }

    public void pause() {
        cancelTimer();
    }

    /** Goes on from where pause() stopped. */
    public void resume() {
        if (timer == null && started && millisUntilFinished > 0) {
            run(millisUntilFinished);
        }
    }

    public void stop() {
        cancelTimer();
        started = false;
        finished = true;
        millisUntilFinished = 0;
    }

    public void reset() {
        cancelTimer();
        started = false;
        finished = false;
        millisUntilFinished = millisInFuture;
    }

    public boolean isStart() {
        return started;
    }

    public boolean isFinish() {
        return finished;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
