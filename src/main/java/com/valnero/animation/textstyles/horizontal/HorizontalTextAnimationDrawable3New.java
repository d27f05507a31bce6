/*
 * Draws only the current lyric line, centered both horizontally and vertically on a canvas scaled
 * so that 600 units span its width. It then reports that line's rect, shifted by the line's
 * offset, as the animation draw area.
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
 * 在画面中心居中显示当前行字幕。
 */
public class HorizontalTextAnimationDrawable3New extends AllLineTextAnimationDrawable {


    public HorizontalTextAnimationDrawable3New(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void draw(Canvas canvas, long progress, boolean isPlaying) {
        int lineIndex = getCurrentLineIndex(progress / 1000);
        // A -1 index returns early and leaves the last draw config in place.
        if (lineIndex == -1)
            return;
        LineInfo currentLineInfo = mLineInfos.get(lineIndex);
        //记录动画绘制区域(无动画时配置为null)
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
        // The offset moves the drawing but not the recorded rect, so it is added to the area
        // afterwards.
        canvas.translate(offsetX, offsetY);

        if (topLineInfo != null) {
            canvas.save();
            float x = 300 - topRect.width() / 2;
            // height * 300 / width is half the canvas height in scaled units, computed with
            // integer math. A 1080x1920 canvas gives 533, so a 60-high line starts at y 503.
            float y = height * 300 / width - topRect.height() / 2;
            canvas.translate(x, y);
            drawLine(canvas, progress, topLineInfo, topRect.width(), topRect.height(), 255, Color.WHITE, 0f);
            canvas.restore();
            areas.add(new RectF(x, y, x + topRect.width(), y + topRect.height()));
        }
        canvas.restore();

        // The area stays in the 600-unit space and is not converted back to canvas pixels. A null
        // union clears the config.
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
