// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): an animation's bounds,
// duration and frame rate.
package com.anim.player;

import android.graphics.Rect;

public class AnimationComposition {
    private final Rect bounds;
    private final float durationMs;
    private final float frameRate;

    public AnimationComposition(Rect bounds, float durationMs, float frameRate) {
        this.bounds = bounds;
        this.durationMs = durationMs;
        this.frameRate = frameRate;
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getDurationMs() {
        return durationMs;
    }

    public float getFrameRate() {
        return frameRate;
    }
}
