/*
 * Draws a bitmap inside a speech-bubble outline from PopPathGenerator, scaled so its longer side
 * becomes 300 and clipped to the bubble shape, with an optional side icon. drawLeft and drawRight
 * share draw. For the right side, draw shifts the canvas left by the scaled width so the bubble
 * ends at the caller's origin. getBounds repeats the same scaling without drawing.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.widget.chat.RefuseMessageConfig;

public class ChatImgDrawer {

    private Context mContext;

    public ChatImgDrawer(Context context) {
        this.mContext = context;
    }

    public RectF draw(Canvas canvas, Bitmap bpm, boolean rightDrawer,
                      int blenderMode,
                      boolean needDrawIcon) {
        Bitmap iconBitmap = RefuseMessageConfig.getIconBitmap(mContext);
        float width = bpm.getWidth();
        float height = bpm.getHeight();
        float max = 300;
        // The larger of the two side-to-300 ratios is used, so the longer side becomes exactly 300
        // and the aspect ratio is kept. For example, 600 by 400 gives scale 2 and 300 by 200, and
        // 150 by 100 is enlarged to 300 by 200.
        float scale = width / max > height / max ? width / max : height / max;
        width /= scale;
        height /= scale;

        Rect src = new Rect(0, 0, bpm.getWidth(), bpm.getHeight());

        canvas.save();
        if (rightDrawer) {
            canvas.translate(-width, 0);
        }
        RectF rectF = new RectF(0, 0, width, height);
        RectF iconRect = rightDrawer ?
                new RectF(rectF.left - 20 - 36, rectF.centerY() - 18,
                        rectF.left - 20, rectF.centerY() + 18) :
                new RectF(rectF.right + 20, rectF.centerY() - 18,
                        rectF.right + 20 + 36, rectF.centerY() + 18);
        // The side icon is drawn before the clip is set, because it lies outside the bubble path.
        if (needDrawIcon && iconBitmap != null) {
            canvas.drawBitmap(iconBitmap,
                    new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                    iconRect,
                    null);
        }
        Path backgroundPath = PopPathGenerator.getDirectionPath(rectF, rightDrawer);
        Paint[] paints = PopPathGenerator.getPaints(rectF, blenderMode);
        Paint fPaint = paints[0];
        Paint oPaint = paints[1];
        if (fPaint != null) {
            canvas.drawPath(backgroundPath, fPaint);
        }
        if (oPaint != null) {
            canvas.drawPath(backgroundPath, oPaint);
        }
        // Clipping after the fill and outline makes the image take the bubble's shape; the clip
        // ends at the restore below.
        canvas.clipPath(backgroundPath);
        // The destination is stretched 8 past the rectangle, on the right for the right side and
        // on the left for the left side. Only the part inside the clip path shows.
        if (rightDrawer) {
            canvas.drawBitmap(bpm, src, new RectF(rectF.left, rectF.top, rectF.right + 8, rectF.bottom), null);
        } else {
            canvas.drawBitmap(bpm, src, new RectF(rectF.left - 8, rectF.top, rectF.right, rectF.bottom), null);
        }
        canvas.restore();

        if (rightDrawer) {
            return new RectF(rectF.left - width, rectF.top, rectF.right - width, rectF.bottom);
        } else {
            return rectF;
        }
    }

    public RectF drawLeft(Canvas canvas, Bitmap bpm,
                          int blenderMode,
                          boolean needDrawIcon) {
        return draw(canvas, bpm, false, blenderMode, needDrawIcon);
    }

    public RectF drawRight(Canvas canvas, Bitmap bpm,
                           int blenderMode,
                           boolean needDrawIcon) {
        return draw(canvas, bpm, true, blenderMode, needDrawIcon);
    }

    /**
     * Truncates to ints, so the result can be up to one unit smaller than the float rectangle that
     * draw uses.
     */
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
