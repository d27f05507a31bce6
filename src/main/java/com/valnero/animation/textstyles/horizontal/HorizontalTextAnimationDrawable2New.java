/*
 * Draws lyric lines in groups of seven near the top of the frame. The group's first line holds the
 * top row, and any later line of the group is centered under it while it is current. Both rows are
 * centered at x 300 on a canvas scaled to 600 units wide. Their combined rect, moved by the
 * current line's offset, becomes the animation draw area.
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
 * 顶部水平居中显示的字幕，每7行一组。
 */
public class HorizontalTextAnimationDrawable2New extends AllLineTextAnimationDrawable {


    public HorizontalTextAnimationDrawable2New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // The top row begins 20 units down in the scaled 600-wide space.
        this.mTopMargin = 20;
    }

    @Override
    public void draw(Canvas canvas, long progress, boolean isPlaying) {
        // Progress is divided by 1000 and truncated for the lookup. A -1 index returns early, so
        // setDrawConfig is not called and the last config remains.
        int lineIndex = getCurrentLineIndex(progress / 1000);
        if (lineIndex == -1)
            return;

        LineInfo currentLineInfo = mLineInfos.get(lineIndex);
        // The fractional line margin becomes whole scaled units, truncated; 0.2 gives 20.
        mLineMargin = (int) (currentLineInfo.getLineMargin() * 100);

        //记录动画绘制区域(无动画时配置为null)
        float offsetX = currentLineInfo.getOffsetX();
        float offsetY = currentLineInfo.getOffsetY();
        LineInfo topLineInfo = null;
        Rect topRect = null;
        LineInfo bottomLineInfo = null;
        Rect bottomRect = null;
        int topIndex;
        // The remainder modulo 7 selects the layout. A remainder of 0 draws only that line, by
        // clearing lineIndex to -1. Any other remainder draws the group head at lineIndex - div
        // above the current line; for example, index 15 gives remainder 1, rows 14 and 15.
        int div = lineIndex % 7;
        if (div == 0) {
            topIndex = lineIndex;
            lineIndex = -1;
        } else if (div == 1) {
            topIndex = lineIndex - 1;
        } else {
            topIndex = lineIndex - div;
        }
        if (topIndex >= 0 && topIndex < mLineInfos.size()) {
            topLineInfo = mLineInfos.get(topIndex);
            topRect = allLinesWh.get(topLineInfo.getId());
        }
        if (lineIndex >= 0 && lineIndex < mLineInfos.size()) {
            bottomLineInfo = mLineInfos.get(lineIndex);
            bottomRect = allLinesWh.get(bottomLineInfo.getId());
        }
        int width = canvas.getWidth();
        canvas.save();

        float scale = width / 600f;
        canvas.scale(scale, scale);

        ArrayList<RectF> areas = new ArrayList();
        // The rects recorded below leave out this translation, so offsetX and offsetY are added to
        // the union afterwards.
        canvas.translate(offsetX, offsetY);

        if (topLineInfo != null) {
            canvas.save();
            // Integer halving keeps x a whole number; a 300-wide line starts at 150.
            float x = 300 - topRect.width() / 2;
            float y = mTopMargin;
            canvas.translate(x, y);
            drawLine(canvas, progress, topLineInfo, topRect.width(), topRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + topRect.width(), y + topRect.height()));
        }
        if (bottomLineInfo != null) {
            canvas.save();
            float x = 300 - bottomRect.width() / 2;
            float y = mTopMargin;
            // The second row always sits below the group's first line.
            if (topIndex < mLineInfos.size() && topIndex >= 0) {
                // The bottom row is pushed down by the head line's height plus the margin. A
                // 50-high head with margin 20 places it at 20 + 70 = 90.
                y += allLinesWh.get(mLineInfos.get(topIndex).getId()).height() + mLineMargin;
            }
            canvas.translate(x, y);
            drawLine(canvas, progress, bottomLineInfo, bottomRect.width(), bottomRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + bottomRect.width(), y + bottomRect.height()));
        }

        canvas.restore();

        // The union is in scaled units rather than canvas pixels. If combineAreas returns null,
        // the config is reset to null.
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
