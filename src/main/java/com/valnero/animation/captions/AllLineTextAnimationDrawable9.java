/*
 * Draws one frame of a caption animation in which line bitmaps enter one at a time, in a logical
 * space 600 units wide that is scaled to fit the canvas width. draw finds the active line from the
 * playback time and picks an entry style from the line's index. It then draws that line
 * interpolated by its progress. For each line it records two matrices in the inherited mLineMatrix
 * and mBlockMatrix maps: the line's rest placement and a block transform. Those entries are stored
 * before blockMove is called with the same index. Styles 11 and 17 read the previous line's stored
 * rest matrix, so lines are expected to be reached in order.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * Subclass that supplies only the per-frame drawing; line data, scale ratios, margins, the matrix
 * maps and the drawing helpers all come from AllLineTextAnimationDrawable.
 */
public class AllLineTextAnimationDrawable9 extends AllLineTextAnimationDrawable{

    /**
     * Hands the context and line list to the superclass, which owns them as mLineInfos.
     */
    public AllLineTextAnimationDrawable9(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * Renders the frame at the given progress. isFinish switches the block matrices, and the
     * previous line in style 1, to their end values, while the entering line is still drawn at
     * currentRatio. Nothing is drawn and no draw config is set when no line is active at this
     * time.
     */
    @Override
    public void draw(Canvas canvas, long progress, boolean isFinish) {
        // mIsInitMatrix is true only while initScaleRatio and initMatrix run below. Any draw call
        // made during that window with isFinish false returns here at once. With isFinish true it
        // goes on but skips the re-initialisation.
        if(mIsInitMatrix && !isFinish){
            return;
        }
        // Outer save; it is matched by the restore before an early return, or by the final restore
        // after the switch.
        canvas.save();
        // Every coordinate below is in a space 600 units wide. For example, a 1080-pixel-wide
        // canvas gives ratio 1.8, so x = 300 lands at pixel 540.
        float ratio = canvas.getWidth() / 600f;
        canvas.scale(ratio, ratio);
        // A zero left margin is treated as unset and replaced, together with the bottom margin, by
        // 60 logical units.
        if(mLeftMargin == 0){
            mLeftMargin = 60;
            mBottomMargin = 60;
        }
        // Runs on every non-nested call, so scale ratios and matrices are rebuilt each frame.
        // initMatrix receives the canvas after the scale above has been applied.
        if(!mIsInitMatrix){
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            // Clearing the flag here lets the next frame initialise again and stops the
            // early-return guard from blocking later frames.
            mIsInitMatrix = false;
        }
        // Integer division truncates, so 2999 gives 2 and line selection moves only in whole steps
        // of 1000.
        long progressSecond = progress / 1000;
        int index = getCurrentLineIndex(progressSecond);
        // With no active line, only the outer save needs undoing. The draw config keeps whatever
        // value it had before.
        if(index == -1){
            canvas.restore();
            return;
        }
        // Canvas height in logical units. A 1080 x 1920 canvas gives 600 * 1920 / 1080 ≈ 1066.67,
        // so centerY below is about 533.33.
        float newHeight = 600f * canvas.getHeight() / canvas.getWidth();
        // Inner save for the margin and per-line translations, undone by the first of the two
        // restores after the switch.
        canvas.save();
        // Shifts everything up by the bottom margin, 60 by default. It happens before the line's
        // own offsets are applied.
        canvas.translate(0, -mBottomMargin);
        LineInfo currentInfo = mLineInfos.get(index);
        float offsetX = currentInfo.getOffsetX();
        float offsetY = currentInfo.getOffsetY();
        // The canvas translation uses the line's stored offsets. Later reassignments of the local
        // offsetX and offsetY inside the cases do not move the canvas.
        canvas.translate(offsetX, offsetY);

        long beginTime = currentInfo.getBeginTime();
        // The entry animation uses two thirds of the line's duration, computed with integer
        // arithmetic, so a duration of 5 gives 3.
        long maxDuration = currentInfo.getDuration() * 2 / 3L;
        // Index of the line entered just before this one. Styles 1, 11 and 17 read its bitmap,
        // scale or stored matrix.
        int preIndex = index - 1;
        // Fraction of the entry animation done, used as t in every from + (to - from) * t
        // interpolation below, where 0 gives the start value and 1 the end value.
        float currentRatio = getLineProgress(progressSecond, beginTime, maxDuration);
        Matrix matrix;
        RectF rectF;
        // lines after the 17th cycle through animation styles 1..17
        int currentIndex;
        if(index < 18){
            currentIndex = index;
        } else {
            // Worked values: index 18 gives 17 % 17 + 1 = 1, index 34 gives 33 % 17 + 1 = 17, and
            // index 35 starts again at 1. Only the first line ever reaches style 0. Every case
            // still reads bitmaps, ratios and map slots by index, not by currentIndex.
            currentIndex = preIndex % 17 + 1;
        }
        // Most styles share one shape. They draw the entering line, store its rest matrix under
        // index, store a block matrix under index, then call blockMove(canvas, index).
        switch (currentIndex) {
            // First line only. It grows from 0.9 to 1.0 of its scale ratio, centred at x = 300
            // (the middle of the 600-unit width) and vertically centred. No block matrix or
            // blockMove is used.
            case 0:
                float centerY1 = newHeight / 2f;
                float fromScale1 = mScaleRatios.get(0) * 0.9f;
                float toScale1 = mScaleRatios.get(0) * 1.0f;
                float imageScale1 = fromScale1 + (toScale1 - fromScale1) * currentRatio;
                drawBitmap(canvas, getLineBitmap(0), imageScale1, 300f, centerY1);
                // The stored rest matrix uses the full scale ratio, so it matches the last drawn
                // frame whatever currentRatio is now.
                matrix = getMatrix(getLineBitmap(0), mScaleRatios.get(0), 300f, centerY1);
                mLineMatrix.put(0, matrix);
                break;
            // The line grows from zero scale with its left edge fixed at the margin, while its top
            // edge rises so it ends vertically centred. The previous line slides from the
            // horizontal centre back to left-aligned.
            case 1:
                offsetX = mLeftMargin;
                float centerY = newHeight / 2f;
                // With centerY ≈ 533.33 and a scaled height of 40, fromY = 553.33 and toY =
                // 513.33, so at currentRatio 0.5 the top edge is at 533.33.
                float fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                float toY = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                offsetY = fromY + (toY - fromY) * currentRatio;
                // Scale interpolates from 0 to the full ratio. The matrix scales about the origin
                // and then translates, so the top-left corner sits at (offsetX, offsetY).
                float scaleRatio = 0 + (mScaleRatios.get(index) - 0) * currentRatio;
                matrix = new Matrix();
                matrix.preScale(scaleRatio, scaleRatio);
                matrix.postTranslate(offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                // Rest placement built by hand as scale then translate: top-left at (mLeftMargin,
                // toY), which is left-aligned and vertically centred at full scale.
                Matrix matrix00 = new Matrix();
                matrix00.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                matrix00.postTranslate(mLeftMargin, toY);
                mLineMatrix.put(index, matrix00);
                float fromX;
                float toX;
                // The previous line's centre x moves from 300 to the margin plus half its scaled
                // width. When finishing, it is placed straight at that end point, the value the
                // interpolation reaches at currentRatio 1.
                if(isFinish){
                    fromX = mLeftMargin + mScaleRatios.get(preIndex) * getLineBitmap(preIndex).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(preIndex), mScaleRatios.get(preIndex), fromX, centerY);
                    mLineMatrix.put(preIndex, matrix);
                } else {
                    fromX = mLeftMargin + mScaleRatios.get(preIndex) * getLineBitmap(preIndex).getWidth() / 2;
                    toX = 300f;
                    offsetX = toX + (fromX - toX) * currentRatio;
                    matrix = getMatrix(getLineBitmap(preIndex), mScaleRatios.get(preIndex), offsetX, centerY);
                    mLineMatrix.put(preIndex, matrix);
                }
                // A scale of 1 about any pivot leaves the points unchanged, so this block matrix
                // is only an upward shift by getMoveDistance(index), scaled by currentRatio unless
                // finishing.
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f, 1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f, 1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                // Called only after both map entries for this index have been stored for the
                // current frame.
                blockMove(canvas, index);
                break;
            // The line grows from zero while its centre moves from one full scaled width right of
            // the margin and half a scaled height below centre to left-aligned and vertically
            // centred.
            case 2:
                // The (x, y) given to drawBitmap and getMatrix here sit at the line's centre. The
                // rest x is the margin plus half the scaled width, which is the left-aligned spot
                // that case 1 builds by hand.
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                toY = centerY - 0;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = 0 + (mScaleRatios.get(index) - 0) * currentRatio;
                drawBitmap(canvas, getLineBitmap(index), scaleRatio, offsetX, offsetY);
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    // The pivot is the bottom-left corner of the entering line at rest: the
                    // margin, and centerY plus half the scaled height. The block scales about that
                    // corner from 1 to 1.2 while shifting up.
                    blockMatrix.preScale(1.2f, 1.2f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 0.2f*currentRatio, 1f + 0.2f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Full-size slide: the centre rises from one scaled line height below the middle to
            // the middle, with x fixed (fromX equals toX) and scale held at the full ratio.
            case 3:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index);
                matrix = getMatrix(getLineBitmap(index), scaleRatio, offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    // The block scale grows from 1 to 2 about the entering line's rest bottom-left
                    // corner, for example 1.5 at currentRatio 0.5.
                    blockMatrix.preScale(2f, 2f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 1f*currentRatio, 1f + 1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Same entry motion as style 1, but the previous line is left untouched. The block
            // shrinks from 1 to 0.8 while shifting up.
            case 4:
                offsetX = mLeftMargin;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                toY = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = 0 + (mScaleRatios.get(index) - 0) * currentRatio;
                matrix = new Matrix();
                matrix.preScale(scaleRatio, scaleRatio);
                matrix.postTranslate(offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.8f, 0.8f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f - 0.2f*currentRatio, 1f - 0.2f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Grow in place: fromY equals toY and fromX equals toX, so only the scale changes,
            // from 0 to the full ratio about the rest centre.
            case 5:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * 0;
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                // Only this scale changes over the animation. The block then grows from 1 to 1.1
                // about the rest bottom-left corner.
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f, 1.1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 0.1f*currentRatio, 1f + 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Same full-size upward slide as style 3. The block only shifts up, because its scale
            // stays at 1.
            case 6:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index);
                matrix = getMatrix(getLineBitmap(index), scaleRatio, offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f, 1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f, 1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Same as style 4: the line grows from zero with its left edge at the margin and rises
            // to centre, and the block shrinks to 0.8.
            case 7:
                offsetX = mLeftMargin;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                toY = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = 0 + (mScaleRatios.get(index) - 0) * currentRatio;
                matrix = new Matrix();
                matrix.preScale(scaleRatio, scaleRatio);
                matrix.postTranslate(offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.8f, 0.8f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f - 0.2f*currentRatio, 1f - 0.2f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Identical to style 7, including the 0.8 block shrink.
            case 8:
                offsetX = mLeftMargin;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                toY = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = 0 + (mScaleRatios.get(index) - 0) * currentRatio;
                matrix = new Matrix();
                matrix.preScale(scaleRatio, scaleRatio);
                matrix.postTranslate(offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.8f, 0.8f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f - 0.2f*currentRatio, 1f - 0.2f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Same upward slide as style 3, with the block growing to 1.1 as in style 5.
            case 9:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index);
                matrix = getMatrix(getLineBitmap(index), scaleRatio, offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f, 1.1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 0.1f*currentRatio, 1f + 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Grows in place from zero, with separate x and y scale arguments that currently take
            // equal values. The block shrinks from 1 to 0.9.
            case 10:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                // scaleY is kept apart from scaleRatio so this drawBitmap overload can take
                // independent horizontal and vertical scales.
                float scaleY = mScaleRatios.get(index) * currentRatio;
                drawBitmap(canvas, getLineBitmap(index), scaleRatio, scaleY, offsetX, offsetY);

                // Rest matrix built by hand with its top-left at the margin and centerY minus half
                // the scaled height, giving the same left-aligned, centred spot as the getMatrix
                // rest placements.
                Matrix matrix001 = new Matrix();
                matrix001.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                float offsetY002 = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                matrix001.postTranslate(mLeftMargin, offsetY002);
                mLineMatrix.put(index, matrix001);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f, 0.9f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f - 0.1f*currentRatio, 1f - 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // The line grows from zero while rotating from 90 to 0 degrees about the previous
            // line's bottom-left corner. The block rotates from 0 to -90 degrees about that same
            // corner, with no shift.
            case 11:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * 0;
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                scaleY = mScaleRatios.get(index) * currentRatio;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, scaleY, offsetX, centerY);
                // Maps the previous bitmap's full bounds through that line's stored rest matrix,
                // giving its on-screen rectangle in the translated logical space.
                rectF = new RectF(0, 0, getLineBitmap(preIndex).getWidth(), getLineBitmap(preIndex).getHeight());
                // Relies on an entry for preIndex already stored by the previous line's frames.
                Matrix matrix1 = mLineMatrix.get(preIndex);
                matrix1.mapRect(rectF);
                // The angle 90 * (1 - currentRatio) starts at 90 and reaches 0 when the entry
                // animation completes, for example 45 at currentRatio 0.5.
                drawBitmapRotate(canvas, matrix, getLineBitmap(index), 90 * (1 - currentRatio), rectF.left, rectF.bottom);
                matrix00 = new Matrix();
                matrix00.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                offsetY = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                matrix00.postTranslate(mLeftMargin, offsetY);
                mLineMatrix.put(index, matrix00);
                // The block matrix is rotation only. -90 * currentRatio turns it a quarter turn
                // the opposite way about the previous line's bottom-left corner.
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(-90, rectF.left, rectF.bottom);
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(-90 * currentRatio, rectF.left, rectF.bottom);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Full-size upward slide like style 3, drawn through the separate-scale drawBitmap
            // overload, with the block shrinking to 0.9.
            case 12:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index);
                scaleY = mScaleRatios.get(index);
                drawBitmap(canvas, getLineBitmap(index), scaleRatio, scaleY, offsetX, offsetY);

                Matrix matrix0001 = new Matrix();
                matrix0001.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                offsetY002 = centerY - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2;
                matrix0001.postTranslate(mLeftMargin, offsetY002);
                mLineMatrix.put(index, matrix0001);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f, 0.9f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f - 0.1f*currentRatio, 1f - 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Grows in place from zero at the rest centre, like style 5. offsetY equals centerY
            // throughout, so passing centerY directly gives the same position.
            case 13:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * 0;
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                scaleY = mScaleRatios.get(index) * currentRatio;
                // Uses the getMatrix overload with separate x and y scales, both equal here.
                matrix = getMatrix(getLineBitmap(index), scaleRatio, scaleY, offsetX, centerY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                scaleRatio = mScaleRatios.get(index) * 1;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f, 1.1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 0.1f*currentRatio, 1f + 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Combined move: scale from 0, centre from one scaled width right of the margin and
            // one scaled height below centre to the rest position. The block grows to 1.1.
            case 14:
                // At currentRatio 0.5 with a margin of 60 and a scaled width of 200, x moves from
                // 260 toward 160 and sits at 210.
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                scaleY = mScaleRatios.get(index) * currentRatio;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, scaleY, offsetX, offsetY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f, 1.1f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1f + 0.1f*currentRatio, 1f + 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // Styles 15 and 16 share one body: grow in place from zero at the rest centre, as in
            // style 13, but with the block shrinking from 1 to 0.9.
            case 16:
            case 15:
                fromX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                offsetX = fromX + (toX - fromX) * currentRatio;
                centerY = newHeight / 2f;
                fromY = centerY + mScaleRatios.get(index) * 0;
                toY = centerY;
                offsetY = fromY + (toY - fromY) * currentRatio;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                scaleY = mScaleRatios.get(index) * currentRatio;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, scaleY, offsetX, centerY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                toX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                scaleRatio = mScaleRatios.get(index) * 1;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, toX, centerY);
                mLineMatrix.put(index, matrix);
                if(isFinish){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f, 0.9f, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index));
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // The block scale is 1 - 0.1 * currentRatio, for example 0.95 at currentRatio
                    // 0.5, about the entering line's rest bottom-left corner.
                    blockMatrix.preScale(1f - 0.1f*currentRatio, 1f - 0.1f*currentRatio, mLeftMargin, centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    blockMatrix.postTranslate(0, -getMoveDistance(index) * currentRatio);
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
            // The line grows from zero centred at x = 300, and its rest placement stays
            // horizontally centred rather than left-aligned. The block rotates from 0 to 90
            // degrees.
            case 17:
                // This x is used both for the drawn frame and for the stored rest matrix.
                offsetX = 300;
                centerY = newHeight / 2f;
                scaleRatio = mScaleRatios.get(index) * currentRatio;
                scaleY = mScaleRatios.get(index) * currentRatio;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, scaleY, offsetX, centerY);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                scaleRatio = mScaleRatios.get(index) * 1;
                matrix = getMatrix(getLineBitmap(index), scaleRatio, offsetX, centerY);
                mLineMatrix.put(index, matrix);

                // As in style 11, the previous line's rectangle comes from its stored rest matrix,
                // so that entry must already exist.
                rectF = new RectF(0, 0, getLineBitmap(preIndex).getWidth(), getLineBitmap(preIndex).getHeight());
                matrix1 = mLineMatrix.get(preIndex);
                matrix1.mapRect(rectF);
                if(isFinish) {
                    Matrix blockMatrix = new Matrix();
                    // The pivot x is 660, past the right edge of the 600-unit space. Its y is one
                    // height of the previous line above that line's top edge.
                    blockMatrix.postRotate(90, 660f, rectF.top - rectF.height());
                    mBlockMatrix.put(index, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(90 * currentRatio, 660f, rectF.top - rectF.height());
                    mBlockMatrix.put(index, blockMatrix);
                }
                blockMove(canvas, index);
                break;
        }
        // Undoes the inner save, dropping the bottom-margin and per-line translations.
        canvas.restore();

        // Undoes the outer save, removing the width-based scale.
        canvas.restore();
        // Reads the offsets again from currentInfo because the local offsetX and offsetY were
        // overwritten in the cases. The rectangle is 600 wide and half the logical height tall,
        // for example 533.33 for a 1080 x 1920 canvas.
        setDrawConfig(new AnimationDrawConfig(new RectF(currentInfo.getOffsetX(), currentInfo.getOffsetY(), currentInfo.getOffsetX() + 600, currentInfo.getOffsetY() + 300f * canvas.getHeight() / canvas.getWidth()), null));
    }
}
