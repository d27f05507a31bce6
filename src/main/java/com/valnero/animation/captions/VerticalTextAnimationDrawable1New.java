/*
 * Draws only the current line, centred both ways in a design space 600 units wide and shifted by
 * that line's offset, then stores its rectangle as the draw config.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class VerticalTextAnimationDrawable1New extends AllLineTextAnimationDrawable{
    public VerticalTextAnimationDrawable1New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void draw(Canvas canvas, long currentTimeUs, boolean updateData) {
        int position = getCurrentLineIndex(currentTimeUs / 1000);
        // When no line is current, nothing is drawn and the draw config is left unchanged.
        if (position == -1) {
            return;
        }
        LineInfo mLineInfo_now = mLineInfos.get(position);

        ArrayList<RectF> mAllAreas = new ArrayList<>();


        canvas.save();
        float scale = (canvas.getWidth() / 600.0f);
        canvas.scale(scale, scale);

        float originOffsetx = mLineInfo_now.getOffsetX();
        float originOffsety = mLineInfo_now.getOffsetY();
        canvas.translate(originOffsetx, originOffsety);
        ////把画笔移动到要画的位置，
        Rect mLineRect_now = allLinesWh.get(mLineInfo_now.getId());

        // Vertical centre in design units: canvas height times 300 divided by width, in float, so
        // a 1080x1920 canvas gives about 533.3.
        float centerY = canvas.getHeight() * 300.0f / canvas.getWidth();
        canvas.translate(300.0f - mLineRect_now.width() / 2, centerY - mLineRect_now.height() / 2);
        drawLine(canvas, currentTimeUs, mLineInfo_now, mLineRect_now.width(), mLineRect_now.height(), 255, -1, 0.0f);
        canvas.restore();

        // The area already includes the offset, so unlike the multi-line variants no shift is
        // applied after merging.
        float lineLeft = originOffsetx + 300.0f - mLineRect_now.width() / 2;
        float lineTop = originOffsety + centerY - mLineRect_now.height() / 2;
        mAllAreas.add(new RectF(lineLeft, lineTop, lineLeft + mLineRect_now.width(), lineTop + mLineRect_now.height()));


        RectF mCurrentDrawRect = combineAreas(mAllAreas);

        if (mCurrentDrawRect == null) {
            setDrawConfig(null);
        } else {
            setDrawConfig(new AnimationDrawConfig(mCurrentDrawRect, null));
        }
    }
}
