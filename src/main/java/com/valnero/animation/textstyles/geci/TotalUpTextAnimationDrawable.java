/*
 * Scrolls all lines up as one stacked block, moving it linearly from just below the visible area
 * to minus its total height as caption progress goes from 0 to 1. The block is placed and aligned
 * by the first line's settings, and each line is stacked under the previous with a fixed margin.
 * The canvas is clipped to its size and scaled to 600 logical units of width, and the whole
 * logical viewport is published as the draw rect.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TotalUpTextAnimationDrawable extends GeciTextAnimationDrawable {

    public TotalUpTextAnimationDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // The first line's margin is stored times 100, e.g. 0.2 becomes 20 units between lines.
        this.mLineMargin = (int) (lineInfos.get(0).getLineMargin() * 100);
        this.totalHeight = getTotalHeight();
    }

    // 重写Draw方法
    @Override
    public void draw(Canvas canvas, long time) {

        // 控制字幕的上沿升出画面之外，目的是把整个字幕都带出画面
        // exceedupPixes表示当前能显示的总高度，初始状态即是控件的高度，是会随着canvas的缩放值变化的
        float fraction = this.getCaptionProgress(time);
        // A negative progress means the caption hasn't started, so nothing is drawn.
        if (fraction < 0) {
            return;
        }
        int alignX = mLineInfos.get(0).getAlignX();
        int alignY = mLineInfos.get(0).getAlignY();

        // 开始绘制
        canvas.save();

        // 剪裁画布 限制唯独跟内容一致，防止画面之外还有内容
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.clipRect(new Rect(0, 0, width, height));
        int targetWidth = 600;
        float ratio = (float) width * 1.0f / targetWidth;
        canvas.scale(ratio, ratio, 0, 0);
        // 注：此代码段用于动态绘制
        LineInfo lineInfo = mLineInfos.get(0);
        float moveTransY = -totalHeight;
        Rect boundsRect = allLinesWh.get(mLineInfos.get(0).getId());// 整体的高宽
        float transX = lineInfo.getOffsetX();
        float transY = lineInfo.getOffsetY();
        RectF 整个的位置 = getDrawRect(canvas, boundsRect.width(), boundsRect.height(), alignX, alignY, transX, transY);// 获取绘制区域
        // Visible height in logical units, e.g. 1080x1920 gives about 1066.7; at fraction 0 the
        // block starts just below the bottom edge, and at fraction 1 it sits totalHeight above the
        // top.
        float translateY = canvas.getHeight() * 600.0f / canvas.getWidth();
        float exceedupPixes = translateY + (moveTransY - translateY) * fraction;
        canvas.translate(0, exceedupPixes);
        {// 逐条绘制
            canvas.translate(整个的位置.left, 整个的位置.top);
            float y = 0;
            for (int i = 0; i < mLineInfos.size(); i++) {
                LineInfo line = mLineInfos.get(i);
                Rect rect = allLinesWh.get(line.getId());
                // Centers each line in the block by default; alignX 0 aligns it left and 2 aligns
                // it right.
                float x = (-rect.width() / 2) + boundsRect.width() / 2;
                if (alignX == 0) {
                    x = 0;
                } else if (alignX == 2) {
                    x = boundsRect.width() - rect.width();
                }
                canvas.save();
                canvas.translate(x, y);
                this.drawLine(canvas, time, line, rect.width(), rect.height(), 255, -1, 0);
                canvas.restore();
                // Each following line starts one margin plus this line's height lower.
                y += mLineMargin;
                y += rect.height();
            }
        }
        canvas.restore();

        RectF r整个的位置
                = new RectF(0, 0, 600, canvas.getHeight() * 600 / canvas.getWidth());
        AnimationDrawConfig animationDrawConfig = new AnimationDrawConfig(r整个的位置, null);
        this.setDrawConfig(animationDrawConfig);
    }

}
