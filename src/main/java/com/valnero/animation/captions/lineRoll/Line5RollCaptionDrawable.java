/*
 * Draws a five-line rolling caption: the playing line sits in the centre at full size, with two
 * earlier lines above it and two later lines below it at 0.6 scale and reduced opacity. Each draw
 * finds the current line and computes a roll-in progress over the first 300 ms of that line. It
 * builds a box from the five rectangles in allLinesWh and positions it with getDrawRect, using the
 * current line's alignment and offsets. Every present line is drawn through drawLine inside one
 * scaled and rotated canvas state. The box, scale, rotation, offsets and eased line progress are
 * then stored with setDrawConfig.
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

public class Line5RollCaptionDrawable extends GeciTextAnimationDrawable
{

    public Line5RollCaptionDrawable(Context context, ArrayList<LineInfo> lineInfos)
    {
        super(context, lineInfos);
    }

    /**
     * Time is divided by 1000 to compare with the line's begin time, and the elapsed fraction is
     * then eased. E.g. begin 1000, duration 2000 and time 1,500,000 give 500/2000 = 0.25 before
     * easing.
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
        // Margin is scaled by 100 into drawing units, so 0.05 becomes 5.
        mLineMargin = currentLineInfo.getLineMargin() * 100;
        long timeMs = time / 1000;
        //当前进度
        float progress = getLineProgress(currentLineInfo, time);

        //切换到当前行后的滚动过渡进度
        float premoveProgress = 0.0f;
        // Only lines after the first roll in. Progress runs linearly over 300 ms from the begin
        // time, or over the full duration when that is shorter: begin 2000, duration 600 and time
        // 2060 give 60/300 = 0.2; duration 120 with time 2060 gives 60/120 = 0.5.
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

        //preLine为当前行之前的两行（已播放），nextLine为当前行之后的两行（待播放）
        LineInfo preLineInfo2 = (currentIndex - 2 >= 0 && currentIndex - 2 < mLineInfos.size()) ? mLineInfos.get(currentIndex - 2) : null;
        LineInfo preLineInfo = (currentIndex - 1 >= 0 && currentIndex - 1 < mLineInfos.size()) ? mLineInfos.get(currentIndex - 1) : null;
        LineInfo currentLine = (currentIndex >= 0 && currentIndex < mLineInfos.size()) ? mLineInfos.get(currentIndex) : null;
        LineInfo nextLineInfo = (currentIndex + 1 >= 0 && currentIndex + 1 < mLineInfos.size()) ? mLineInfos.get(currentIndex + 1) : null;
        LineInfo nextLineInfo2 = (currentIndex + 2 >= 0 && currentIndex + 2 < mLineInfos.size()) ? mLineInfos.get(currentIndex + 2) : null;

        Rect preWh2 = (null != preLineInfo2)?allLinesWh.get(preLineInfo2.getId()):null;
        Rect preWh = (null != preLineInfo)?allLinesWh.get(preLineInfo.getId()):null;
        Rect currentWh = (null != currentLine)?allLinesWh.get(currentLine.getId()):null;
        Rect nextWh = (null != nextLineInfo)?allLinesWh.get(nextLineInfo.getId()):null;
        Rect nextWh2 = (null != nextLineInfo2)?allLinesWh.get(nextLineInfo2.getId()):null;
        float maxWidth = currentWh.width(), maxHeight = currentWh.height();
        // The margins stack outward. With only the nearer neighbour, preMargin is margin + 0.6 ×
        // its height; with both, it is 2 × margin + 0.6 × both heights. A line two away can exist
        // only when the nearer one does, because both are taken by index from the current line.
        float preMargin = 1 * mLineMargin, nextMargin = 1 * mLineMargin;

        if(null != preWh2){
            if(preWh2.width() * 0.6f > maxWidth){
                maxWidth = preWh2.width() * 0.6f;
            }
            preMargin += preWh2.height() * 0.6f;
        }else{
            preMargin = 0;
        }

        if(null != preWh){
            if(preWh.width() * 0.6f > maxWidth){
                maxWidth = preWh.width() * 0.6f;
            }
            preMargin += mLineMargin + preWh.height() * 0.6f;
        }

        if(null != nextWh){
            if(nextWh.width() * 0.6f > maxWidth){
                maxWidth = nextWh.width() * 0.6f;
            }
            nextMargin += nextWh.height() * 0.6f;
        }else{
            nextMargin = 0;
        }

        if(null != nextWh2){
            if(nextWh2.width() * 0.6f > maxWidth){
                maxWidth = nextWh2.width() * 0.6f;
            }
            nextMargin += mLineMargin + nextWh2.height() * 0.6f;
        }

        // E.g. current 80x40, four neighbours of 100x40 each, margin 10: each side's margin = 10 +
        // 24 + 10 + 24 = 68, width = max(80, 60) = 80, height = 40 + 136 = 176.
        maxHeight += 2*(preMargin > nextMargin ? preMargin:nextMargin);
        float scale = currentLineInfo.getScale();
        int alignX = currentLineInfo.getAlignX();
        int alignY = currentLineInfo.getAlignY();
        float offsetX = currentLineInfo.getOffsetX();
        float offsetY = currentLineInfo.getOffsetY();
        int rotationAngle = currentLineInfo.getRotateDegree();
        RectF bounds = getDrawRect(canvas, maxWidth, maxHeight, alignX, alignY, offsetX, offsetY);


        // Sizes are laid out on a 600-unit-wide reference, so a 300-pixel-wide canvas halves them.
        // This save is paired with the restore after the fifth line, so every line shares the
        // scale, rotation and roll shift.
        float canvasScale = canvas.getWidth() * 1.0f/600;
        canvas.save();
        canvas.scale(canvasScale, canvasScale);
        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        canvas.rotate(rotationAngle, bounds.centerX(), bounds.centerY());
        // The mask extends from the current line outward over each present neighbour's margin and
        // 0.6-scaled height, padded by 5 units all round. Its colour comes from Color.parseColor.
        if(!TextUtils.isEmpty(currentLineInfo.getMask())){
            Paint mMaskPaint = new Paint();
            mMaskPaint.setColor(Color.parseColor(currentLineInfo.getMask()));
            float left = bounds.left;
            float right = bounds.right;
            float top = bounds.centerY() - currentWh.height() / 2;
            float bottom = bounds.centerY() + currentWh.height() / 2;
            if(null != preWh) top = top - mLineMargin - preWh.height() * 0.6f;
            if(null != preWh2) top = top - mLineMargin - preWh2.height() * 0.6f;
            if(null != nextWh) bottom = bottom + mLineMargin + nextWh.height() * 0.6f;
            if(null != nextWh2) bottom = bottom + mLineMargin + nextWh2.height() * 0.6f;
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(new RectF(-5, -5, right - left + 5, bottom - top + 5), mMaskPaint);
            canvas.restore();
        }


        // The shift equals D × (1 − progress) with D = 0.8 × current height + margin, so every
        // line slides up into place. E.g. height 40 and margin 8 give D = 40, which is a 30-unit
        // shift at progress 0.25.
        if (premoveProgress > 0) {
            float totalMoveDistance =  0.0f - (currentWh.height() + currentWh.height() * 0.6f)/2 - mLineMargin;
            canvas.translate(0, (totalMoveDistance) * premoveProgress + (currentWh.height() + currentWh.height() * 0.6f)/2 + mLineMargin);
        }

        if(null != currentLine) {
            canvas.save();
            float alpha = 1.0f, scalePercent = 1.0f;

            // The current line grows from 0.6 to full scale and from 0.8 to full opacity, matching
            // its earlier look as the next line. alignX 0 or 2 pins it to the left or right edge;
            // other values centre it.
            if(premoveProgress > 0){
                alpha = 1*(0.8f + 0.2f * premoveProgress);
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
            drawLine(canvas, time, currentLine, currentWh.width(), currentWh.height(), (int) (alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        if(null != preLineInfo) {
            // The nearest earlier line shrinks from full scale to 0.6 and fades from 1 to 0.8
            // during the roll, then rests at those values above the current line.
            float alpha = 0.8f, scalePercent = 0.6f;
            if(premoveProgress > 0){
                alpha = 1*(1 - 0.2f * premoveProgress);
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

        if(null != preLineInfo2) {
            // The second earlier line keeps 0.6 scale and fades from 0.8 to its resting 0.64. It
            // is stacked above the previous line using that line's height at 0.6 scale, which is
            // available because this line exists only when the previous one does.
            float alpha = 0.64f, scalePercent = 0.6f;
            if(premoveProgress > 0){
                alpha = 0.8f - 0.16f * premoveProgress;
            }
            float preX = bounds.centerX() - preWh2.width() * scalePercent / 2, preY = 1*(bounds.centerY() - currentWh.height() / 2.0f) - mLineMargin - preWh.height() * scalePercent - mLineMargin - preWh2.height() * scalePercent;
            if (0 == alignX) {
                preX = bounds.left;
            } else if (2 == alignX) {
                preX = bounds.right - preWh2.width() * scalePercent;
            }
            canvas.save();
            canvas.translate(preX, preY);
            canvas.scale(scalePercent, scalePercent);
            drawLine(canvas, time, preLineInfo2, preWh2.width(), preWh2.height(), (int)(alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        if(null != nextLineInfo) {
            // The nearest later line keeps 0.6 scale and brightens from 0.64, its look as the
            // second later line, to its resting 0.8. It sits one margin below the current line.
            float alpha = 0.8f, scalePercent = 0.6f;
            if(premoveProgress > 0){
                alpha = 0.64f + 0.16f * premoveProgress;
            }
            float nextX = bounds.centerX() - nextWh.width() * scalePercent / 2, nextY = 1*(bounds.centerY() + currentWh.height() / 2.0f) + mLineMargin;
            if (0 == alignX) {
                nextX = bounds.left;
            } else if (2 == alignX) {
                nextX = bounds.right - nextWh.width() * scalePercent;
            }
            canvas.save();
            canvas.translate(nextX, nextY);
            canvas.scale(scalePercent, scalePercent);
            drawLine(canvas, time, nextLineInfo, nextWh.width(), nextWh.height(), (int)(alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        if(null != nextLineInfo2) {
            // The second later line fades in from 0 to its resting 0.64 during the roll. It is
            // placed below the nearest later line, offset by that line's 0.6-scaled height and a
            // second margin; that line always exists when this one does.
            float alpha = 0.64f, scalePercent = 0.6f;
            if(premoveProgress > 0){
                alpha = 0.64f * premoveProgress;
            }
            float nextX = bounds.centerX() - nextWh2.width() * scalePercent / 2, nextY = 1*(bounds.centerY() + currentWh.height() / 2.0f) + mLineMargin + nextWh.height() * 0.6f + mLineMargin;
            if (0 == alignX) {
                nextX = bounds.left;
            } else if (2 == alignX) {
                nextX = bounds.right - nextWh2.width() * scalePercent;
            }
            canvas.save();
            canvas.translate(nextX, nextY);
            canvas.scale(scalePercent, scalePercent);
            drawLine(canvas, time, nextLineInfo2, nextWh2.width(), nextWh2.height(), (int)(alpha * 255), Color.WHITE, 0);
            canvas.restore();
        }

        canvas.restore();

        // The box is scaled about its centre by the line scale, without rotation. E.g. a 300x200
        // box at scale 0.5 becomes 150x100 around the same centre.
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
