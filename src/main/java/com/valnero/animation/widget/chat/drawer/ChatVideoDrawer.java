/*
 * Draws a video message bubble. The thumbnail is scaled so its longer side is 300, clipped to a
 * tailed bubble path from PopPathGenerator, and overlaid with a centered 60x60 play icon and a
 * right-aligned time string near the bottom-right corner. drawLeft and drawRight only choose the
 * tail side, and getBounds repeats the same scaling so callers can measure before drawing.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.widget.chat.RefuseMessageConfig;

public class ChatVideoDrawer {
    private Context mContext;

    public ChatVideoDrawer(Context context) {
        mContext = context;
    }

    public RectF draw(Canvas canvas, Bitmap bitmap, Bitmap playBitmap, String time,
                      boolean reverseH, int popBackground, boolean showRefuseMessage) {
        Bitmap message = RefuseMessageConfig.getIconBitmap(mContext);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float maxW = 300;
        // Dividing by the longer side over 300 makes that side exactly 300, keeps the aspect
        // ratio, and enlarges small images too. A 600x400 bitmap gives ratio 2 and a size of
        // 300x200, while 200x400 gives 150x300. A bitmap with both sides zero makes the ratio zero
        // and both sizes NaN.
        float ratio = w > h ? w / maxW : h / maxW;
        w = w / ratio;
        h = h / ratio;
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.save();
        // With reverseH, the bubble shifts left by its own width so its right edge meets the
        // caller's x, and its icon goes 20 pixels out on the left.
        if (reverseH) {
            canvas.translate(-w, 0);
        }
        RectF popBounds = new RectF(0, 0, w, h);

        RectF iconBounds;
        if (reverseH) {
            iconBounds = new RectF(popBounds.left - 20 - 36, popBounds.centerY() - 18, popBounds.left - 20, popBounds.centerY() + 18);
        } else {
            iconBounds = new RectF(popBounds.right + 20, popBounds.centerY() - 18, popBounds.right + 20 + 36, popBounds.centerY() + 18);
        }
        if (showRefuseMessage && message != null) {
            Rect messageSrc = new Rect(0, 0, message.getWidth(), message.getHeight());
            canvas.drawBitmap(message, messageSrc, iconBounds, null);
        }


        Path popPath = PopPathGenerator.getDirectionPath(popBounds, reverseH);
        Paint[] paints = PopPathGenerator.getPaints(popBounds, popBackground);
        Paint popBgPaint = paints[0];
        Paint popBorderPaint = paints[1];
        if (popBgPaint != null) {
            canvas.drawPath(popPath, popBgPaint);
        }
        if (popBorderPaint != null) {
            canvas.drawPath(popPath, popBorderPaint);
        }

        // Fill and outline are drawn before the clip. From here until restore, the thumbnail, play
        // icon and time text are all cut to the bubble outline.
        canvas.clipPath(popPath);
        // The thumbnail is stretched 8 pixels wider toward the tail so it also fills the tail,
        // which juts 8 pixels past the bubble edge.
        int offset = 8;
        if (reverseH) {
            RectF bitmapBounds = new RectF(popBounds.left, popBounds.top, popBounds.right + offset, popBounds.bottom);
            canvas.drawBitmap(bitmap, src, bitmapBounds, null);
        } else {
            RectF bitmapBounds = new RectF(popBounds.left - offset, popBounds.top, popBounds.right, popBounds.bottom);
            canvas.drawBitmap(bitmap, src, bitmapBounds, null);
        }

        Rect playSrc = new Rect(0, 0, playBitmap.getWidth(), playBitmap.getHeight());
        RectF playBounds = new RectF(popBounds.centerX() - 30, popBounds.centerY() - 30, popBounds.centerX() + 30, popBounds.centerY() + 30);
        canvas.drawBitmap(playBitmap, playSrc, playBounds, null);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(25);
        canvas.drawText(time, popBounds.right - 15, popBounds.bottom - 15, paint);
        canvas.restore();

        // Returned in the caller's untranslated coordinates, covering the scaled thumbnail only
        // and not the tail or icon.
        if (reverseH) {
            return new RectF(popBounds.left - w, popBounds.top, popBounds.right - w, popBounds.bottom);
        }

        return popBounds;
    }

    public RectF drawLeft(Canvas canvas, Bitmap bitmap, Bitmap playBitmap, String time, int popBackground, boolean showRefuseMessage) {
        return draw(canvas, bitmap, playBitmap, time, false, popBackground, showRefuseMessage);
    }

    public RectF drawRight(Canvas canvas, Bitmap bitmap, Bitmap playBitmap, String time, int popBackground, boolean showRefuseMessage) {
        return draw(canvas, bitmap, playBitmap, time, true, popBackground, showRefuseMessage);
    }

    public Rect getBounds(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float maxW = 300;
        float ratio = w > h ? w / maxW : h / maxW;
        w = w / ratio;
        h = h / ratio;
        // Uses the same scaling as draw, with the sides truncated to whole pixels, so 150.9
        // becomes 150.
        return new Rect(0, 0, (int) w, (int) h);
    }
}
