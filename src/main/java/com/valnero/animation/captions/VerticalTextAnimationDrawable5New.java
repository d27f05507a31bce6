/*
 * Renders just the current caption line, centred on the layout point (300, 300*height/width) of a
 * canvas scaled to 600 units across and moved by that line's offsets, then passes its bounds to
 * setDrawConfig.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class VerticalTextAnimationDrawable5New extends AllLineTextAnimationDrawable {

    public VerticalTextAnimationDrawable5New(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
    }

    @Override
    public void draw(Canvas canvas, long t, boolean needDraw) {
        long time = t / 1000;

        int mCurrentLineIndex = getCurrentLineIndex(time);
        if (mCurrentLineIndex == -1) {
            // Returning here when no line is current leaves the earlier draw config in place.
            return;
        }
        LineInfo info = mLineInfos.get(mCurrentLineIndex);
        ArrayList<RectF> allRectF = new ArrayList<>();
        canvas.save();

        // 设计稿宽为600
        float scaleValue1 = canvas.getWidth() / 600f;
        canvas.scale(scaleValue1, scaleValue1);

        float translateX = info.getOffsetX();
        float translateY = info.getOffsetY();
        canvas.translate(translateX, translateY);

        Rect rect = allLinesWh.get(info.getId());

        float x = 300;
        float y = 300f * canvas.getHeight() / canvas.getWidth();
        canvas.translate(x - rect.width() / 2, y - rect.height() / 2);

        drawLine(canvas, t, info, rect.width(), rect.height(), 255, Color.WHITE, 0);
        canvas.restore();
        // These bounds mirror the drawing translation, offsets included, and are not multiplied by
        // the canvas scale.
        allRectF.add(new RectF(x + translateX - rect.width() / 2, y + translateY - rect.height() / 2, x + translateX - rect.width() / 2 + rect.width(), y + translateY - rect.height() / 2 + rect.height()));

        RectF rect1 = combineAreas(allRectF);
        if (rect1 == null) {
            this.setDrawConfig(null);
            return;
        }
        setDrawConfig(new AnimationDrawConfig(rect1, null));
    }
}
