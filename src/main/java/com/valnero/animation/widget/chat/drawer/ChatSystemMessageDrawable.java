/*
 * Draws one text line from GeciTextAnimationDrawable on a speech-bubble background from
 * PopPathGenerator. The line's measured size comes from allLinesWh, and the bubble is padded
 * around it. drawRight shifts the canvas left by the text width so the text ends at the caller's
 * origin. init sets a 300 sub-line width before the parent's init runs.
 */
package com.valnero.animation.widget.chat.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;

import java.util.ArrayList;

public class ChatSystemMessageDrawable extends GeciTextAnimationDrawable {

    public ChatSystemMessageDrawable(Context context, ArrayList<LineInfo> textAnimationInfos) {
        super(context, textAnimationInfos);
    }

    public RectF draw(Canvas canvas, LineInfo info, boolean rightDrawer,
                      int blenderMode) {
        canvas.save();
        // The line's id must have an entry in allLinesWh, because rect is used without a null
        // check.
        Rect rect = allLinesWh.get(info.getId());
        if (rightDrawer) {
            canvas.translate(-rect.width(), 0);
        } else {
            canvas.translate(0, 0);
        }

        RectF rectF;
        // The padding is 15 above and below, with 15 on one side and 10 on the other. For a
        // left-side line of 100 by 30 this gives x -10..115 and y -15..45.
        if (rightDrawer) {
            rectF = new RectF(-15, -15, rect.width() + 10, rect.height() + 15);
        } else {
            rectF = new RectF(-10, -15, rect.width() + 15, rect.height() + 15);
        }
        Paint[] paints = PopPathGenerator.getPaints(rectF, blenderMode);
        Paint fPaint = paints[0];
        Paint oPaint = paints[1];
        Path path = PopPathGenerator.getDirectionPath(rectF, rightDrawer);
        if (fPaint != null) {
            canvas.drawPath(path, fPaint);
        }
        if (oPaint != null) {
            canvas.drawPath(path, oPaint);
        }
        // Drawn after the background so the text sits on top; the time argument is fixed at 0.
        drawLine(canvas, 0L, info, rect.width(), rect.height(), 255, -1, 0);
        canvas.restore();

        // The returned rectangle includes the padding and, on the right side, is shifted by the
        // text width into the caller's frame.
        if (rightDrawer) {
            return new RectF(rectF.left - rect.width(), rectF.top,
                    rectF.right - rect.width(), rectF.bottom);
        } else {
            return new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        }
    }

    public RectF drawLeft(Canvas canvas, LineInfo info,
                          int blenderMode) {
        return draw(canvas, info, false, blenderMode);
    }

    public RectF drawRight(Canvas canvas, LineInfo info,
                           int blenderMode) {
        return draw(canvas, info, true, blenderMode);
    }


    @Override
    public void init() {
        // Called before super.init, so the limit is already set when the parent's init runs.
        setSubLineMaxWidth(300);
        super.init();
    }
}
