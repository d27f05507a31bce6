/*
 * Draws the caption lines around the current one as side-by-side columns on a canvas scaled so its
 * width spans 600 layout units, then records their combined bounds with setDrawConfig. The current
 * line's index picks the visible lines by its parity. Each column starts after the widths plus
 * line margin of the columns to its left, and the current line's offsets shift the whole block.
 * mLineMargin and mTopMargin are rewritten on each call that finds a current line.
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

public class VerticalTextAnimationDrawable2New extends AllLineTextAnimationDrawable {

    public VerticalTextAnimationDrawable2New(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
        mLeftMargin = 20; // 距左边
        mTopMargin = 200; // 距顶部200
    }

    @Override
    public void draw(Canvas canvas, long t, boolean needDraw) {
        long time = t / 1000;

        int mCurrentLineIndex = getCurrentLineIndex(time);
        // Without a current line the method returns before setDrawConfig, so the config set by an
        // earlier frame stays in place.
        if (mCurrentLineIndex == -1) {
            return;
        }
        LineInfo curLine = mLineInfos.get(mCurrentLineIndex);
        // The margin is multiplied by 100 and truncated, so a value of 0.25 gives a 25-unit gap
        // after each column.
        mLineMargin = (int) (curLine.getLineMargin() * 100);
        float translateX = curLine.getOffsetX();
        float translateY = curLine.getOffsetY();

        // Integer arithmetic keeps the top gap in step with the aspect ratio: a 1080x1920 canvas
        // gives 200*1920/1080 = 355 layout units after truncation.
        mTopMargin = 200 * canvas.getHeight() / canvas.getWidth();
        LineInfo info1 = null;
        LineInfo info2 = null;
        LineInfo info3 = null;
        int xIndex2 = 1;
        if (mCurrentLineIndex <= 0) {
            info1 = mLineInfos.get(0);
        } else {
            int mod = (mCurrentLineIndex - 1) % 2;
            if (mod != 0) {
                info1 = mLineInfos.get(0);
                info2 = mLineInfos.get(mCurrentLineIndex - 1);
                info3 = mLineInfos.get(mCurrentLineIndex);
                xIndex2 = mCurrentLineIndex - 1;
            } else {
                info1 = mLineInfos.get(0);
                info2 = mLineInfos.get(mCurrentLineIndex);
            }
        }
        Rect rect1 = allLinesWh.get(info1.getId());
        Rect rect2 = null;
        if (info2 != null) {
            rect2 = allLinesWh.get(info2.getId());
        }
        Rect rect3 = null;
        if (info3 != null) {
            rect3 = allLinesWh.get(info3.getId());
        }
        canvas.save();
        float scaleValue1 = canvas.getWidth() / 600f;
        canvas.scale(scaleValue1, scaleValue1);
        canvas.translate(mLeftMargin + translateX, translateY);

        float nowY = mTopMargin;
        ArrayList<RectF> allRectF = new ArrayList<>();
        if (mCurrentLineIndex < 3) {
            // 第一行
            canvas.save();
            canvas.translate(0, nowY);
            drawLine(canvas, t, info1, rect1.width(), rect1.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(0, nowY, 0 + rect1.width(), nowY + rect1.height());
            allRectF.add(rectF);
        }


        if (info2 != null) {
            // 第二行
            canvas.save();
            float totalLength = 0;
            if (mLineInfos.size() > 0) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(0).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info2, rect2.width(), rect2.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect2.width(), nowY + rect2.height());
            allRectF.add(rectF);
        }

        if (info3 != null) {
            // 第三行
            canvas.save();
            float totalLength = 0;
            if (mLineInfos.size() > 0) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(0).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            // The third column also skips the line in the second column: widths 120 and 90 with a
            // margin of 25 put it at x = 260.
            if (xIndex2 >= 0 && xIndex2 < mLineInfos.size()) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex2).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info3, rect3.width(), rect3.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect3.width(), nowY + rect3.height());
            allRectF.add(rectF);
        }
        canvas.restore();
        // A null from combineAreas clears the config. Otherwise the left margin and offsets
        // removed by the drawing translation are added back, and the bounds stay in 600-unit
        // layout space without the canvas scale.
        RectF rect = combineAreas(allRectF);
        if (rect == null) {
            this.setDrawConfig(null);
            return;
        }

        // 整体偏移一下offset
        rect.left = rect.left + mLeftMargin + translateX;
        rect.top += translateY;
        rect.right = rect.right + mLeftMargin + translateX;
        rect.bottom += translateY;
        setDrawConfig(new AnimationDrawConfig(rect, null));
    }
}
