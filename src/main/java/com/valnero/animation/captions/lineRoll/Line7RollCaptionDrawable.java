/*
 * Draws a rolling seven-line caption: the line active at the given time sits full size at the
 * centre, with up to three earlier lines above and three later lines below at 0.6 scale and fading
 * alpha. draw picks the active line and reads each neighbour's size from the shared allLinesWh
 * table. It then asks getDrawRect for a box tall enough to keep the current line centred, and
 * paints an optional mask and each present slot. During the start of each line a switch progress
 * slides the stack up and blends scale and alpha from the old slot values to the new ones. Each
 * call ends by storing an AnimationDrawConfig with the scaled box, rotation, offset and eased line
 * progress through setDrawConfig.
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

import java.util.ArrayList;

/**
 * description：7行字幕滚动Drawable
 */
public class Line7RollCaptionDrawable extends GeciTextAnimationDrawable {
    public Line7RollCaptionDrawable(Context context, ArrayList<LineInfo> lines) {
        super(context, lines);
    }

    /**
     * Eased progress through the line. animationTime is first divided by 1000 with long division,
     * so begin time and duration are in those coarser units. For example, begin 2000, duration
     * 4000 and animationTime 4000000 give 4000 - 2000 = 2000, then 2000 / 4000 = 0.5, passed to
     * ease.
     */
    private float getLineProgress(LineInfo lineInfo, long time) {
        float progress = (time / 1000 - lineInfo.getBeginTime()) * 1.0f / lineInfo.getDuration();
        return (float) ease(progress);
    }

