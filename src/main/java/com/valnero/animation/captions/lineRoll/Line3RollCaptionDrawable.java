/*
 * Draws a three-line rolling caption: the line playing at the given time sits full-size in the
 * centre, with the previous line above it and the next line below it at 0.6 scale. Each draw finds
 * the current line and derives a roll-in progress for the first 300 ms after that line begins. It
 * then sizes a box from the three line rectangles in allLinesWh and lays the box out with
 * getDrawRect, using the current line's alignment, offsets, scale and rotation. Each present line
 * is drawn through drawLine inside one transformed canvas state, and the box is finally stored
 * with setDrawConfig.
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

public class Line3RollCaptionDrawable extends GeciTextAnimationDrawable
{

    public Line3RollCaptionDrawable(Context context, ArrayList<LineInfo> lineInfos)
    {
        super(context, lineInfos);
    }

    /**
     * Divides time by 1000 to match the units of the line's begin time, then eases the elapsed
     * fraction of the line; e.g. begin 2000, duration 4000 and time 3,000,000 give 1000/4000 =
     * 0.25 before easing.
     */
    private float getLineProgress(LineInfo lineInfo, long time){
        float progress = (time / 1000L - lineInfo.getBeginTime()) * 1.0f / lineInfo.getDuration();
        return (float) ease(progress);
    }

    @Override public void draw(Canvas canvas, long time)
    {
        //当前正在播放第currentIndex行字幕
        int currentIndex = getCurrentLineIndex(time);
        if(currentIndex == -1){
            return;
        }
        LineInfo currentLineInfo = mLineInfos.get(currentIndex);
        // The stored margin is multiplied by 100 to get drawing units, e.g. 0.1 becomes 10.
        mLineMargin = currentLineInfo.getLineMargin() * 100;
        long timeMs = time / 1000;
        //当前进度
        float progress = getLineProgress(currentLineInfo, time);

        //切换到当前行后的滚动过渡进度
        float premoveProgress = 0.0f;
        // The first line has no predecessor to roll away from, so its transition progress stays 0.
        // Later lines run linearly over 300 ms from their begin time, or over the whole duration
        // when that is shorter: begin 5000, duration 1000 and time 5150 give 150/300 = 0.5; with
        // duration 200, time 5100 gives 100/200 = 0.5.
        if(currentIndex > 0 ){
            long beginTime = mLineInfos.get(currentIndex).getBeginTime();
            //字幕持续时间过短也认为字幕一开始运动就结束到静止状态
            long endTime = beginTime + 300;
            if(mLineInfos.get(currentIndex).getDuration() < 300){
                endTime = beginTime + mLineInfos.get(currentIndex).getDuration();
            }
            if(timeMs > beginTime){
                if(timeMs < endTime){
                    premoveProgress = (timeMs - beginTime) * 1.0f / (endTime - beginTime);
                }else{
                    premoveProgress = 1;
                }
            }else{
                premoveProgress = 0;
            }
        }

        //preLine为当前行的上一行（已播放），nextLine为当前行的下一行（待播放）
        LineInfo preLineInfo = (currentIndex - 1 >= 0 && currentIndex - 1 < mLineInfos.size()) ? mLineInfos.get(currentIndex - 1) : null;
        LineInfo nextLineInfo = (currentIndex + 1 >= 0 && currentIndex + 1 < mLineInfos.size()) ? mLineInfos.get(currentIndex + 1) : null;

        Rect preWh = (null != preLineInfo)?allLinesWh.get(preLineInfo.getId()):null;
        Rect currentWh = allLinesWh.get(currentLineInfo.getId());
        Rect nextWh = (null != nextLineInfo)?allLinesWh.get(nextLineInfo.getId()):null;
        float maxWidth, maxHeight;

        // Each margin becomes the gap plus the neighbour's height at 0.6 scale, or 0 when there is
        // no neighbour on that side.
        float preMargin = 1 * mLineMargin, nextMargin = 1 * mLineMargin;

        maxWidth = currentWh.width();
        maxHeight = currentWh.height();

        if(null != preWh){
            if(preWh.width() * 0.6f > maxWidth){
                maxWidth = preWh.width() * 0.6f;
            }
            preMargin += preWh.height() * 0.6f;
        }else{
            preMargin = 0;
        }

        if(null != nextWh){
            if(nextWh.width() * 0.6f > maxWidth){
                maxWidth = nextWh.width() * 0.6f;
            }
            nextMargin += nextWh.height() * 0.6f;
        }else{
            nextMargin = 0;
        }

        // The box is the current height plus twice the larger margin, so the current line stays
        // vertically centred. E.g. current 40x50, previous 100x50, no next line, margin 10:
        // preMargin = 10 + 30 = 40, width = max(40, 60) = 60, height = 50 + 80 = 130.
        maxHeight += 2*(preMargin > nextMargin ? preMargin:nextMargin);

        float scale = currentLineInfo.getScale();
        int alignX = currentLineInfo.getAlignX();
        int alignY = currentLineInfo.getAlignY();
        float offsetX = currentLineInfo.getOffsetX();
        float offsetY = currentLineInfo.getOffsetY();
        int rotationAngle = currentLineInfo.getRotateDegree();
        RectF bounds = getDrawRect(canvas, maxWidth, maxHeight, alignX, alignY, offsetX, offsetY);

        // Layout values live in a 600-unit-wide space, so a 1200-pixel-wide canvas draws
        // everything at twice the size. This save is undone only by the restore after the last
        // line, so the scale, the rotation about the box centre and the roll translation apply to
        // all three lines.
        float canvasScale = canvas.getWidth() * 1.0f/600;
        canvas.save();
        canvas.scale(canvasScale, canvasScale);
        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        canvas.rotate(rotationAngle, bounds.centerX(), bounds.centerY());
        // The mask colour string goes through Color.parseColor. The filled rectangle covers the
        // current line plus each present neighbour's margin, padded by 5 units on every side.
        if(!TextUtils.isEmpty(currentLineInfo.getMask())){
            Paint mMaskPaint = new Paint();
            mMaskPaint.setColor(Color.parseColor(currentLineInfo.getMask()));
            float left = bounds.left;
            float right = bounds.right;
            float top = bounds.centerY() - currentWh.height() / 2;
            float bottom = bounds.centerY() + currentWh.height() / 2;
            if(null != preWh) top = top - preMargin;
            if(null != nextWh) bottom = bottom + nextMargin;
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(new RectF(-5, -5, right - left + 5, bottom - top + 5), mMaskPaint);
            canvas.restore();
        }

        // With D = 0.8 × current height + margin, the shift equals D × (1 − progress), so every
        // line starts D lower and slides up to rest. E.g. height 50 and margin 10 give D = 50,
        // which is a 25-unit shift at progress 0.5.
        if (premoveProgress > 0) {
            float totalMoveDistance =  0.0f - (currentWh.height() + currentWh.height() * 0.6f)/2 - mLineMargin;
            canvas.translate(0, (totalMoveDistance) * premoveProgress + (currentWh.height() + currentWh.height() * 0.6f)/2 + mLineMargin);
        }

        if(null != currentLineInfo) {
            canvas.save();
            float alpha = 1.0f, scalePercent = 1.0f;

            // During the roll the current line grows from 0.6 to full scale and opacity, matching
            // how it looked as the next line. alignX 0 pins it to the left edge, 2 pins it to the
            // right edge, and any other value centres it.
            if(premoveProgress > 0){
                alpha = 1*(0.6f + 0.4f * premoveProgress);
                scalePercent = 0.6f + 0.4f * premoveProgress;
            }
            float currentX = bounds.centerX() - currentWh.width() * scalePercent / 2, currentY = bounds.centerY() - currentWh.height() * scalePercent / 2;
            if (0 == alignX) {
                currentX = 1*bounds.left;
            } else if (2 == alignX) {
                currentX = 1*bounds.right - currentWh.width() * scalePercent;
            }
            canvas.translate(currentX, currentY);
            canvas.scale(1*scalePercent, 1*scalePercent);
            drawLine(canvas, time, currentLineInfo, currentWh.width(), currentWh.height(), (int) (alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        if(null != preLineInfo) {
            // The previous line shrinks from full size and opacity to 0.6 as it rolls up, then
            // rests at 0.6. It sits above the current line's top by the margin plus its own scaled
            // height.
            float alpha = 0.6f, scalePercent = 0.6f;
            if(premoveProgress > 0){
                alpha = 1*(1 - 0.4f * premoveProgress);
                scalePercent = 1 - 0.4f * premoveProgress;
            }
            float preX = bounds.centerX() - preWh.width() * scalePercent / 2, preY = 1*(bounds.centerY() - currentWh.height() / 2.0f) - mLineMargin - preWh.height() * scalePercent;
            if (0 == alignX) {
                preX = bounds.left;
            } else if (2 == alignX) {
                preX = bounds.right - preWh.width() * scalePercent;
            }
            canvas.save();
            canvas.translate(preX, preY);
            canvas.scale(scalePercent, scalePercent);
            drawLine(canvas, time, preLineInfo, preWh.width(), preWh.height(), (int)(alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        if(null != nextLineInfo) {
            canvas.save();
            // At rest the next line is drawn just below the current line at 0.6 scale and 0.6
            // opacity. During the roll its scale is 0.6 × progress, so it grows towards 0.6.
            float scalePercent = 0.6f;
            if(premoveProgress > 0){
                scalePercent = 0.6f * premoveProgress;
            }
            float nextX = bounds.centerX() - nextWh.width() * scalePercent / 2, nextY = 1*(bounds.centerY() + currentWh.height() / 2.0f) + mLineMargin;
            if (0 == alignX) {
                nextX = bounds.left;
            } else if (2 == alignX) {
                nextX = bounds.right - nextWh.width() * scalePercent;
            }
            canvas.translate(nextX, nextY);
            canvas.scale(scalePercent, scalePercent);
            drawLine(canvas, time, nextLineInfo, nextWh.width(), nextWh.height(), (int)(0.6f * 255), Color.WHITE, 0);
            canvas.restore();
        }

        canvas.restore();

        // The reported rectangle is the layout box scaled about its centre by the line scale,
        // without rotation. E.g. a 200x100 box at scale 1.5 becomes 300x150 around the same
        // centre.
        RectF dstRect = new RectF(
                bounds.centerX() - bounds.width() * scale / 2,
                bounds.centerY() - bounds.height() * scale / 2,
                bounds.centerX() + bounds.width() * scale / 2,
                bounds.centerY() + bounds.height() * scale / 2);

        AnimationDrawConfig config = new AnimationDrawConfig(new RectF(dstRect.left, dstRect.top, dstRect.right, dstRect.bottom), null);

        config.setDegree(rotationAngle);
        config.setBaseDegree(rotationAngle);
        config.setScale(scale);
        config.setBaseScale(scale);
        config.setOffsetXY(new float[]{offsetX, offsetY});
        config.setBaseOffsetXY(new float[]{offsetX, offsetY});
        config.setProgress(progress);

        setDrawConfig(config);
    }
}
