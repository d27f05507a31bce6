package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class VerticalTextAnimationDrawable7New extends AllLineTextAnimationDrawable {

    public VerticalTextAnimationDrawable7New(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
        mLeftMargin = 20; // 距左边
    }

    @Override
    public void draw(Canvas canvas, long t, boolean needDraw) {
        long time = t / 1000;

        int mCurrentLineIndex = getCurrentLineIndex(time);
        if (mCurrentLineIndex == -1) {
            // With no current line the call returns before setDrawConfig, so the earlier config is
            // kept.
            return;
        }
        LineInfo curLine = mLineInfos.get(mCurrentLineIndex);
        // The margin is scaled by 100 and truncated, so 0.2 gives a 20-unit gap after each column.
        mLineMargin = (int) (curLine.getLineMargin() * 100);
        float translateX = curLine.getOffsetX();
        float translateY = curLine.getOffsetY();

        // Integer arithmetic: a 1080x1920 canvas gives 20*1920/1080, which truncates to 35 layout
        // units.
        mTopMargin = 20 * canvas.getHeight() / canvas.getWidth();
        LineInfo info1 = null;
        LineInfo info2 = null;
        LineInfo info3 = null;
        LineInfo info4 = null;

        int allLineCount = 4;
        // 前三行为一组，之后每四行一组；各列从左到右依次为 xIndex1、xIndex2、xIndex3、xIndex4
        int xIndex1;
        int xIndex2;
        int xIndex3;
        int xIndex4;
        if (mCurrentLineIndex >= 3) {
            // c is the current line's position inside its group of four, and every branch yields
            // the same four indices for that group. Index 5, for example, gives c = 2 and columns
            // 6, 5, 4 and 3.
            int c = (mCurrentLineIndex - 3) % allLineCount;
            if (c == 0) {
                xIndex1 = mCurrentLineIndex + 3;
                xIndex2 = mCurrentLineIndex + 2;
                xIndex3 = mCurrentLineIndex + 1;
                xIndex4 = mCurrentLineIndex;
            } else if (c == 1) {
                xIndex1 = mCurrentLineIndex + 2;
                xIndex2 = mCurrentLineIndex + 1;
                xIndex3 = mCurrentLineIndex;
                xIndex4 = mCurrentLineIndex - 1;
            } else if (c == 2) {
                xIndex1 = mCurrentLineIndex + 1;
                xIndex2 = mCurrentLineIndex;
                xIndex3 = mCurrentLineIndex - 1;
                xIndex4 = mCurrentLineIndex - 2;
            } else {
                xIndex1 = mCurrentLineIndex;
                xIndex2 = mCurrentLineIndex - 1;
                xIndex3 = mCurrentLineIndex - 2;
                xIndex4 = mCurrentLineIndex - 3;
            }
        } else {
            xIndex1 = 2;
            xIndex2 = 1;
            xIndex3 = 0;
            xIndex4 = -1;
        }
        Rect rect1 = null;
        // An index below zero or past the end of the list leaves its info and rect null, so that
        // column is not drawn.
        if (xIndex1 >= 0 && xIndex1 < mLineInfos.size()) {
            info1 = mLineInfos.get(xIndex1);
            rect1 = allLinesWh.get(info1.getId());
        }
        Rect rect2 = null;
        if (xIndex2 >= 0 && xIndex2 < mLineInfos.size()) {
            info2 = mLineInfos.get(xIndex2);
            rect2 = allLinesWh.get(info2.getId());
        }
        Rect rect3 = null;
        if (xIndex3 >= 0 && xIndex3 < mLineInfos.size()) {
            info3 = mLineInfos.get(xIndex3);
            rect3 = allLinesWh.get(info3.getId());
        }
        Rect rect4 = null;
        if (xIndex4 >= 0 && xIndex4 < mLineInfos.size()) {
            info4 = mLineInfos.get(xIndex4);
            rect4 = allLinesWh.get(info4.getId());
        }
        canvas.save();
        float scaleValue1 = canvas.getWidth() / 600f;
        canvas.scale(scaleValue1, scaleValue1);
        ArrayList<RectF> allRectF = new ArrayList<>();
        canvas.translate(mLeftMargin + translateX, translateY);

        float nowY = mTopMargin;

        if (info1 != null) {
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
            if (xIndex1 < mLineInfos.size() && (xIndex1 >= 0)) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex1).getId());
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
            if (xIndex1 < mLineInfos.size() && (xIndex1 >= 0)) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex1).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            if (xIndex2 < mLineInfos.size() && xIndex2 >= 0) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex2).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info3, rect3.width(), rect3.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect3.width(), nowY + rect3.height());
            allRectF.add(rectF);
        }
        if (info4 != null) {
            // 第四行
            canvas.save();
            float totalLength = 0;
            // The fourth column comes after all three earlier ones: widths 90, 110 and 70 with a
            // margin of 20 put it at x = 330.
            if (xIndex1 < mLineInfos.size() && (xIndex1 >= 0)) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex1).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            if (xIndex2 < mLineInfos.size() && xIndex2 >= 0) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex2).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            if (xIndex3 < mLineInfos.size() && xIndex3 >= 0) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex3).getId());
                totalLength += testRect1.width() + mLineMargin;
            }

            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info4, rect4.width(), rect4.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect4.width(), nowY + rect4.height());
            allRectF.add(rectF);
        }
        canvas.restore();
        // A null from combineAreas clears the config. Otherwise the left margin and offsets are
        // added back, and the bounds stay in 600-unit layout space without the canvas scale.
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
