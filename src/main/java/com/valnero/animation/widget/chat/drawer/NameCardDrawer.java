/*
 * Draws a name-card bubble sized 278 by 91 times scale, optionally with a 36 by 36 icon placed 20
 * beside it, and returns where the card landed. The right-side variant shifts the card left by its
 * own width so that it ends at the canvas origin; both variants shift it up by 15. getBounds
 * reports the scaled size with 20 added to the height.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.widget.chat.NameCardMessageInfo;
import com.valnero.animation.widget.chat.RefuseMessageConfig;

public class NameCardDrawer {
    private static final int WIDTH = 278;
    private static final int HEIGHT = 91;
    
    private Context mContext;
    
    public NameCardDrawer(Context context) {
        mContext = context;
    }

    public RectF draw(Canvas canvas, NameCardMessageInfo messageInfo, boolean isRight, int popStyle, boolean showHeader, float scale) {
        Bitmap markPic = RefuseMessageConfig.getIconBitmap(mContext);

        // This save is paired with the final restore, so the translation does not carry over into
        // the caller's canvas.
        canvas.save();
        float width = WIDTH * scale;
        float height = HEIGHT * scale;
        if (isRight) {
            canvas.translate(-width,-15);
        } else {
            canvas.translate(0,-15);
        }
        RectF dest = new RectF(0, 0, width, height);

        RectF markPicRect;
        // The icon is centred on the card's vertical middle. At scale 1 that middle is 45.5,
        // giving y from 27.5 to 63.5, and on the right side x runs from -56 to -20.
        if (isRight) {
            markPicRect = new RectF(dest.left - 20 - 36, dest.centerY() - 18, dest.left - 20, dest.centerY() + 18);
        } else {
            markPicRect = new RectF(dest.right + 20, dest.centerY() - 18, dest.right + 20 + 36, dest.centerY() + 18);
        }
        // The icon is drawn only when showHeader is set and a bitmap was returned.
        if (showHeader && markPic != null) {
            Rect src = new Rect(0, 0, markPic.getWidth(), markPic.getHeight());
            canvas.drawBitmap(markPic, src, markPicRect, null);
        }
        // Either paint may be null; the same direction path is drawn with the first paint and then
        // with the second.
        Paint[] paints = PopPathGenerator.getPaints(dest, popStyle);
        Paint paint1 = paints[0];
        Paint paint2 = paints[1];
        Path path = PopPathGenerator.getDirectionPath(dest, isRight);
        if (paint1 != null) {
            canvas.drawPath(path, paint1);
        }
        if (paint2 != null) {
            canvas.drawPath(path, paint2);
        }
        canvas.save();

        canvas.scale(scale, scale);
        canvas.restore();
        canvas.restore();
        // Applies the translation again so the result is in the caller's coordinates; the right
        // side at scale 1 gives (-278, -15, 0, 76). The icon's area is not included.
        if (isRight) {
            return new RectF(dest.left - width, dest.top - 15, dest.right - width, dest.bottom - 15);
        } else {
            return new RectF(dest.left, dest.top - 15, dest.right, dest.bottom - 15);
        }
    }

    public RectF drawLeft(Canvas canvas, NameCardMessageInfo info, int popStyle, boolean showHeader, float scale) {
        return draw(canvas, info, false, popStyle, showHeader, scale);
    }

    public RectF drawRight(Canvas canvas, NameCardMessageInfo info, int popStyle, boolean showHeader, float scale) {
        return draw(canvas, info, true, popStyle, showHeader, scale);
    }

    /**
     * Sizes are truncated to int: scale 1.5 gives 417 by 136, plus 20, for a height of 156.
     */
    public Rect getBounds(float scale) {
        return new Rect(0, 0, (int)(WIDTH * scale), (int)(HEIGHT * scale) + 20);
    }
}
