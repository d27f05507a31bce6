/*
 * Draws a scrolling caption made of the current line plus as many earlier lines as fit in the
 * line's multiLineShowHeight, with the oldest line on top. draw collects the visible lines by
 * walking backward from the current one and sizes a fixed box with getDrawRect. When everything
 * fits, it reveals the current line top-down; otherwise it slides the whole stack up inside a
 * clip. Only the current line is drawn with the listener attached, and the final
 * AnimationDrawConfig feeds the style's getDrawArea.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;
import com.valnero.animation.utils.BesselUtil;

import java.util.ArrayList;

public class MultiLineRollCaptionDrawable extends GeciTextAnimationDrawable {

    public MultiLineRollCaptionDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh, allLinesWordList,
                allLinesWordProgress, allLinesWordPosList, allLinesJumpPoints, allLinesJumpProgress, mIconJump);
    }

    @Override
    public void draw(Canvas canvas, long timeMs) {
        int curLineIndex = getCurrentLineIndex(timeMs);

        // With no active line, nothing is drawn and the stored config is left unchanged.
        if (curLineIndex == -1) {
            return;
        }

        final LineInfo curLineInfo = mLineInfos.get(curLineIndex);
        mLineMargin = curLineInfo.getLineMargin() * 100;
        long timeSecond = timeMs / 1000;
        final float progress = getLineProgress(curLineInfo, timeSecond);

        //滚动动画处理
        float lineMoveProgress = 0;
        if (curLineIndex >= 0) {
            long start = mLineInfos.get(curLineIndex).getBeginTime();
            long end = start + 800;
            //如果持续时间小与滚动时间，则按照持续时间来处理
            if (mLineInfos.get(curLineIndex).getDuration() < 800) {
                // The roll window is 800 long, or the duration if that is shorter. Example: begin
                // 0 and duration 400 give end 400, so time 100 yields 0.25 before easing.
                end = start + mLineInfos.get(curLineIndex).getDuration();
            }
            if (timeSecond > start) {
                if (timeSecond < end) {
                    lineMoveProgress = (timeSecond - start) * 1f / (end - start);
                } else {
                    lineMoveProgress = 1;
                }
            }
            lineMoveProgress = (float) BesselUtil.ease(lineMoveProgress);
        }

        float showHeight = curLineInfo.getMultiLineShowHeight();//指定展示高度
        Rect curRect = allLinesWh.get(curLineInfo.getId());
        float lineHeight = curRect.height();
        // showLines and svgRects are parallel lists: index 0 is the current line, and higher
        // indexes go further back in time.
        ArrayList<LineInfo> showLines = new ArrayList<>();
        ArrayList<Rect> svgRects = new ArrayList<>();
        float maxW = curRect.width();
        float scale = curLineInfo.getScale();//字幕整体缩放
        int alignX = curLineInfo.getAlignX();//字幕横向对其
        int alignY = curLineInfo.getAlignY();//字幕竖向对其
        float offsetX = curLineInfo.getOffsetX();//字幕横向偏移
        float offsetY = curLineInfo.getOffsetY();//字幕竖向偏移
        int degree = curLineInfo.getRotateDegree();//字幕旋转角度

        showLines.add(curLineInfo);
        svgRects.add(curRect);

        boolean showBottomLine = false;
        for (int i = curLineIndex - 1; i >= 0; i--) {
            LineInfo frontLine = mLineInfos.get(i);
            Rect frontRect = allLinesWh.get(frontLine.getId());
            // lineHeight keeps growing for skipped lines too, so after the loop it is the height
            // of every line up to the current one.
            lineHeight += (frontRect.height() + mLineMargin);
            if (lineHeight < showHeight) {
                showLines.add(frontLine);
                svgRects.add(frontRect);
                if (frontRect.width() > maxW) {
                    maxW = frontRect.width();
                }
            } else if (!showBottomLine) {
                showBottomLine = true;
                showLines.add(frontLine);
                svgRects.add(frontRect);
                if (frontRect.width() > maxW) {
                    maxW = frontRect.width();
                }
            }
        }

        float baseCanvasScale = canvas.getWidth() * 1.0f / 600;//指以宽为600的canvas 为基准
        canvas.save();
        canvas.scale(baseCanvasScale, baseCanvasScale);//将canvas按照基准进行缩放 后面所有的操作都基于宽为600的canvas


        // The box height is the fixed showHeight, not the measured lines, so the box keeps its
        // size while lines scroll.
        RectF dstRect = getDrawRect(canvas, maxW, showHeight, alignX, alignY, offsetX, offsetY);
        //总高度未超过指定高度，从dstRect顶部开始依次画出各行
        if (lineHeight < showHeight) {
            //以下所有的画的图形都要按照实时的宽度来绘制
            canvas.scale(scale, scale, dstRect.centerX(), dstRect.centerY());//字幕整体缩放
            canvas.rotate(degree, dstRect.centerX(), dstRect.centerY());//字幕旋转角度

            // All lines fit, so they are stacked from dstRect.top downward with no sliding.
            float offsetY1 = 0;
            // Walking from the end puts the oldest line at the top and the current line last, at
            // the bottom.
            for (int i = showLines.size() - 1; i >= 0; i--) {
                LineInfo oneLineInfo = showLines.get(i);
                Rect oneRect = svgRects.get(i);
                canvas.save();
                //算出当前字幕行的rect;
                float textLeft = dstRect.centerX() - oneRect.width() / 2f;
                float drawTop = dstRect.top + offsetY1;
                if (alignX == 0) {//左对齐
                    textLeft = dstRect.left;
                } else if (alignX == 2) {//右对齐
                    textLeft = dstRect.right - oneRect.width();
                }
                canvas.translate(textLeft, drawTop);
                if (i == 0) {
                    if (i == 0 && lineMoveProgress < 1) {
                        // Reveals the current line top-down. For example, a height of 40 at
                        // progress 0.5 shows the upper 20 units.
                        canvas.clipRect(new RectF(0, 0, oneRect.width(), oneRect.height() * lineMoveProgress));
                        drawLine(canvas, timeMs, oneLineInfo, oneRect.width(), oneRect.height(), 255, Color.WHITE,
                                0);
                    } else {
                        drawLine(canvas, timeMs, oneLineInfo, oneRect.width(), oneRect.height(), 255, Color.WHITE,
                                0);
                    }
                } else {
                    //只有第一行才有动画效果
                    DrawListener drawListener = mDrawListener;
                    // Earlier lines are drawn with mDrawListener cleared, and it is restored so
                    // that the current line and later frames have it.
                    mDrawListener = null;
                    drawLine(canvas, timeMs, oneLineInfo, oneRect.width(), oneRect.height(), 255, Color.WHITE, 0);
                    mDrawListener = drawListener;
                }
                canvas.restore();
                offsetY1 += (oneRect.height() + mLineMargin);
            }
        } else {
            // The lines overflow, so the stack is anchored to the bottom and slides up by one
            // current-line height plus margin.
            float moveY = svgRects.get(0).height() + mLineMargin;
            float startMoveY = 0;
            if (lineMoveProgress < 1) {
                //有动画效果
                startMoveY = moveY + (0 - moveY) * lineMoveProgress;
            }
            canvas.scale(scale, scale, dstRect.centerX(), dstRect.centerY());//字幕整体缩放
            canvas.rotate(degree, dstRect.centerX(), dstRect.centerY());//字幕旋转角度
            // Clipping to dstRect hides whatever part of the oldest kept line rises past the top.
            canvas.clipRect(dstRect);
            float offsetY1 = 0;

            for (int i = 0; i < showLines.size(); i++) {
                LineInfo oneLineInfo = showLines.get(i);
                Rect oneRect = svgRects.get(i);
                canvas.save();
                //算出当前字幕行的rect;
                float textLeft = dstRect.centerX() - oneRect.width() / 2f;
                // The current line's bottom sits on dstRect.bottom, and each earlier line goes one
                // height plus margin higher through offsetY1.
                float drawTop = dstRect.bottom - oneRect.height() + offsetY1;
                if (alignX == 0) {
                    textLeft = dstRect.left;
                } else if (alignX == 2) {
                    textLeft = dstRect.right - oneRect.width();
                }
                drawTop += startMoveY;
                canvas.translate(textLeft, drawTop);
                canvas.clipRect(new RectF(0, 0, dstRect.width(), dstRect.height() - startMoveY));
                if (i == 0) {
                    drawLine(canvas, timeMs, oneLineInfo, oneRect.width(), oneRect.height(), 255, Color.WHITE, 0);
                } else {
                    DrawListener drawListener = mDrawListener;
                    mDrawListener = null;
                    drawLine(canvas, timeMs, oneLineInfo, oneRect.width(), oneRect.height(), 255, Color.WHITE, 0);
                    mDrawListener = drawListener;
                }
                canvas.restore();
                offsetY1 -= (oneRect.height() + mLineMargin);
            }
        }

        // Undoes the base scale, line scale, rotation and clips in one step.
        canvas.restore();

        // The reported box is dstRect scaled about its centre by the line's scale, in 600-wide
        // coordinates.
        RectF realRect = new RectF(dstRect.centerX() - dstRect.width() * scale / 2f,
                dstRect.centerY() - dstRect.height() * scale / 2f,
                dstRect.centerX() + dstRect.width() * scale / 2f,
                dstRect.centerY() + dstRect.height() * scale / 2f);

        AnimationDrawConfig config = new AnimationDrawConfig(new RectF(realRect.left, realRect.top, realRect.right,
                realRect.bottom), null);
        config.setDegree(degree);
        config.setBaseDegree(degree);
        config.setScale(scale);
        config.setBaseScale(scale);
        config.setOffsetXY(new float[]{offsetX, offsetY});
        config.setBaseOffsetXY(new float[]{offsetX, offsetY});
        config.setProgress(progress);
        setDrawConfig(config);
    }

    /**
     * Gives the eased fraction of the line that has elapsed, used only as the config's progress.
     * Example: begin 5, duration 20 and time 10 give 0.25 before easing.
     */
    private float getLineProgress(LineInfo lineInfo, long timeSecond) {
        long currentTimeSecond = timeSecond - lineInfo.getBeginTime();
        float progress = currentTimeSecond * 1f / lineInfo.getDuration();
        float ease = (float) ease(progress);
        return ease;
    }
}