    @Override
    public void draw(Canvas canvas, long animationTime) {
        // getCurrentLineIndex receives the raw animationTime, while the slide timing below works
        // on animationTime / 1000.
        int desLineIndex = getCurrentLineIndex(animationTime);
        //数据异常
        if (desLineIndex == -1) {
            return;
        }
        LineInfo info = mLineInfos.get(desLineIndex);
        // mLineMargin is a shared field reset from the current line on every draw, so every gap in
        // this frame uses that line's spacing scaled by 100.
        mLineMargin = info.getLineMargin() * 100f;
        float lineProgress;
        long animationTime1 = animationTime / 1000;
        lineProgress = getLineProgress(info, animationTime);

        float switchProgress = 0;
        // The first line never slides: switchProgress stays 0 for index 0, so its slots are drawn
        // at their resting scale and alpha.
        if (desLineIndex > 0) {
            //计算滑动progress
            long beginTime = mLineInfos.get(desLineIndex).getBeginTime();
            // The slide lasts 300 time units from the line's begin, or the whole duration if that
            // is shorter. With begin 1000 and duration 200 the end is 1200, and time 1100 gives
            // progress 0.5. It is linear, unlike lineProgress. A zero duration makes end equal
            // begin, so the branch below yields 1 without dividing.
            long endTime = beginTime + 300;
            if (mLineInfos.get(desLineIndex).getDuration() < 300) {
                endTime = beginTime + mLineInfos.get(desLineIndex).getDuration();
            }
            if (animationTime1 > beginTime) {
                if (animationTime1 < endTime) {
                    //还在滑动中
                    switchProgress = (animationTime1 - beginTime) * 1.0f / (endTime - beginTime);
                } else {
                    //滑动结束
                    switchProgress = 1;
                }
            } else {
                //没开始
                switchProgress = 0;
            }
        }
        //当前行往上3行
        LineInfo preLineInfo0 = desLineIndex - 3 >= 0 && (desLineIndex - 3) < mLineInfos.size() ? mLineInfos.get(desLineIndex - 3) : null;
        // Indices outside the list give null, so near either end fewer than three neighbours
        // exist. A valid index - 2 implies a valid index - 1, and a valid index + 2 implies a
        // valid index + 1; the drawing code below relies on this.
        LineInfo preLineInfo1 = desLineIndex - 2 >= 0 && (desLineIndex - 2) < mLineInfos.size() ? mLineInfos.get(desLineIndex - 2) : null;
        LineInfo preLineInfo2 = desLineIndex - 1 >= 0 && (desLineIndex - 1) < mLineInfos.size() ? mLineInfos.get(desLineIndex - 1) : null;
        //当前行往下3行
        LineInfo afterLineInfo0 = desLineIndex + 1 >= 0 && (desLineIndex + 1) < mLineInfos.size() ? mLineInfos.get(desLineIndex + 1) : null;
        LineInfo afterLineInfo1 = desLineIndex + 2 >= 0 && (desLineIndex + 2) < mLineInfos.size() ? mLineInfos.get(desLineIndex + 2) : null;
        LineInfo afterLineInfo2 = desLineIndex + 3 >= 0 && (desLineIndex + 3) < mLineInfos.size() ? mLineInfos.get(desLineIndex + 3) : null;

        //根据当前行及前后各三行，计算中间字幕框最大的上下尺寸
        float maxLineHeight = 0;
        //计算上尺寸,字幕上方的行都设置缩放0.6
        float upperHeight = 0;
        // Sizes are looked up by line id. The current line's Rect is dereferenced without a check,
        // so allLinesWh must hold an entry for it.
        final Rect preLineInfoWH0 = preLineInfo0 != null ? allLinesWh.get(preLineInfo0.getId()) : null;
        final Rect preLineInfoWH1 = preLineInfo1 != null ? allLinesWh.get(preLineInfo1.getId()) : null;
        final Rect preLineInfoWH2 = preLineInfo2 != null ? allLinesWh.get(preLineInfo2.getId()) : null;
        final Rect currentLineWH = info != null ? allLinesWh.get(info.getId()) : null;
        final Rect afterLineInfoWH0 = afterLineInfo0 != null ? allLinesWh.get(afterLineInfo0.getId()) : null;
        final Rect afterLineInfoWH1 = afterLineInfo1 != null ? allLinesWh.get(afterLineInfo1.getId()) : null;
        final Rect afterLineInfoWH2 = afterLineInfo2 != null ? allLinesWh.get(afterLineInfo2.getId()) : null;
        //最大宽度从当前行宽度开始
        float maxLineWidth = currentLineWH.width();
        //前面的行按0.6缩小计算
        if (preLineInfoWH0 != null) {
            if (preLineInfoWH0.width() * 0.6f > maxLineWidth) {
                maxLineWidth = preLineInfoWH0.width() * 0.6f;
            }
            upperHeight += preLineInfoWH0.height() * 0.6f;
            upperHeight += mLineMargin;
        }
        if (preLineInfoWH1 != null) {
            if (preLineInfoWH1.width() * 0.6f > maxLineWidth) {
                maxLineWidth = preLineInfoWH1.width() * 0.6f;
            }
            upperHeight += preLineInfoWH1.height() * 0.6f;
            upperHeight += mLineMargin;
        }
        if (preLineInfoWH2 != null) {
            if (preLineInfoWH2.width() * 0.6f > maxLineWidth) {
                maxLineWidth = preLineInfoWH2.width() * 0.6f;
            }
            upperHeight += preLineInfoWH2.height() * 0.6f;
            upperHeight += mLineMargin;
        }
        //计算下尺寸,字幕下方的行都设置缩放0.6
        float lowerHeight = 0;

        // lowerHeight mirrors upperHeight for the lines below.
        if (afterLineInfoWH0 != null) {
            if (afterLineInfoWH0.width() * 0.6f > maxLineWidth) {
                maxLineWidth = afterLineInfoWH0.width() * 0.6f;
            }
            lowerHeight += afterLineInfoWH0.height() * 0.6f;
            lowerHeight += mLineMargin;
        }
        if (afterLineInfoWH1 != null) {
            if (afterLineInfoWH1.width() * 0.6f > maxLineWidth) {
                maxLineWidth = afterLineInfoWH1.width() * 0.6f;
            }
            lowerHeight += afterLineInfoWH1.height() * 0.6f;
            lowerHeight += mLineMargin;
        }
        if (afterLineInfoWH2 != null) {
            if (afterLineInfoWH2.width() * 0.6f > maxLineWidth) {
                maxLineWidth = afterLineInfoWH2.width() * 0.6f;
            }
            lowerHeight += afterLineInfoWH2.height() * 0.6f;
            lowerHeight += mLineMargin;
        }

        // Doubling the taller side keeps the current line at the vertical centre of the box. For
        // example, current height 40, margin 10 and two 40-high lines above give upper 2 × (24 +
        // 10) = 68 and a total of 40 + 136 = 176, even with nothing below.
        float maxLineHeight1 = currentLineWH.height();
        //总高度为当前行高度 +（上下两边较高的一边 * 2）
        if (upperHeight > lowerHeight) {
            maxLineHeight = maxLineHeight1 + upperHeight * 2;
        } else {
            maxLineHeight = maxLineHeight1 + lowerHeight * 2;
        }
        float scale = info.getScale();
        int alignX = info.getAlignX();
        int alignY = info.getAlignY();
        float dx = info.getOffsetX();
        float dy = info.getOffsetY();
        int degree = info.getRotateDegree();
        //根据字幕原始绘制框，和是否有滚动行计算的整体绘制尺寸，计算字幕绘制的位置，得到绘制区域drawRect
        final RectF drawRect = getDrawRect(canvas, maxLineWidth, maxLineHeight, alignX, alignY, dx, dy);
        // Layout works in a 600-unit-wide space. Scaling by canvas width / 600 maps it onto the
        // real canvas, so a 1200 px canvas gives 2×. The caption's own scale and rotation then
        // pivot on the box centre, and all of these stay in force until the final restore.
        final float multiple = canvas.getWidth() * 1.0f / 600f;
        canvas.save();
        canvas.scale(multiple, multiple);
        canvas.scale(scale, scale, drawRect.centerX(), drawRect.centerY());
        canvas.rotate(degree, drawRect.centerX(), drawRect.centerY());
        // When a mask colour is set, a filled rectangle is painted first so it lies under the
        // text. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(info.getMask())) {
            Paint maskPaint = new Paint();
            maskPaint.setColor(Color.parseColor(info.getMask()));
            //底部蒙版绘制
            float maskLeft = drawRect.left;
            float maskRight = drawRect.right;
            // The mask spans the current line plus every present neighbour at its resting 0.6 size
            // with one margin each, padded by 5 units on every side. It is drawn before the slide
            // translation, so it stays put while the lines roll.
            float maskTop = drawRect.centerY() - currentLineWH.height() / 2;
            float maskBottom = drawRect.centerY() + currentLineWH.height() / 2;
            if (preLineInfoWH1 != null) {
                maskTop = maskTop - mLineMargin - preLineInfoWH1.height() * 0.6f;
            }
            if (preLineInfoWH2 != null) {
                maskTop = maskTop - mLineMargin - preLineInfoWH2.height() * 0.6f;
            }
            if (preLineInfoWH0 != null) {
                maskTop = maskTop - mLineMargin - preLineInfoWH0.height() * 0.6f;
            }
            if (afterLineInfoWH0 != null) {
                maskBottom = maskBottom + mLineMargin + afterLineInfoWH0.height() * 0.6f;
            }
            if (afterLineInfoWH1 != null) {
                maskBottom = maskBottom + mLineMargin + afterLineInfoWH1.height() * 0.6f;
            }
            if (afterLineInfoWH2 != null) {
                maskBottom = maskBottom + mLineMargin + afterLineInfoWH2.height() * 0.6f;
            }
            canvas.save();
            canvas.translate(maskLeft, maskTop);
            canvas.drawRect(new RectF(-5, -5, maskRight - maskLeft + 5, maskBottom - maskTop + 5), maskPaint);
            canvas.restore();
        }
        if (switchProgress > 0) {
            // headHeight is the distance from the centre to the resting centre of the slot below,
            // computed as if that line had the current line's height. Height 40 and margin 10 give
            // 10 + 32 = 42, so at progress 0.5 the stack is shifted down 21. The shift falls to 0
            // at progress 1. This translate is not wrapped in save/restore, so it moves every line
            // drawn after it.
            float headHeight = mLineMargin + (currentLineWH.height() + currentLineWH.height() * 0.6f) / 2f;
            canvas.translate(0, headHeight + (0 - headHeight) * switchProgress);
        }
        //当前行绘制
        if (info != null) {
            canvas.save();
            float currentRealScale = 1f;
            float csAlpha = 1f;
            // During the slide the current line grows from the 0.6 slot scale to 1 and its alpha
            // rises from 0.8 to 1. At progress 0.5 that is scale 0.8 and alpha (int)(0.9 × 255) =
            // 229.
            if (switchProgress > 0) {
                currentRealScale = 0.6f + 0.4f * switchProgress;
                csAlpha = 0.8f + 0.2f * switchProgress;
            }
            // y uses the scaled height so the scaled line stays vertically centred. x is centred
            // unless alignX is 0 (left edge) or 2 (right edge). Translating before scaling lets
            // drawLine draw at natural size from the line's top-left corner.
            float x = drawRect.centerX() - currentLineWH.width() * currentRealScale / 2;
            float y = drawRect.centerY() - currentLineWH.height() * currentRealScale / 2f;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - currentLineWH.width() * currentRealScale;
            }
            canvas.translate(x, y);
            canvas.scale(currentRealScale, currentRealScale);
            drawLine(canvas, animationTime, info, currentLineWH.width(), currentLineWH.height(),
                    (int) (csAlpha * 255), Color.WHITE, 0);

