/*
 * Draws a karaoke-style caption that keeps the active line centred, with the previous line above
 * it and up to two following lines below, and rolls the stack upward when a new line begins. On
 * each frame, draw finds the current line and measures its neighbours from allLinesWh, then sizes
 * a box with getDrawRect. It applies the 600-wide base scale and the line's scale and rotation,
 * paints an optional mask, and draws each line through drawLine. It ends by storing an
 * AnimationDrawConfig that the style's getDrawArea reads back.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;
import com.valnero.animation.utils.BesselUtil;

import java.util.ArrayList;

public class MultiLineKareOkCaptionDrawable extends GeciTextAnimationDrawable {

    public MultiLineKareOkCaptionDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // The listener receives the same allLines* collections this class reads, so both work from
        // one set of line data.
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh, allLinesWordList,
                allLinesWordProgress, allLinesWordPosList, allLinesJumpPoints, allLinesJumpProgress, mIconJump);
    }

    @Override
    public void draw(Canvas canvas, long timeMs) {
        int curLineIndex = getCurrentLineIndex(timeMs);

        // No line is active at this time, so nothing is drawn and the last stored draw config
        // stays in place.
        if (curLineIndex == -1) {
            return;
        }

        final LineInfo curLineInfo = mLineInfos.get(curLineIndex);
        // The margin is stored scaled by 100, so a margin of 0.2 becomes 20 units of spacing.
        mLineMargin = curLineInfo.getLineMargin() * 100;
        long timeSecond = timeMs / 1000;
        // This eased progress is used only as the draw config's progress at the end.
        final float progress = getLineProgress(curLineInfo, timeSecond);

        //滚动动画处理
        float lineMoveProgress = 0;

        // Index 0 has no earlier line to roll away from, so its lineMoveProgress stays 0.
        if (curLineIndex > 0) {
            long start = mLineInfos.get(curLineIndex).getBeginTime();
            long end = start + 300;
            //如果持续时间小与滚动时间，则按照持续时间来处理
            if (mLineInfos.get(curLineIndex).getDuration() < 300) {
                // Example: begin 10 and duration 200 give end 210 instead of 310, so the roll ends
                // within the line.
                end = start + mLineInfos.get(curLineIndex).getDuration();
            }
            if (timeSecond > start) {
                if (timeSecond < end) {
                    // Example: time 110 with start 10 and end 210 gives 0.5 before easing.
                    lineMoveProgress = (timeSecond - start) * 1f / (end - start);
                } else {
                    lineMoveProgress = 1;
                }
            }
            lineMoveProgress = (float) BesselUtil.ease(lineMoveProgress);
        }

        // Neighbours that fall outside the list are null, so the first line has no previous line
        // and the last two lines lack following ones.
        LineInfo preLine = curLineIndex - 1 < 0 || curLineIndex - 1 >= mLineInfos.size() ? null :
                mLineInfos.get(curLineIndex - 1);
        LineInfo nextLine = curLineIndex + 1 < 0 || curLineIndex + 1 >= mLineInfos.size() ? null :
                mLineInfos.get(curLineIndex + 1);
        LineInfo next2Line =
                curLineIndex + 2 < 0 || curLineIndex + 2 >= mLineInfos.size() ? null : mLineInfos.get(curLineIndex + 2);

        Rect nextRect = null, next2Rect = null, preRect = null, curRect = null;
        if (preLine != null) {
            preRect = allLinesWh.get(preLine.getId());
        }
        curRect = allLinesWh.get(curLineInfo.getId());
        if (nextLine != null) {
            nextRect = allLinesWh.get(nextLine.getId());
        }
        if (next2Line != null) {
            next2Rect = allLinesWh.get(next2Line.getId());
        }

        // maxW ends as the widest of up to four lines and becomes the box width passed to
        // getDrawRect.
        float maxW = curRect.width();
        float topSpace = 0;
        if (preRect != null) {
            if (preRect.width() > maxW) {
                maxW = preRect.width();
            }
            // topSpace and bottomSpace are the heights, margins included, of the lines above and
            // below the current one.
            topSpace = mLineMargin + preRect.height();
        }
        float bottomSpace = 0;
        if (nextRect != null) {
            if (nextRect.width() > maxW) {
                maxW = nextRect.width();
            }
            bottomSpace = mLineMargin + nextRect.height();
        }
        if (next2Rect != null) {
            if (next2Rect.width() > maxW) {
                maxW = next2Rect.width();
            }
            bottomSpace = bottomSpace + mLineMargin + next2Rect.height();
        }

        //当前行居中，上下各留出较大一侧的空间
        float verticalSpace = curRect.height() + (topSpace > bottomSpace ? topSpace * 2 : bottomSpace * 2);

        float scale = curLineInfo.getScale();//字幕整体缩放
        int alignX = curLineInfo.getAlignX();//字幕横向对其
        int alignY = curLineInfo.getAlignY();//字幕竖向对其
        float offsetX = curLineInfo.getOffsetX();//字幕横向偏移
        float offsetY = curLineInfo.getOffsetY();//字幕竖向偏移
        int degree = curLineInfo.getRotateDegree();//字幕旋转角度

        // The height mirrors the larger side so the current line stays centred. Example: current
        // 40, margin 20 and previous 30 give topSpace 50; two next lines of 30 give bottomSpace
        // 100; verticalSpace is then 40 + 2 * 100 = 240.
        RectF dstRect = getDrawRect(canvas, maxW, verticalSpace, alignX, alignY, offsetX, offsetY);
        // A 1200-pixel-wide canvas gives 2, so all later coordinates are laid out as if the canvas
        // were 600 wide.
        float baseCanvasScale = canvas.getWidth() * 1.0f / 600;//指以宽为600的canvas 为基准
        canvas.save();
        canvas.scale(baseCanvasScale, baseCanvasScale);//将canvas按照基准进行缩放
        //以下所有的画在canvas上的图形都要按照实时的宽度来绘制
        canvas.scale(scale, scale, dstRect.centerX(), dstRect.centerY());//字幕整体缩放
        canvas.rotate(degree, dstRect.centerX(), dstRect.centerY());//字幕旋转角度

        if (!TextUtils.isEmpty(curLineInfo.getMask())) {
            Paint maskPain = new Paint();
            maskPain.setColor(Color.parseColor(curLineInfo.getMask()));
            //算出整个字幕包含遮罩的rect
            float maskLeft = dstRect.left;
            float maskRight = dstRect.right;
            // Unlike verticalSpace, the mask spans only the lines that exist, not the mirrored
            // empty side.
            float maskTop = dstRect.centerY() - curRect.height() / 2;//中心向上行高一半
            float maskBottom = dstRect.centerY() + curRect.height() / 2;
            if (preRect != null) {
                maskTop -= mLineMargin + preRect.height();//中间行上移
            }
            if (nextRect != null) {
                maskBottom += mLineMargin + nextRect.height();//中间行向下
            }
            if (next2Rect != null) {
                maskBottom += mLineMargin + next2Rect.height();//中间行向下
            }
            canvas.save();
            canvas.translate(maskLeft, maskTop);
            // The 5-unit bleed on every side pads the mask past the text bounds.
            canvas.drawRect(new RectF(-5, -5, maskRight - maskLeft + 5, maskBottom - maskTop + 5), maskPain);
            canvas.restore();
        }

        if (lineMoveProgress > 0) {
            // The start offset is one line height plus margin, for example 40 + 20 = 60, and
            // shrinks to 0 as lineMoveProgress reaches 1. The translate stays on the canvas until
            // the outer restore, so it shifts every line drawn after it.
            float offsetOriY = (curRect.height() + curRect.height()) / 2 + mLineMargin;
            float offseFinalY = 0;
            float nowOffsetY = offsetOriY + (offseFinalY - offsetOriY) * lineMoveProgress;
            canvas.translate(0, nowOffsetY);
        }

        //画当前行
        LineInfo oneLineInfo = curLineInfo;
        if (oneLineInfo != null) {
            canvas.save();
            //算出当前字幕行的rect;
            float textLeft = dstRect.centerX() - curRect.width() / 2f;
            float drawTop = dstRect.centerY() - curRect.height() / 2f;
            // Lines are centred on dstRect unless alignX is 0 or 2, which pin them to the left or
            // right edge.
            if (alignX == 0) {//左对齐
                textLeft = dstRect.left;
            } else if (alignX == 2) {//右对齐
                textLeft = dstRect.right - curRect.width();
            }
            canvas.translate(textLeft, drawTop);
            drawLine(canvas, timeMs, oneLineInfo, curRect.width(), curRect.height(), 255, Color.WHITE, 0);
            canvas.restore();
        }

        //画上一行
        if (preLine != null) {
            float textLeft = dstRect.centerX() - preRect.width() / 2f;
            // The previous line sits above the current one, with mLineMargin between them.
            float drawTop = dstRect.centerY() - curRect.height() / 2f - mLineMargin - preRect.height();
            if (alignX == 0) {
                textLeft = dstRect.left;
            } else if (alignX == 2) {
                textLeft = dstRect.right - preRect.width();
            }
            float alpha = 1;
            if (lineMoveProgress > 0) {
                // The previous line fades as the roll advances. For example, progress 0.25 gives
                // alpha 0.75, drawn as 191.
                alpha = lineMoveProgress * -1 + 1;
            }
            canvas.save();
            canvas.translate(textLeft, drawTop);
            drawLine(canvas, timeMs, preLine, preRect.width(), preRect.height(), (int) (255 * alpha), Color.WHITE, 0);
            canvas.restore();
        }

        //画后面两行 后面两行不并化元素
        DrawListener drawListener = mDrawListener;
        // With mDrawListener cleared, drawLine paints the following lines without the listener.
        mDrawListener = null;
        if (nextLine != null) {
            canvas.save();
            float textLeft = dstRect.centerX() - nextRect.width() / 2f;
            float drawTop = dstRect.centerY() + curRect.height() / 2f + mLineMargin;
            if (alignX == 0) {
                textLeft = dstRect.left;
            } else if (alignX == 2) {
                textLeft = dstRect.right - nextRect.width();
            }
            canvas.translate(textLeft, drawTop);
            drawLine(canvas, timeMs, nextLine, nextRect.width(), nextRect.height(), 255, Color.WHITE, 0);
            canvas.restore();
        }

        if (next2Line != null) {
            canvas.save();
            float textLeft = dstRect.centerX() - next2Rect.width() / 2f;
            // next2Line exists only when nextLine does, so nextRect has been looked up in this
            // case.
            float drawTop = dstRect.centerY() + curRect.height() / 2f + mLineMargin + nextRect.height() + mLineMargin;
            if (alignX == 0) {
                textLeft = dstRect.left;
            } else if (alignX == 2) {
                textLeft = dstRect.right - next2Rect.width();
            }
            canvas.translate(textLeft, drawTop);
            drawLine(canvas, timeMs, next2Line, next2Rect.width(), next2Rect.height(), 255, Color.WHITE, 0);
            canvas.restore();
        }

        // Restored before the outer restore so the next frame and its current line have the
        // listener again.
        mDrawListener = drawListener;

        canvas.restore();

        // The reported box is dstRect scaled about its centre, in 600-wide coordinates. Example:
        // dstRect from 100 to 300 with scale 1.5 becomes 50 to 350.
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
     * Takes the elapsed time since the line began, divides it by the duration, then eases it.
     * Example: begin 10, duration 40 and time 20 give 0.25 before easing. A zero duration gives an
     * infinite or NaN ratio.
     */
    private float getLineProgress(LineInfo lineInfo, long timeSecond) {
        long currentTimeSecond = timeSecond - lineInfo.getBeginTime();
        float progress = currentTimeSecond * 1f / lineInfo.getDuration();
        float ease = (float) ease(progress);
        return ease;
    }

}
