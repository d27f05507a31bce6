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
public class VerticalTextAnimationDrawable8New extends AllLineTextAnimationDrawable {

    public VerticalTextAnimationDrawable8New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * Time is divided by 1000 only for the current-line lookup, while drawLine still receives the
     * raw time. When no line is current, nothing is drawn and the draw config is left as it was.
     */
    @Override
    public void draw(Canvas canvas, long time, boolean drawExportText) {
        long curTime = time / 1000;
        int index = getCurrentLineIndex(curTime);
        if (index == -1) {
            return;
        }
        LineInfo info = mLineInfos.get(index);
        // Margin and offsets come from the current line alone, so the whole group uses that line's
        // settings; getLineMargin() of 0.15 gives a 15-unit gap, and the cast truncates any
        // fraction.
        mLineMargin = (int)(100 * info.getLineMargin());

        Rect firstWh = null, secondWh = null, thirdWh = null, fourthWh = null;
        LineInfo firstInfo = null, secondInfo = null, thirdInfo = null, fourthInfo = null;
        int firstIndex = 2, secondIndex = 1, thirdIndex = 0, fourthIndex = -1;
        float maxHeight = 0, totalWidth = 0;
        int lineCount = 0;
        int lineMargin = mLineMargin;
        float offsetX = info.getOffsetX();
        float offsetY = info.getOffsetY();

        //前三行为一组，之后每四行为一组；组内行号越大越靠左
        if (index >= 3) {
            // (index - 3) % 4 is the position inside four-line groups starting at 3, 7, 11 and so
            // on, and first always becomes the group's last line. For example, index 5 gives 2, so
            // first..fourth are 6, 5, 4, 3. Slots past the end of mLineInfos fail the range
            // checks, which leaves a shorter final group.
            switch ((index - 3) % 4) {
                case 0:
                    firstIndex = index + 3;
                    secondIndex = index + 2;
                    thirdIndex = index + 1;
                    fourthIndex = index;
                    break;
                case 1:
                    firstIndex = index + 2;
                    secondIndex = index + 1;
                    thirdIndex = index;
                    fourthIndex = index - 1;
                    break;
                case 2:
                    firstIndex = index + 1;
                    secondIndex = index;
                    thirdIndex = index - 1;
                    fourthIndex = index - 2;
                    break;
                case 3:
                    firstIndex = index;
                    secondIndex = index - 1;
                    thirdIndex = index - 2;
                    fourthIndex = index - 3;
                    break;
            }
        }
        // Each in-range slot is resolved to its LineInfo and to its measured size in allLinesWh,
        // keyed by line id. The size is dereferenced at once, so every line in range needs an
        // entry there.
        if (firstIndex >= 0 && firstIndex < mLineInfos.size()) {
            firstInfo =  mLineInfos.get(firstIndex);
            firstWh = allLinesWh.get(firstInfo.getId());
            totalWidth += firstWh.width();
            lineCount++;
            if (firstWh.height() > maxHeight) {
                maxHeight = firstWh.height();
            }
        }
        if (secondIndex >= 0 && secondIndex < mLineInfos.size()) {
            secondInfo = mLineInfos.get(secondIndex);
            secondWh = allLinesWh.get(secondInfo.getId());
            totalWidth += secondWh.width();
            lineCount++;
            if (secondWh.height() > maxHeight) {
                maxHeight = secondWh.height();
            }
        }
        if (thirdIndex >= 0 && thirdIndex < mLineInfos.size()) {
            thirdInfo = mLineInfos.get(thirdIndex);
            thirdWh = allLinesWh.get(thirdInfo.getId());
            totalWidth += thirdWh.width();
            lineCount++;
            if (thirdWh.height() > maxHeight) {
                maxHeight = thirdWh.height();
            }
        }
        if (fourthIndex >= 0 && fourthIndex < mLineInfos.size()) {
            fourthInfo = mLineInfos.get(fourthIndex);
            fourthWh = allLinesWh.get(fourthInfo.getId());
            totalWidth += fourthWh.width();
            lineCount++;
        }
        // Gaps go only between columns: widths 40, 50 and 60 with a 10-unit margin total 150 + 2 *
        // 10 = 170.
        if (lineCount > 1) {
            totalWidth += lineMargin * (lineCount - 1);
        }

        canvas.save();
        // Everything below is laid out in a 600-unit-wide space; for example, a 1080-pixel-wide
        // canvas gives a scale of 1.8.
        float scale = canvas.getWidth() * 1.0f / 600;
        //参考尺寸为600，不是视频尺寸
        canvas.scale(scale, scale);
        ArrayList<RectF> drawRects = new ArrayList<>();

        // The offsets move the canvas but are not added to drawRects, which is why they are added
        // back to the merged rectangle at the end.
        canvas.translate(offsetX, offsetY);
        // Centers the group on x = 300; with the 170 total above, the first column starts at 215.
        float startLeft = 300 - totalWidth / 2;
        if (firstInfo != null) {
            canvas.save();
            // getWidth and getHeight give the canvas's pixel size and ignore the scale, so height
            // * 300 / width is half the canvas height in reference units. For example, 1920 * 300
            // / 1080 = 533 after integer division; subtracting half the column height centers the
            // column.
            float top = canvas.getHeight() * 300 / canvas.getWidth() - firstWh.height() / 2;
            canvas.translate(startLeft, top);
            drawLine(canvas, time, firstInfo, firstWh.width(), firstWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            // Recorded in reference units without the offset, matching where the column was drawn
            // inside the translated canvas.
            drawRects.add(new RectF(startLeft, top, startLeft + firstWh.width(), top + firstWh.height()));
        }
        if (secondInfo != null) {
            canvas.save();
            float top = canvas.getHeight() * 300 / canvas.getWidth() - secondWh.height() / 2;
            float left = startLeft;
            // This check holds exactly when firstInfo is set; the second column starts after the
            // first column's width plus one gap, for example 215 + 40 + 10 = 265.
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = startLeft + (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, secondInfo, secondWh.width(), secondWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + secondWh.width(), top + secondWh.height()));
        }
        if (thirdInfo != null) {
            canvas.save();
            float top = canvas.getHeight() * 300 / canvas.getWidth() - thirdWh.height() / 2;
            float left = startLeft;
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = startLeft + (wh1.width() + lineMargin);
            }
            // Adds the second column's width and gap, so the third column starts at 265 + 50 + 10
            // = 325 and ends at 385, which equals 215 + 170.
            if (secondIndex < mLineInfos.size() && secondIndex >= 0) {
                LineInfo info1 = mLineInfos.get(secondIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left + (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, thirdInfo, thirdWh.width(), thirdWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + thirdWh.width(), top + thirdWh.height()));
        }
        if (fourthInfo != null) {
            canvas.save();
            float top = canvas.getHeight() * 300 / canvas.getWidth() - fourthWh.height() / 2;
            float left = startLeft;
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                LineInfo info1 = mLineInfos.get(firstIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = startLeft + (wh1.width() + lineMargin);
            }
            if (secondIndex < mLineInfos.size() && secondIndex >= 0) {
                LineInfo info1 = mLineInfos.get(secondIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left + (wh1.width() + lineMargin);
            }
            // The fourth column holds the group's lowest line number and sits rightmost, after all
            // three preceding widths and gaps.
            if (thirdIndex < mLineInfos.size() && thirdIndex >= 0) {
                LineInfo info1 = mLineInfos.get(thirdIndex);
                Rect wh1 = allLinesWh.get(info1.getId());
                left = left + (wh1.width() + lineMargin);
            }
            canvas.translate(left, top);
            drawLine(canvas, time, fourthInfo, fourthWh.width(), fourthWh.height(), 255, Color.WHITE, 0);
            canvas.restore();
            drawRects.add(new RectF(left, top, left + fourthWh.width(), top + fourthWh.height()));
        }
        // Pops the state saved before scaling, which undoes the scale and the offset together.
        canvas.restore();

        RectF rectF = combineAreas(drawRects);
        // A null merge result clears the draw config rather than keeping the previous frame's
        // area.
        if (rectF == null) {
            setDrawConfig(null);
            return;
        }
        // The merged area stays in unscaled 600-unit reference coordinates; only the current
        // line's offsets are added to it.
        rectF.left += offsetX;
        rectF.top += offsetY;
        rectF.right += offsetX;
        rectF.bottom += offsetY;
        setDrawConfig(new AnimationDrawConfig(rectF, null));
    }
}
