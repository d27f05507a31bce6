/*
 * Scrolls lyrics. The current line is drawn at the frame's vertical center near the left edge, and
 * every earlier line is stacked above it. The stack slides up by one line height plus margin as
 * the current line's progress runs from 0 to 1. That progress is measured from the line's begin
 * time over at most 300 units, then mapped back into a time passed to drawLine for every line. The
 * canvas is scaled so that 600 units span its width, and the union of the drawn rects becomes the
 * draw config.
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
 * 滚动字幕，之前的行向上滚动
 */
public class HorizontalTextAnimationDrawable6New extends AllLineTextAnimationDrawable {


    public HorizontalTextAnimationDrawable6New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        //左边距
        this.mLeftMargin = 20;
    }

    @Override
    public void draw(Canvas canvas, long progress, boolean isPlaying) {
        //第一步 获取当前行信息
        long seconds = progress / 1000;
        int lineIndex = getCurrentLineIndex(seconds);
        if (lineIndex == -1)
            return;
        LineInfo currentLineInfo = mLineInfos.get(lineIndex);
        mLineMargin = (int) (currentLineInfo.getLineMargin() * 100);
        //第二步 计算滚动动画进度
        long duration = currentLineInfo.getDuration();
        // Only the scroll speed uses this capped duration. For a 600-long line at 150 units in,
        // progress is 150 / 300 = 0.5.
        if (duration > 300) {
            duration = 300;
        }
        // The division is done in float, so a zero duration does not throw.
        float animProgress = (float) (seconds - currentLineInfo.getBeginTime()) * 1.0f / duration;
        if (animProgress > 1.0f) {
            animProgress = 1.0f;
        }
        long beginTime = currentLineInfo.getBeginTime();
        // animTime uses the uncapped duration and is multiplied back by 1000. In the example above
        // it is (begin + 300) * 1000, and the (long) cast truncates the product.
        long animTime = (beginTime + (long) (currentLineInfo.getDuration() * animProgress)) * 1000L;


        float offsetX = currentLineInfo.getOffsetX();
        float offsetY = currentLineInfo.getOffsetY();
        LineInfo topLineInfo = currentLineInfo;
        Rect topRect = allLinesWh.get(topLineInfo.getId());
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();

        float scale = width / 600f;
        canvas.scale(scale, scale);

        ArrayList<RectF> areas = new ArrayList();
        canvas.translate(offsetX, offsetY);

        float totalUpY = 0;
        float preTotalUpY = 0;
        int lineCount = 0;
        Rect lineRect = null;
        LineInfo lineInfo = null;

        // totalUpY is the stack height through the current line, and preTotalUpY is the same
        // height without it, each with one margin per gap. For lineIndex 1 with 40-high lines and
        // margin 10, these are 90 and 40.
        for (int i = 0; i <= lineIndex; i++) {
            lineInfo = mLineInfos.get(i);
            lineRect = allLinesWh.get(lineInfo.getId());
            totalUpY += lineRect.height();
            if (i < lineIndex) {
                preTotalUpY += lineRect.height();
            }
            lineCount++;
        }

        if (lineCount > 1) {
            totalUpY += (mLineMargin * (lineCount - 1));
        }
        if (lineCount > 2) {
            preTotalUpY += (mLineMargin * (lineCount - 2));
        }
        float upY = preTotalUpY + (totalUpY - preTotalUpY) * animProgress;
        float baseY = height * 300 / width + topRect.height() / 2 - upY;

        for (int i = 0; i < lineIndex; i++) {

            canvas.save();
            float x = mLeftMargin;
            LineInfo lineInfo1 = mLineInfos.get(i);
            Rect lineRect1 = allLinesWh.get(lineInfo1.getId());

            canvas.translate(x, baseY);
            drawLine(canvas, animTime, lineInfo1, lineRect1.width(), lineRect1.height(), 255, Color.WHITE, 0f);
            areas.add(new RectF(x, baseY, x + lineRect1.width(), baseY + lineRect1.height()));

            // Each earlier line advances baseY by its own height plus a margin.
            baseY = baseY + (lineRect1.height() + mLineMargin);
            canvas.restore();
        }

        if (topLineInfo != null) {
            canvas.save();
            float x = mLeftMargin;
            // The current line stays fixed at the center. It is drawn after the earlier lines, so
            // it paints over any line still overlapping it early in the scroll.
            float y = height * 300 / width - topRect.height() / 2;
            canvas.translate(x, y);
            drawLine(canvas, animTime, topLineInfo, topRect.width(), topRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + topRect.width(), y + topRect.height()));
        }
        canvas.restore();

        // The rects are in the 600-unit space, and earlier lines can lie above the top of the
        // frame.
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
