/*
 * Draws a page of horizontal caption lines ending at the line active at the given play time, with
 * the page's earlier lines stacked above it. Layout uses a space 600 units wide, scaled to fit the
 * canvas width. A first pass over the lines finds where the current page starts, and a second pass
 * draws each line and collects its box. The union of those boxes, shifted by the current line's
 * offset, becomes the draw config, or null when nothing combines.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.AllLineTextAnimationDrawable;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class HorizontalTextAnimationDrawable7New extends AllLineTextAnimationDrawable {

    public HorizontalTextAnimationDrawable7New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // These margins are in the 600-wide layout units, not in canvas pixels.
        mLeftMargin = 20;
        mTopMargin = 20;
        mBottomMargin = 20;
    }

    @Override
    public void draw(Canvas canvas, long playTime, boolean color) {
        LineInfo lineInfo;
        // An index of -1 means no line is active at this time, so nothing is drawn and the draw
        // config is left as it was.
        int position = getCurrentLineIndex(playTime / 1000);
        if (position == -1) {
            return;
        }
        lineInfo = mLineInfos.get(position);

        // The line margin is stored as a fraction and is turned into layout units by multiplying
        // by 100 and truncating, so 0.15 gives 15.
        mLineMargin = (int) (lineInfo.getLineMargin() *100.0f);
        float left = lineInfo.getOffsetX();
        float top = lineInfo.getOffsetY();
        Rect tempRect = allLinesWh.get(lineInfo.getId());
        canvas.save();
        float xScale = (float) canvas.getWidth() / 600;
        canvas.scale(xScale, xScale);
        ArrayList<RectF> boxes = new ArrayList<>();
        canvas.translate(left, top);
        // find the first line of the page that still fits on the canvas together with the current line
        float startheight = mTopMargin + mBottomMargin;
        int showId = 0;
        for(int i = 0; i <= position; i++) {
            startheight += allLinesWh.get(mLineInfos.get(i).getId()).height();
            if(startheight > canvas.getHeight() * 600 / canvas.getWidth()) {
                startheight = mTopMargin + mBottomMargin + allLinesWh.get(mLineInfos.get(i).getId()).height() ;
                showId = i;
            }
            startheight += mLineMargin;
        }

        float yPosition = mTopMargin ;
        for(int i = showId; i < position; i++) {
            canvas.save();
            float xPosition = mLeftMargin;
            LineInfo lineInfo1 = mLineInfos.get(i);
            Rect tempRect1 = allLinesWh.get(lineInfo1.getId());
            canvas.translate(xPosition,yPosition);

            drawLine(canvas,playTime,lineInfo1,tempRect1.width(),tempRect1.height(),255,-1,0);

            RectF rectF2 = new RectF(xPosition,yPosition, xPosition + tempRect1.width(), yPosition + tempRect1.height());
            boxes.add(rectF2);
            yPosition += tempRect1.height();
            yPosition += mLineMargin;
            canvas.restore();
        }
        if(lineInfo != null){
            canvas.save();
            float xPosition = mLeftMargin;
            canvas.translate(xPosition,yPosition);
            drawLine(canvas, playTime, lineInfo,tempRect.width(), tempRect.height(), 255, -1, 0);

            canvas.restore();
            RectF rectF2 = new RectF(xPosition,yPosition, xPosition + tempRect.width(), yPosition + tempRect.height());
            boxes.add(rectF2);
        }
        canvas.restore();
        RectF rectF = combineAreas(boxes);
        if (rectF == null) {
            setDrawConfig(null);
            return;
        }
        rectF.left += left;
        rectF.top += top;
        rectF.right += left;
        rectF.bottom += top;
        setDrawConfig(new AnimationDrawConfig(rectF, null));
    }
}