            canvas.restore();
        }
        //前1行
        if (preLineInfo2 != null) {
            // The previous line shrinks from full size to its 0.6 slot and fades from 1 to 0.8,
            // the reverse of the current line. Its y puts its scaled bottom one margin above the
            // current line's unscaled top.
            float preLineAlpha = 0.8f;
            float preLineRealScale = 0.6f;
            if (switchProgress > 0) {
                preLineRealScale = 1f - 0.4f * switchProgress;
                preLineAlpha = 1f - 0.2f * switchProgress;
            }
            float x = drawRect.centerX() - preLineInfoWH2.width() * preLineRealScale / 2;
            float y = drawRect.centerY() - currentLineWH.height() / 2f - mLineMargin - preLineInfoWH2.height() * preLineRealScale;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - preLineInfoWH2.width() * preLineRealScale;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(preLineRealScale, preLineRealScale);
            drawLine(canvas, animationTime, preLineInfo2, preLineInfoWH2.width(), preLineInfoWH2.height(),
                    (int) (preLineAlpha * 255), Color.WHITE, 0);

            canvas.restore();
        }
        //前2行
        if (preLineInfo1 != null) {
            // Lines further up keep 0.6 scale and only fade one step during the slide. Resting
            // alphas fall by a factor of 0.8 per slot: 1, 0.8, 0.64, 0.512.
            float b1Alpha = 0.64f;
            final float preProgress = 0.6f;
            if (switchProgress > 0) {
                b1Alpha = 0.8f + (0.64f - 0.8f) * switchProgress;
            }
            // preLineInfoWH2 is read without a null check because a line two above implies one
            // directly above. Its slot is counted at 0.6 whatever scale it is animating at.
            float x = drawRect.centerX() - preLineInfoWH1.width() * preProgress / 2;
            float y = drawRect.centerY() - currentLineWH.height() / 2f - mLineMargin - preLineInfoWH2.height() * preProgress
                    - mLineMargin - preLineInfoWH1.height() * preProgress;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - preLineInfoWH1.width() * preProgress;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(preProgress, preProgress);
            drawLine(canvas, animationTime, preLineInfo1, preLineInfoWH1.width(), preLineInfoWH1.height(),
                    (int) (b1Alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        //前3行
        if (preLineInfo0 != null) {
            // Three lines up fades from 0.64 to 0.512. Its y stacks three resting slots above the
            // current line, and WH1 and WH2 exist whenever WH0 does, for the same index reason.
            final float preProgress = 0.6f;
            float b2Alpha = 0.512f;
            final float lineMargin = mLineMargin;

            if (switchProgress > 0) {
                b2Alpha = 0.64f + (0.512f - 0.64f) * switchProgress;
            }
            float x = drawRect.centerX() - preLineInfoWH0.width() * preProgress / 2;
            float y = drawRect.centerY() - currentLineWH.height() / 2f - preLineInfoWH0.height() * preProgress - lineMargin
                    - preLineInfoWH1.height() * preProgress - lineMargin
                    - preLineInfoWH2.height() * preProgress - lineMargin;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - preLineInfoWH0.width() * preProgress;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(preProgress, preProgress);
            drawLine(canvas, animationTime, preLineInfo0, preLineInfoWH0.width(), preLineInfoWH0.height(),
                    (int) (b2Alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }
        //后1行
        if (afterLineInfo0 != null) {
            // The line below rises from the second-below slot, so its alpha climbs from 0.64 to
            // that slot's 0.8. Its top sits one margin below the current line's unscaled bottom.
            float afterLineAlpha1 = 0.8f;
            if (switchProgress > 0) {
                afterLineAlpha1 = 0.64f + (0.8f - 0.64f) * switchProgress;
            }
            float afterLineScale = 0.6f;
            float x = drawRect.centerX() - afterLineInfoWH0.width() * afterLineScale / 2;
            float y = drawRect.centerY() + currentLineWH.height() / 2f + mLineMargin;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - afterLineInfoWH0.width() * afterLineScale;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(afterLineScale, afterLineScale);
            drawLine(canvas, animationTime, afterLineInfo0, afterLineInfoWH0.width(), afterLineInfoWH0.height(),
                    (int) (afterLineAlpha1 * 255), Color.WHITE, 0);

            canvas.restore();

        }
        //后2行
        if (afterLineInfo1 != null) {
            // 0.512 + 0.128 is 0.64, the resting alpha two lines below; during the slide it climbs
            // from 0.512.
            float afterLineAlpha2 = 0.512f + 0.128f;
            if (switchProgress > 0) {
                afterLineAlpha2 = 0.512f + (0.64f - 0.512f) * switchProgress;
            }
            float afterLineScale = 0.6f;
            float x = drawRect.centerX() - afterLineInfoWH1.width() * afterLineScale / 2;
            // afterLineInfoWH0 is used unchecked because a line two below implies one directly
            // below.
            float y = drawRect.centerY() + currentLineWH.height() / 2f + mLineMargin + afterLineInfoWH0.height() * afterLineScale + mLineMargin;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - afterLineInfoWH1.width() * afterLineScale;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(afterLineScale, afterLineScale);
            drawLine(canvas, animationTime, afterLineInfo1, afterLineInfoWH1.width(), afterLineInfoWH1.height(),
                    (int) (afterLineAlpha2 * 255), Color.WHITE, 0);

            canvas.restore();

        }
        //后3行
        if (afterLineInfo2 != null) {
            float afterLineAlpha3 = 0.512f;
            if (switchProgress > 0) {
                // The third line below fades in from 0 to 0.512 as it enters the bottom slot.
                afterLineAlpha3 = 0 + 0.512f * switchProgress;
            }
            float x = drawRect.centerX() - afterLineInfoWH2.width() * 0.6f / 2;
            float y = drawRect.centerY() + currentLineWH.height() / 2f + mLineMargin + afterLineInfoWH0.height() * 0.6f + mLineMargin +
                    afterLineInfoWH1.height() * 0.6f + mLineMargin;
            if (alignX == 0) {
                x = drawRect.left;
            } else if (alignX == 2) {
                x = drawRect.right - afterLineInfoWH2.width() * 0.6f;
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(0.6f, 0.6f);
            drawLine(canvas, animationTime, afterLineInfo2, afterLineInfoWH2.width(), afterLineInfoWH2.height(),
                    (int) (afterLineAlpha3 * 255), Color.WHITE, 0);
            canvas.restore();

        }
        // Ends the state saved before the page scale, caption scale, rotation and slide, so later
        // drawing on this canvas is unaffected.
        canvas.restore();
        //重新设置新的绘制区域
        RectF destRect = new RectF(drawRect.centerX() - drawRect.width() * scale / 2,
                drawRect.centerY() - drawRect.height() * scale / 2,
                drawRect.centerX() + drawRect.width() * scale / 2,
                drawRect.centerY() + drawRect.height() * scale / 2);
        // The reported area is drawRect scaled about its centre by the caption scale, in the
        // 600-unit layout space; rotation is kept separately as degree. Base and current values
        // get the same numbers, and progress carries the eased line progress, not the slide
        // progress.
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
