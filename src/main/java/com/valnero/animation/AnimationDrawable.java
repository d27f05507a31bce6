/*
 * Minimal drawable that only holds an AnimationDrawConfig; draw and staticDraw do nothing here,
 * and release drops the config so getDrawConfig then returns null.
 */
package com.valnero.animation;

import android.graphics.Canvas;

public class AnimationDrawable {

    private AnimationDrawConfig mDrawConfig;

    public void draw(Canvas canvas, long timeMs) {
        // do nothing
    }

    public AnimationDrawConfig getDrawConfig() {
        return mDrawConfig;
    }

    public void release() {
        mDrawConfig = null;
    }

    public void setDrawConfig(AnimationDrawConfig drawConfig) {
        mDrawConfig = drawConfig;
    }

    public void staticDraw(Canvas canvas) {
        // do nothing
    }
}
