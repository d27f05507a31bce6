package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * 四行循环字幕（竖屏竖版）
 */
public class VerticalTextAnimationDrawable9New extends AllLineTextAnimationDrawable {

    public VerticalTextAnimationDrawable9New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // mTopMargin becomes the y position of every column in draw, in reference units.
        mTopMargin = 20;
        mRightMargin = 20;
    }

    /**
     * Time is divided by 1000 only for the current-line lookup, while drawLine gets the raw time;
     * when no line is current, nothing is drawn and the draw config is left unchanged.
     */
    @Override
    public void draw(Canvas canvas, long time, boolean drawExportText) {
        long curTime = time / 1000;
        int index = getCurrentLineIndex(curTime);
        if (index == -1) {
            return;
        }
        LineInfo info = mLineInfos.get(index);
        // The whole group is spaced and shifted by the current line's settings; a getLineMargin()
        // of 0.1 gives a 10-unit gap after truncation.
        mLineMargin = (int)(100 * info.getLineMargin());

        Rect firstWh = null, secondWh = null, thirdWh = null, fourthWh = null;
        LineInfo firstInfo = null, secondInfo = null, thirdInfo = null, fourthInfo = null;
        int firstIndex = 0, secondIndex = 1, thirdIndex = 2, fourthIndex = -1;
        int lineMargin = mLineMargin;
        float offsetX = info.getOffsetX();
        float offsetY = info.getOffsetY();

        //前三行为一组，之后每四行为一组；组内从右往左排列
        if (index >= 3) {
            // This gives the position inside four-line groups starting at 3, 7, 11 and so on, and
            // first is always the group's start. For example, index 5 gives 2, so first..fourth
            // are 3, 4, 5, 6; slots past the list end are dropped by the range checks below.
            switch ((index - 3) % 4) {
                case 0:
                    firstIndex = index;
                    secondIndex = index + 1;
                    thirdIndex = index + 2;
                    fourthIndex = index + 3;
                    break;
                case 1:
                    firstIndex = index - 1;
                    secondIndex = index;
                    thirdIndex = index + 1;
                    fourthIndex = index + 2;
                    break;
                case 2:
                    firstIndex = index - 2;
                    secondIndex = index - 1;
                    thirdIndex = index;
                    fourthIndex = index + 1;
                    break;
                case 3:
                    firstIndex = index - 3;
                    secondIndex = index - 2;
                    thirdIndex = index - 1;
                    fourthIndex = index;
                    break;
            }
        }

        // Sizes are looked up in allLinesWh by line id and dereferenced later without a null
        // check, so every line in range needs an entry.
        if (firstIndex >= 0 && firstIndex < mLineInfos.size()) {
            firstInfo =  mLineInfos.get(firstIndex);
            firstWh = allLinesWh.get(firstInfo.getId());
        }
        if (secondIndex >= 0 && secondIndex < mLineInfos.size()) {
            secondInfo = mLineInfos.get(secondIndex);
            secondWh = allLinesWh.get(secondInfo.getId());
        }
        if (thirdIndex >= 0 && thirdIndex < mLineInfos.size()) {
            thirdInfo = mLineInfos.get(thirdIndex);
            thirdWh = allLinesWh.get(thirdInfo.getId());
        }
        if (fourthIndex >= 0 && fourthIndex < mLineInfos.size()) {
            fourthInfo = mLineInfos.get(fourthIndex);
            fourthWh = allLinesWh.get(fourthInfo.getId());
        }

        canvas.save();
        // Everything below is laid out in a 600-unit-wide space; a 1080-pixel-wide canvas gives a
        // scale of 1.8.
        float scale = canvas.getWidth() * 1.0f / 600;
        //参考尺寸为600，不是视频尺寸
        canvas.scale(scale, scale);
        ArrayList<RectF> drawRects = new ArrayList<>();

        canvas.translate(offsetX, offsetY);
        // All columns are top-aligned rather than centered, so columns of different heights end at
        // different bottoms.
        float top = mTopMargin;
        if (firstInfo != null) {
            canvas.save();
            // The rightmost column ends one lineMargin before x = 600; with a margin of 10 and a
            // width of 40, its left edge is 550.
            float left = 600 - lineMargin - firstWh.width();
            canvas.translate(left, top);
            drawLine(canvas, time, firstInfo, firstWh.width(), firstWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + firstWh.width(), top + firstWh.height()));
        }
        if (secondInfo != null) {
            canvas.save();
            float left = 600 - lineMargin - secondWh.width();
            // This check holds exactly when firstInfo is set. The column shifts left by the first
            // column's width plus a gap, for example 600 - 10 - 50 - (40 + 10) = 490, so its right
            // edge at 540 sits one gap left of 550.
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, secondInfo, secondWh.width(), secondWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + secondWh.width(), top + secondWh.height()));
        }
        if (thirdInfo != null) {
            canvas.save();
            float left = 600 - lineMargin - thirdWh.width();
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            // Each further column shifts left by every preceding column's width plus one gap each,
            // so later slots lie further left.
            if (secondIndex < mLineInfos.size() && secondIndex >= 0) {
                LineInfo info1 = mLineInfos.get(secondIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, thirdInfo, thirdWh.width(), thirdWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + thirdWh.width(), top + thirdWh.height()));
        }
        if (fourthInfo != null) {
            canvas.save();
            float left = 600 - lineMargin - fourthWh.width();
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            if (secondIndex < mLineInfos.size() && secondIndex >= 0) {
                LineInfo info1 = mLineInfos.get(secondIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            // After three shifts the fourth column, the group's highest line number, is the
            // leftmost.
            if (thirdIndex < mLineInfos.size() && thirdIndex >= 0) {
                LineInfo info1 = mLineInfos.get(thirdIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left - (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, fourthInfo, fourthWh.width(), fourthWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + fourthWh.width(), top + fourthWh.height()));
        }
        // Pops the state saved before scaling, which undoes the scale and the offset together.
        canvas.restore();

        RectF rectF = combineAreas(drawRects);
        // A null merge result clears the draw config instead of keeping the previous frame's area.
        if (rectF == null) {
            setDrawConfig(null);
            return;
        }
        // Rectangles were recorded without the offsets, so these are added here; the result stays
        // in unscaled reference units.
        rectF.left += offsetX;
        rectF.top += offsetY;
        rectF.right += offsetX;
        rectF.bottom += offsetY;
        setDrawConfig(new AnimationDrawConfig(rectF, null));
    }
}
