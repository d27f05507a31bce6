/*
 * Base for time-driven animators: a begin and end time in milliseconds define a window,
 * getProgress maps the clock onto 0 to 1 within it, and three easing helpers reshape that
 * fraction. prepare acts as a one-time latch, and draw returns null here.
 */
package com.valnero.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class BaseAnimator {
    public static final int SPEED_CHANGE_TYPE_UNIFORM_SPEED = 0;
    public static final int SPEED_CHANGE_TYPE_UNIFORM_DECELERATION = 1;
    public static final int SPEED_CHANGE_TYPE_CONSTANT_ACCELERATION = 2;
    protected long mBeginTimeMs;
    protected long mEndTimeMs;
    protected int mSpeedChangeType = SPEED_CHANGE_TYPE_UNIFORM_SPEED;
    protected boolean mIsPrepared;

    public BaseAnimator() {

    }

    /**
     * Linear fraction of the window, held at 0 before it starts and at 1 near and after the end.
     * E.g. begin 0, end 1000: 500 gives 0.5, 960 gives 0.96, 961 gives 1.
     */
    protected float getProgress(long currentTimeMs) {
        float progress = 0;
        if (currentTimeMs < mBeginTimeMs) {
            progress = 0;
        } else if (currentTimeMs < mEndTimeMs - 39) {
            // within the last 39 ms the animation counts as finished
            progress = ((float) (currentTimeMs - mBeginTimeMs)) / (mEndTimeMs - mBeginTimeMs);
        } else {
            progress = 1;
        }
        return progress;
    }

    public boolean isBegan(long currentTimeMs) {
        return currentTimeMs >= mBeginTimeMs;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public boolean isRunning(long currentTimeMs) {
        // Both ends are inclusive, so this can still report true while getProgress already returns
        // 1.
        return currentTimeMs >= mBeginTimeMs && currentTimeMs <= mEndTimeMs;
    }

    /**
     * The first call marks the animator prepared and returns false; every later call returns true
     * and does nothing else, so false means this call did the preparing.
     */
    public boolean prepare(AnimationDrawConfig drawConfig) {
        if (isPrepared()) {
            return true;
        }

        mIsPrepared = true;
        return false;
    }

    public void setSpeedChangeType(int speedChangeType) {
        mSpeedChangeType = speedChangeType;
    }

    public BaseAnimator(long beginTimeMs, long endTimeMs) {
        mBeginTimeMs = beginTimeMs;
        mEndTimeMs = endTimeMs;
    }

    protected float constantAcceleration(float t) {
        return t * t;
    }

    public AnimationDrawConfig draw(Canvas canvas, long currentTimeMs, Bitmap... bitmaps) {
        return null;
    }

    /**
     * Quadratic ease in for the first half and ease out for the second; both pieces give 0.5 at t
     * = 0.5, and t = 0.75 gives 0.875.
     */
    protected float trans2EasyInEasyOut(float t) {
        float result;
        if (t < 0.5) {
            result = 2 * t * t;
        } else {
            result = -2 * t * t + 4 * t - 1;
        }
        return result;
    }

    /**
     * Starts fast and flattens to zero slope at t = 1; t = 0.5 gives 0.75.
     */
    protected float uniformDeceleration(float t) {
        return 2 * t - t * t;
    }
}
