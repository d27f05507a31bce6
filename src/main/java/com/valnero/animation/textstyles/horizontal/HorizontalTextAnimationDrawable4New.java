/*
 * Shows lyric lines vertically centered, in groups of nine laid out as a pair, two single lines,
 * another pair and a triple. Each block is centered using the heights of all its lines, including
 * ones not yet reached. As a result, lines appear one by one beneath earlier ones without the
 * block moving. Rows are centered at x 300 on a canvas scaled to 600 units wide. The union of the
 * drawn rects, shifted by the current line's offset, becomes the draw config.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.AllLineTextAnimationDrawable;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * 在画面中心垂直居中显示最多三行字幕，每9行一组。
 */
public class HorizontalTextAnimationDrawable4New extends AllLineTextAnimationDrawable {


    public HorizontalTextAnimationDrawable4New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void draw(Canvas canvas, long progress, boolean isPlaying) {
        int lineIndex = getCurrentLineIndex(progress / 1000);
        // A -1 index returns before any drawing, so the previous draw config stays.
        if (lineIndex == -1)
            return;
        LineInfo currentLineInfo = mLineInfos.get(lineIndex);
        // The margin fraction becomes whole scaled units, truncated; 0.1 gives 10.
        mLineMargin = (int) (currentLineInfo.getLineMargin() * 100);
        //记录动画绘制区域(无动画时配置为null)
        float offsetX = currentLineInfo.getOffsetX();
        float offsetY = currentLineInfo.getOffsetY();
        LineInfo firstLineInfo = null;
        Rect firstRect = null;
        LineInfo secondLineInfo = null;
        Rect secondRect = null;
        LineInfo thirdLineInfo = null;
        Rect thirdRect = null;
        int firstIndex = 0;
        int secondIndex = 1;
        int thirdIndex = -1;
        int div = lineIndex % 9;
        switch (div) {
            case 0:
            case 4:
                firstIndex = lineIndex;
                secondIndex = lineIndex + 1;
                break;
            case 1:
            case 5:
                firstIndex = lineIndex - 1;
                secondIndex = lineIndex;
                break;
            case 2:
                firstIndex = lineIndex;
                secondIndex = -1;
                break;
            case 3:
                firstIndex = lineIndex;
                secondIndex = -1;
                break;
            case 6:
                firstIndex = lineIndex;
                secondIndex = lineIndex + 1;
                thirdIndex = lineIndex + 2;
                break;
            case 7:
                firstIndex = lineIndex - 1;
                secondIndex = lineIndex;
                thirdIndex = lineIndex + 1;
                break;
            case 8:
                firstIndex = lineIndex - 2;
                secondIndex = lineIndex - 1;
                thirdIndex = lineIndex;
                break;
            default:
                thirdIndex = 2;
                break;
        }
        // h sums the heights of every block line present in the list, including lines after the
        // current one, plus one margin per gap. Only lines at or before lineIndex are kept for
        // drawing. At position 6, for example, all three heights count but only the first row is
        // drawn.
        int lineCount = 0;
        float maxWidth = 0;
        float h = 0;
        if (firstIndex >= 0 && firstIndex < mLineInfos.size()) {
            LineInfo lineInfo = mLineInfos.get(firstIndex);
            Rect bounds = allLinesWh.get(lineInfo.getId());
            h += bounds.height();
            if (bounds.width() > maxWidth)
                maxWidth = bounds.width();
            if (firstIndex <= lineIndex) {
                firstLineInfo = lineInfo;
                firstRect = allLinesWh.get(firstLineInfo.getId());
            }
            lineCount++;
        }
        // An index past the end of the list is neither counted in h nor drawn, so a final pair
        // missing its second line is centered as a single line.
        if (secondIndex >= 0 && secondIndex < mLineInfos.size()) {
            LineInfo lineInfo = mLineInfos.get(secondIndex);
            Rect bounds = allLinesWh.get(lineInfo.getId());
            h += bounds.height();
            if (bounds.width() > maxWidth)
                maxWidth = bounds.width();
            lineCount++;
            if (secondIndex <= lineIndex) {
                secondLineInfo = mLineInfos.get(secondIndex);
                secondRect = allLinesWh.get(secondLineInfo.getId());
            }
        }
        if (thirdIndex >= 0 && thirdIndex < mLineInfos.size()) {
            LineInfo lineInfo = mLineInfos.get(thirdIndex);
            Rect bounds = allLinesWh.get(lineInfo.getId());
            h += bounds.height();
            if (bounds.width() > maxWidth)
                maxWidth = bounds.width();
            lineCount++;
            if (thirdIndex <= lineIndex) {
                thirdLineInfo = mLineInfos.get(thirdIndex);
                thirdRect = allLinesWh.get(thirdLineInfo.getId());
            }
        }
        // For example, three 40-high lines with margin 10 give h 140.
        if (lineCount > 1) {
            h += mLineMargin * (lineCount - 1);
        }


        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();

        float scale = width / 600f;
        canvas.scale(scale, scale);

        ArrayList<RectF> areas = new ArrayList();
        // The recorded rects exclude this offset, so it is added to the union at the end.
        canvas.translate(offsetX, offsetY);

        if (firstLineInfo != null) {
            canvas.save();
            float x = 300 - firstRect.width() / 2;
            // The block's top is the frame's vertical center in scaled units minus half of h. On a
            // 1080x1920 canvas the integer center is 533, so with h 140 the first row starts at
            // 463.
            float y = height * 300 / width - h / 2f;
            canvas.translate(x, y);
            drawLine(canvas, progress, firstLineInfo, firstRect.width(), firstRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + firstRect.width(), y + firstRect.height()));
        }
        if (secondLineInfo != null) {
            canvas.save();

            float x = 300 - secondRect.width() / 2;
            float y = height * 300 / width - h / 2f;
            // Each later row moves down by the earlier row's height plus a margin; in the example
            // above, the second row starts at 463 + 50 = 513.
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                y += allLinesWh.get(mLineInfos.get(firstIndex).getId()).height() + mLineMargin;
            }
            canvas.translate(x, y);
            drawLine(canvas, progress, secondLineInfo, secondRect.width(), secondRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + secondRect.width(), y + secondRect.height()));
        }
        if (thirdLineInfo != null) {
            canvas.save();

            float x = 300 - thirdRect.width() / 2;
            float y = height * 300 / width - h / 2f;
            if (firstIndex < mLineInfos.size() && firstIndex >= 0) {
                y += allLinesWh.get(mLineInfos.get(firstIndex).getId()).height() + mLineMargin;
            }
            // The third row adds both earlier rows, 463 + 50 + 50 = 563.
            if (secondIndex < mLineInfos.size() && secondIndex >= 0) {
                y += allLinesWh.get(mLineInfos.get(secondIndex).getId()).height() + mLineMargin;
            }
            canvas.translate(x, y);
            drawLine(canvas, progress, thirdLineInfo, thirdRect.width(), thirdRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + thirdRect.width(), y + thirdRect.height()));
        }
        canvas.restore();

        // The area is in scaled units, not canvas pixels. A null from combineAreas clears the
        // config.
        RectF drawArea = combineAreas(areas);
        if (drawArea != null) {
            drawArea.left += offsetX;
            drawArea.top += offsetY;
            drawArea.right += offsetX;
            drawArea.bottom += offsetY;
            setDrawConfig(new AnimationDrawConfig(drawArea, null));
            return;
        }
        setDrawConfig(null);

    }
}
