package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class VerticalTextAnimationDrawable6New extends AllLineTextAnimationDrawable {


    public VerticalTextAnimationDrawable6New(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
        mLeftMargin = 20; // 距左边
    }

    @Override
    public void draw(Canvas canvas, long t, boolean needDraw) {
        long time = t / 1000;

        int mCurrentLineIndex = getCurrentLineIndex(time);
        if (mCurrentLineIndex == -1) {
            return;
        }
        LineInfo curLine = mLineInfos.get(mCurrentLineIndex);
        mLineMargin = (int) (curLine.getLineMargin() * 100);
        float translateX = curLine.getOffsetX();
        float translateY = curLine.getOffsetY();

        // A 1080x1920 canvas gives 20*1920/1080, which truncates to 35 layout units.
        mTopMargin = 20 * canvas.getHeight() / canvas.getWidth();
        LineInfo info1 = null;
        LineInfo info2 = null;
        LineInfo info3 = null;
        int xIndex2;
        int xIndex3;

        info1 = mLineInfos.get(0);

        ArrayList<RectF> allRectF = new ArrayList<>();
        if (mCurrentLineIndex <= 0) {
            info2 = null;
            xIndex2 = 2;
            xIndex3 = 1;
            info3 = null;

        } else {
            int mod = (mCurrentLineIndex - 1) % 2;
            if (mod == 0) {
                info2 = mLineInfos.get(mCurrentLineIndex);
                xIndex2 = mCurrentLineIndex + 1;
                xIndex3 = mCurrentLineIndex;
                info3 = null;
            } else {
                info2 = mLineInfos.get(mCurrentLineIndex - 1);
                xIndex2 = mCurrentLineIndex;
                xIndex3 = mCurrentLineIndex - 1;
                info3 = mLineInfos.get(mCurrentLineIndex);
            }
        }
        // Here rect2 holds the size of info3 and rect3 that of info2, and each is used with its
        // own line below.
        Rect rect1 = allLinesWh.get(info1.getId());
        Rect rect2 = null;
        if (info3 != null) {
            rect2 = allLinesWh.get(info3.getId());
        }
        Rect rect3 = null;
        if (info2 != null) {
            rect3 = allLinesWh.get(info2.getId());
        }
        canvas.save();
        float scaleValue1 = canvas.getWidth() / 600f;
        canvas.scale(scaleValue1, scaleValue1);
        canvas.translate(mLeftMargin + translateX, translateY);

        float nowY = mTopMargin;

        if (info3 != null) {
            // 第一行
            canvas.save();
            canvas.translate(0, nowY);
            drawLine(canvas, t, info3, rect2.width(), rect2.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(0, nowY, 0 + rect2.width(), nowY + rect2.height());
            allRectF.add(rectF);
        }

        if (info2 != null) {
            // 第二行
            canvas.save();
            float totalLength = 0;
            // The middle column starts after the line at xIndex2; when that index is past the end
            // of the list, as for a last odd line, it starts at x = 0.
            if (xIndex2 < mLineInfos.size() && (xIndex2 >= 0)) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex2).getId());
                totalLength += testRect1.width() + mLineMargin;
            }

            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info2, rect3.width(), rect3.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect3.width(), nowY + rect3.height());
            allRectF.add(rectF);
        }

        if (mCurrentLineIndex < 3) {
            // 第三行
            canvas.save();
            float totalLength = 0;
            if (xIndex2 < mLineInfos.size() && (xIndex2 >= 0)) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex2).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            if (xIndex3 >= 0 && xIndex3 < mLineInfos.size()) {
                Rect testRect1 = allLinesWh.get(mLineInfos.get(xIndex3).getId());
                totalLength += testRect1.width() + mLineMargin;
            }
            canvas.translate(totalLength, nowY);
            drawLine(canvas, t, info1, rect1.width(), rect1.height(), 255, Color.WHITE, 0);
            canvas.restore();
            RectF rectF = new RectF(totalLength, nowY, totalLength + rect1.width(), nowY + rect1.height());
            allRectF.add(rectF);
        }
        canvas.restore();
        // A null from combineAreas clears the config. Otherwise the bounds get back the left
        // margin and offsets removed by the drawing translation and stay in 600-unit layout space.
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
