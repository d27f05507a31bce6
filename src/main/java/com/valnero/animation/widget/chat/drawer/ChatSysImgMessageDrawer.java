/*
 * Draws a bitmap with no bubble or icon, scaled so its longer side is 300 and horizontally
 * centered on x = 300 of the caller's canvas. getBounds gives the same scaled size, truncated to
 * ints.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class ChatSysImgMessageDrawer {

    private Context mContext;

    public ChatSysImgMessageDrawer(Context context) {
        mContext = context;
    }

    public RectF draw(Canvas canvas, Bitmap bpm) {
        float width = bpm.getWidth();
        float height = bpm.getHeight();
        float max = 300;
        float scale = width / max > height / max ? width / max : height / max;
        width /= scale;
        height /= scale;

        Rect src = new Rect(0, 0, bpm.getWidth(), bpm.getHeight());

        canvas.save();
        // Centers the image on x 300; a 200-wide result starts at 200. The returned rectangle
        // stays in the unshifted frame and does not include this offset.
        canvas.translate(300 - width / 2, 0);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawBitmap(bpm, src, rectF, null);
        canvas.restore();
        return rectF;
    }

    public Rect getBounds(Bitmap bpm) {
        float width = bpm.getWidth();
        float height = bpm.getHeight();
        float max = 300;
        float scale = width / max > height / max ? width / max : height / max;
        width /= scale;
        height /= scale;
        return new Rect(0, 0, (int) width, (int) height);
    }
}
