/*
 * Supplies the two pages of a scene-to-scene transition: the previous scene frozen at its own end
 * time, and the current scene at a given time. The two canvas-drawing methods without a time
 * argument check for null, then wrap the draw in save/restore and scale the canvas by 600 divided
 * by its width. The shot methods and the timed overload delegate straight to the scenes.
 */
package com.dalmeren.donghua;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dalmeren.material.DrawUnitScene;
import com.valnero.animation.TransAnimateDrawCallBack;

/**
 * 场景之间的转场
 */
public class DongHuaTransCallBack implements TransAnimateDrawCallBack {

    private DrawUnitScene previousScene;

    private DrawUnitScene currentScene;

    /**
     * Fixed time taken at construction; only the two-argument drawCurrentPage uses it, while the
     * timed overload and getCurrentPageShot take their own time.
     */
    private long timeUs;


    public DongHuaTransCallBack(DrawUnitScene prevScene, DrawUnitScene currScene, long time) {
        previousScene = prevScene;
        currentScene = currScene;
        timeUs = time;
    }

    @Override
    public void drawCurrentPage(Context context, Canvas canvas) {
        if (currentScene != null) {
            canvas.save();
            // Drawn coordinates are multiplied by 600/width; e.g. a 1200-wide canvas gives scale 2
            // and factor 0.5, so a point the scene draws at x=1200 lands at x=600.
            float scale = canvas.getWidth() / 600.0F;
            canvas.scale(1.0f / scale, 1.0f / scale);
            currentScene.draw(context, canvas, timeUs);
            canvas.restore();
        }
    }

    @Override
    public void drawPrevPage(Context context, Canvas canvas) {
        if (previousScene != null) {
            canvas.save();
            float scale = canvas.getWidth() / 600.0F;
            canvas.scale(1.0f / scale, 1.0f / scale);

            // The outgoing scene is always drawn at its end time, so its last frame is what the
            // transition shows.
            previousScene.draw(context, canvas, previousScene.getEndTimeUs());
            canvas.restore();
        }
    }

    @Override
    public Bitmap getCurrentPageShot(Context context, Canvas canvas, long timeUs) {
        return currentScene.getShot(context, timeUs);
    }

    @Override
    public Bitmap getPrevPageShot(Context context, Canvas canvas) {
        return previousScene.getShot(context, previousScene.getEndTimeUs());
    }

    /**
     * Unlike the two-argument version, this one draws without the 600-based scaling or
     * save/restore, so any canvas transform is left to the caller.
     */
    @Override
    public void drawCurrentPage(Context context, Canvas canvas, long timeUs) {
        currentScene.draw(context, canvas, timeUs);
    }

}
