/*
 * Draws a handwriting-style multi-line caption that keeps earlier lines visible above the current
 * one, inside a box whose height comes from the current line's getMultiLineShowHeight. draw
 * gathers the current line and as many preceding lines as fit, plus one more once the range is
 * exceeded. If they all fit, they are stacked from the top of the box. Otherwise they are anchored
 * to its bottom and slide up by one line over the first 800 time units of the new line. Only the
 * current line is drawn with mDrawListener attached, and each call stores an AnimationDrawConfig
 * with the scaled box and eased line progress.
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
import java.util.List;

/**
 * description：多行字幕手写样式Drawable
 */
public class MultiLineHandWriteCaptionDrawable extends GeciTextAnimationDrawable {
    public MultiLineHandWriteCaptionDrawable(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
        // The listener receives the base class's shared per-line tables. draw detaches it by
        // nulling mDrawListener around drawLine for every line other than the current one.
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh, allLinesWordList,
                allLinesWordProgress, allLinesWordPosList, allLinesJumpPoints, allLinesJumpProgress, mIconJump
        );
    }

    private float getLineProgress(LineInfo lineInfo, long time) {
        // Unlike the seven-line drawable, the caller passes time already divided by 1000, so it
        // shares the unit of begin time and duration.
        float progress = (time - lineInfo.getBeginTime()) * 1.0f / lineInfo.getDuration();
        return (float) ease(progress);
    }

    @Override
    public void draw(Canvas canvas, long animationTime) {
        int desLineIndex = getCurrentLineIndex(animationTime);
        //数据异常
        if (desLineIndex == -1) {
            return;
        }
        LineInfo info = mLineInfos.get(desLineIndex);
        mLineMargin = info.getLineMargin() * 100f;
        float lineProgress;
        long animationTime1 = animationTime / 1000;
        lineProgress = getLineProgress(info, animationTime1);
        float progress = 0;
        // Always true after the -1 check, so even the first line gets a slide progress. The window
        // is 800 units, or the duration if shorter, and the linear value is then eased by
        // BesselUtil.ease.
        if (desLineIndex >= 0) {
            //计算滑动progress
            long beginTime = mLineInfos.get(desLineIndex).getBeginTime();
            long endTime = beginTime + 800;
            if (mLineInfos.get(desLineIndex).getDuration() < 800) {
                endTime = beginTime + mLineInfos.get(desLineIndex).getDuration();
            }
            if (animationTime1 <= beginTime) {
                //没开始
                progress = 0;
            } else if (animationTime1 < endTime) {
                //还在滑动中
                progress = (animationTime1 - beginTime) * 1.0f / (endTime - beginTime);
            } else {
                //滑动结束
                progress = 1;
            }
            progress = (float) BesselUtil.ease(progress);
        }

        // windowRange is both the cut-off for collecting lines and the box height handed to
        // getDrawRect.
        float windowRange = info.getMultiLineShowHeight();//显示框上下高度范围

        final Rect DRectInfoWH = allLinesWh.get(info.getId());
        float totalHeight = DRectInfoWH.height();
        List<LineInfo> drawInfos = new ArrayList<>();
        List<Rect> drawWHs = new ArrayList<>();
        float maxLineWidth = DRectInfoWH.width();

        float scale = info.getScale();
        int alignX = info.getAlignX();
        int alignY = info.getAlignY();
        float dx = info.getOffsetX();
        float dy = info.getOffsetY();
        int degree = info.getRotateDegree();

        boolean b_IsAllNew = false;
        drawInfos.add(info);
        drawWHs.add(DRectInfoWH);
        // Walks back from the line before the current one, adding each height plus a margin. Lines
        // are kept while the total stays below windowRange, and the first that reaches it is kept
        // too; after that none are kept, though totalHeight keeps growing. Range 300, margin 10
        // and heights of 50 give totals 110, 170, 230 and 290, then 350 adds a fifth earlier line
        // and sets the flag. drawInfos[0] is the current line and later entries are older.
        for (int i = desLineIndex - 1; i >= 0; --i) {
            LineInfo infoi = mLineInfos.get(i);
            Rect infoiWH = allLinesWh.get(infoi.getId());

            totalHeight += mLineMargin + infoiWH.height();
            if (totalHeight < windowRange) {
                drawInfos.add(infoi);
                drawWHs.add(infoiWH);
                if (infoiWH.width() > maxLineWidth) {
                    maxLineWidth = infoiWH.width();
                }
            } else if (!b_IsAllNew) {
                //超出显示范围后只再多加一行
                drawInfos.add(infoi);
                drawWHs.add(infoiWH);
                if (infoiWH.width() > maxLineWidth) {
                    maxLineWidth = infoiWH.width();
                }
                b_IsAllNew = true;
            }
        }
        // The box is as wide as the widest kept line at full size.
        float windowWidth = maxLineWidth;

        float multiple = canvas.getWidth() * 1.0f / 600f;
        canvas.save();
        canvas.scale(multiple, multiple);

        //根据多行字幕原始绘制框，和是否有滚动行计算的整体绘制尺寸，计算字幕绘制的位置，得到绘制区域drawRect
        final RectF drawRect = getDrawRect(canvas, windowWidth, windowRange, alignX, alignY, dx, dy);
        // totalHeight stays below windowRange only when every earlier line was kept, so this
        // branch shows the whole history top-aligned with no slide.
        if (totalHeight < windowRange) {
            canvas.scale(scale, scale, drawRect.centerX(), drawRect.centerY());
            canvas.rotate(degree, drawRect.centerX(), drawRect.centerY());

            float y_temp = 0;
            // Iterates oldest first from the top, so the current line, entry 0, lands at the
            // bottom of the stack.
            for (int i = drawInfos.size() - 1; i >= 0; --i) {
                LineInfo infoi = drawInfos.get(i);
                Rect infoiWH = drawWHs.get(i);
                canvas.save();

                float x = drawRect.centerX() - infoiWH.width() / 2f;
                float y = drawRect.top + y_temp;
                if (alignX == 0) {
                    x = drawRect.left;
                } else if (alignX == 2) {
                    x = drawRect.right - infoiWH.width();
                }
                canvas.translate(x, y);
                if (i == 0) {
                    drawLine(canvas, animationTime, infoi, infoiWH.width(), infoiWH.height(), 255, Color.WHITE, 0);
                } else {
                    //不是当前行的不绘制特效
                    final DrawListener temp = mDrawListener;
                    // Clearing the shared field suppresses effects for this line, and restoring it
                    // right after keeps the listener for the current line.
                    mDrawListener = null;
                    drawLine(canvas, animationTime, infoi, infoiWH.width(), infoiWH.height(), 255, Color.WHITE, 0);
                    mDrawListener = temp;
                }

                canvas.restore();

                y_temp += infoiWH.height();
                y_temp += mLineMargin;
            }
        } else {
            float y_temp = 0;
            // At rest the current line's bottom sits on drawRect.bottom with older lines stacked
            // upward. At progress 0 everything is pushed down by one line height plus margin:
            // height 50 and margin 10 give 60, and eased progress 0.25 gives a shift of 45.
            float moveUpHeight = mLineMargin + drawWHs.get(0).height();

            float y_offset = 0;
            if (progress >= 1.0f) {
                y_offset = 0;
            } else {
                y_offset = moveUpHeight + (0 - moveUpHeight) * progress;
            }

            canvas.scale(scale, scale, drawRect.centerX(), drawRect.centerY());
            canvas.rotate(degree, drawRect.centerX(), drawRect.centerY());
            for (int i = 0; i < drawInfos.size(); ++i) {
                LineInfo infoi = drawInfos.get(i);
                Rect infoiWH = drawWHs.get(i);
                canvas.save();

                float x = drawRect.centerX() - infoiWH.width() / 2f;
                float y = drawRect.bottom - infoiWH.height() + y_temp;
                if (alignX == 0) {
                    x = drawRect.left;
                } else if (alignX == 2) {
                    x = drawRect.right - infoiWH.width();
                }
                canvas.translate(x, y + y_offset);

                if (i != 0) {
                    final DrawListener temp = mDrawListener;
                    mDrawListener = null;
                    drawLine(canvas, animationTime, infoi, infoiWH.width(), infoiWH.height(), 255, Color.WHITE, 0);
                    mDrawListener = temp;
                }

                canvas.restore();

                // y_temp drops by each line's height plus margin, so entry i sits directly above
                // entry i - 1; the oldest kept line may extend past the top of the box.
                y_temp -= mLineMargin;
                y_temp -= infoiWH.height();
            }
            //当前行最后单独绘制，保留特效
            LineInfo C = drawInfos.get(0);
            Rect CWH = drawWHs.get(0);
            canvas.save();
            float x = drawRect.centerX() - CWH.width() / 2f;
            float y = drawRect.bottom - CWH.height();
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - CWH.width();
            }
            canvas.translate(x, y + y_offset);
            drawLine(canvas, animationTime, C, CWH.width(), CWH.height(), 255, Color.WHITE, 0);
            canvas.restore();
        }


        canvas.restore();

        //重新设置新的绘制区域
        RectF destRect = new RectF(drawRect.centerX() - drawRect.width() * scale / 2,
                drawRect.centerY() - drawRect.height() * scale / 2,
                drawRect.centerX() + drawRect.width() * scale / 2,
                drawRect.centerY() + drawRect.height() * scale / 2);
        // Same reported area as the seven-line drawable: drawRect scaled about its centre in the
        // 600-unit space, with rotation, offsets and the eased line progress stored alongside.
        AnimationDrawConfig config = new AnimationDrawConfig(new RectF(destRect.left, destRect.top, destRect.right, destRect.bottom),
                null);
        config.setDegree(degree);
        config.setBaseDegree(degree);
        config.setScale(scale);
        config.setBaseScale(scale);
        config.setOffsetXY(new float[]{dx, dy});
        config.setBaseOffsetXY(new float[]{dx, dy});
        config.setProgress(lineProgress);
        setDrawConfig(config);
    }

}
