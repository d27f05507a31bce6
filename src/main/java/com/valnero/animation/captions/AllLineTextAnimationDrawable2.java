/*
 * Draws one frame of a caption animation in which each subtitle line, held as a bitmap, enters
 * with one of eleven effects while the lines before it are moved, scaled or rotated as a group.
 * Each frame scales the canvas to a 600-unit design width and picks the current line from the play
 * head. It then offsets the canvas by that line's offset and turns elapsed time into a progress
 * ratio that selects the phase inside the chosen effect. Every effect stores the line's resting
 * matrix in mLineMatrix and a block matrix under the same key in mBlockMatrix, then calls
 * blockMove. Two effects read the previous line's stored matrix as a pivot, so these maps carry
 * state from frame to frame. Export frames put block transforms straight at their end values,
 * while preview frames ease them during the entrance phase.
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
 * Overrides only draw; every field and helper used below (mLineInfos, mScaleRatios, mLineMatrix,
 * mBlockMatrix, getMatrix, blockMove and the rest) is inherited from AllLineTextAnimationDrawable.
 */
public class AllLineTextAnimationDrawable2 extends AllLineTextAnimationDrawable {

    /**
     * Passes the context and line list to the parent with no extra setup, so any state draw relies
     * on must be prepared by the parent or inside draw itself.
     */
    public AllLineTextAnimationDrawable2(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * The order of steps matters: save, scale to design units, init, choose the line, translate,
     * animate, restore, then publish the draw config. The only early exit after save restores
     * first, so saves and restores stay paired on every path.
     */
    @Override
    public void draw(Canvas canvas, long playHead, boolean renderToFile) {
        // In the shown code mIsInitMatrix is true only while the init block below runs, so a
        // preview draw that starts while it is set returns without touching the canvas. An export
        // draw still goes ahead and skips the init block.
        if (mIsInitMatrix && !renderToFile) {
            return;
        }
        // Paired with restore on both the no-line exit and the normal end; the scale and translate
        // below must not leak into whatever draws on this canvas next.
        canvas.save();

        // All positions below are in design units, where the canvas is 600 wide whatever its real
        // pixel width.
        final int animationWidth = 600;
        // Float division, e.g. a 1080-pixel-wide canvas gives 1080 / 600 = 1.8, so one design unit
        // covers 1.8 pixels and x = 600 reaches the right edge.
        float scaleRatio = (float) canvas.getWidth() / animationWidth;
        canvas.scale(scaleRatio, scaleRatio);

        // A margin of zero is treated as unset and replaced by 60 design units; every horizontal
        // resting position below starts at mLeftMargin.
        if (mLeftMargin == 0) {
            mLeftMargin = 60;
        }

        // Runs on every call that enters with the flag false, which in the shown code is each call
        // past the guard. It runs after the canvas scale, so initMatrix receives the already
        // scaled canvas.
        if (!mIsInitMatrix) {
            // The flag stays true only while the two helpers run and is cleared straight after;
            // see the guard at the top of draw for what that blocks.
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // Integer division drops the remainder, e.g. a play head of 1,234,567 becomes 1234; line
        // lookup and progress use this reduced value.
        long pts = playHead / 1000;
        // The result indexes mLineInfos and the per-line helpers; -1 means no line is active at
        // this time.
        final int lineNumber = getCurrentLineIndex(pts);

        // With no active line nothing is drawn and setDrawConfig is skipped, but the saved canvas
        // state must still be restored.
        if (lineNumber == -1) {
            canvas.restore();
            return;
        }

        LineInfo lineInfo = mLineInfos.get(lineNumber);
        float x = lineInfo.getOffsetX();
        float y = lineInfo.getOffsetY();
        // The per-line offset is applied in design units, after the scale, so every position
        // computed below is relative to this line's offset.
        canvas.translate(x, y);
        int index = lineNumber - 1;

        long beginTime = lineInfo.getBeginTime();
        // The effect plays over the first two thirds of the line's duration. Multiplying before
        // dividing in long arithmetic keeps precision, e.g. 3000 gives 2000 and 1000 gives 666.
        long duration = lineInfo.getDuration() * 2 / 3;

        // The phase thresholds below all end at 1.0, so each effect assumes ratio runs from 0 at
        // the line's start to 1 at the end of the shortened duration.
        float ratio = getLineProgress(pts, beginTime, duration);

        int index1 = lineNumber;
        if (lineNumber >= 11)
            index1 = (lineNumber - 2) % 9 + 2;

        // index1 is always in 0 to 10 for any lineNumber from 0 up, and each of those values has a
        // case, so exactly one branch runs per frame.
        switch (index1) {

            case 0://首句放大出现
            {
                // The vertical center of the canvas in design units, recomputed by the same
                // expression throughout. For a 1080 by 1920 canvas, 1920 * 600 / 1080 = 1066.67
                // units tall, so the center is 533.33.
                float drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                float drawX = ratio * mScaleRatios.get(0);
                // animationWidth / 2 is integer division and gives 300, the horizontal center of
                // the design width.
                drawBitmap(canvas, getLineBitmap(0), drawX, animationWidth / 2, drawY);
                Matrix matrix = getMatrix(getLineBitmap(0), mScaleRatios.get(0), animationWidth / 2, drawY);
                mLineMatrix.put(0, matrix);
            }
            break;
            case 1://从右下缩放进入，再绕X轴摆动
            {
                // Phase boundaries as fractions of ratio: the entrance takes 0 to 0.5, then three
                // swing phases take 0.1 each and the last takes 0.2. Each phase turns its slice
                // back into a 0 to 1 progress.
                Float[] timestamps = new Float[5];
                timestamps[0] = 0.5f;
                timestamps[1] = 0.6f;
                timestamps[2] = 0.7f;
                timestamps[3] = 0.8f;
                timestamps[4] = 1.0f;

                float drawX;
                float drawY;

                // The entrance slides the point passed to drawBitmap from the full scaled width
                // right of the margin to half of it, and from one scaled height below the center
                // to the center. With margin 60, scale 0.5 and a bitmap 800 by 100: x goes 460 to
                // 260 and y goes 583.33 to 533.33 on a 1080 by 1920 canvas. At ratio 0.25 x is 460
                // + (260 - 460) * 0.5 = 360.
                if (ratio < timestamps[0]) {
                    drawX = (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth());
                    drawX = drawX + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - drawX) * ratio / timestamps[0];
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * ratio / timestamps[0];
                    // The first scale factor grows from 0 to the line's scale ratio over the
                    // entrance while the second stays at the full ratio. Both reach full value at
                    // ratio 0.5, where the swing phases take over at the resting position.
                    drawBitmap(canvas, getLineBitmap(lineNumber), mScaleRatios.get(lineNumber) * ratio / timestamps[0], mScaleRatios.get(lineNumber), drawX, drawY);
                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    // Maps this phase's slice of ratio to 0 to 1, e.g. ratio 0.55 gives (0.55 -
                    // 0.5) / 0.1 = 0.5.
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float up = 0;
                    float down = 30;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float up = 30;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float up = 0;
                    float down = -15;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    // The final phase spans 0.8 to 1.0, twice as long as the others, so ratio 0.9
                    // gives progress 0.5.
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    float up = -15;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                }

                // The resting matrix is stored whatever the phase, so anything reading mLineMatrix
                // sees the line at full scale, at the margin plus half its scaled width, on the
                // center line.
                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    drawX = this.mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), drawX, drawY);
                    mLineMatrix.put(index, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        drawX = this.mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        // E.g. a resting x of 260 and ratio 0.25 give 300 + (260 - 300) * 0.5 =
                        // 280; ratio 0 gives exactly 300, matching the previous frame's placement.
                        drawX = 300 + (drawX - 300) * ratio / timestamps[0];
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                        matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), drawX, drawY);
                        mLineMatrix.put(index, matrix);
                    } else {
                        drawX = this.mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                        matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), drawX, drawY);
                        mLineMatrix.put(index, matrix);
                    }
                }

                // Export frames place the block transform at its end value directly rather than
                // easing it by ratio.
                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    drawX = this.mLeftMargin;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                    // A scale of 1 about any pivot leaves the matrix as identity, so in this case
                    // the block matrix is only the vertical translation added next.
                    matrix.preScale(1, 1, drawX, drawY);
                    // Negative, so the block moves up by the distance getMoveDistance returns for
                    // this line.
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);
                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        matrix.preScale(1, 1, drawX, drawY);
                        // The shift grows linearly over the entrance, e.g. a move distance of 40
                        // at ratio 0.25 gives -40 * 0.25 / 0.5 = -20. It reaches the full -40 at
                        // ratio 0.5, matching the else branch, so there is no jump.
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    } else {
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        matrix.preScale(1, 1, drawX, drawY);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }

                // Called after both mLineMatrix and mBlockMatrix have been updated for this frame;
                // blockMove receives only the line number.
                blockMove(canvas, lineNumber);
            }
            break;
            case 2://从下方淡入，再上下弹动
            {
                // Thresholds for effects with a 0.4 entrance followed by six phases of 0.1 each;
                // ratio 0.45 is progress 0.5 of the first bounce.
                Float[] timestamps = new Float[7];
                timestamps[0] = 0.4f;
                timestamps[1] = 0.5f;
                timestamps[2] = 0.6f;
                timestamps[3] = 0.7f;
                timestamps[4] = 0.8f;
                timestamps[5] = 0.9f;
                timestamps[6] = 1.0f;

                float drawX;
                float drawY;
                // Moves the draw point up by one scaled line height to the center line over the
                // entrance. With scale 0.5 and height 100 on a 1080 by 1920 canvas, y goes from
                // 583.33 to 533.33, reaching 558.33 at ratio 0.2.
                if (ratio < timestamps[0]) {//to change alpha from 0 to 1
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * ratio / timestamps[0];
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    // The same 0 to 1 progress drives changeAlpha, so the fade and the upward
                    // slide finish together at ratio 0.4.
                    changeAlpha(canvas, ratio / timestamps[0], getLineBitmap(lineNumber), matrix);

                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float left = 0;
                    // E.g. scale 0.5 and bitmap height 100 give a = 0.5 * 100 * 0.2 = 10 here,
                    // then 5 and 2.5 in the later pairs, so each bounce is half the one before.
                    float top = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);
                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float top = 0;
                    float left = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[4]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[5]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[4]) / (timestamps[5] - timestamps[4]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[5]) / (timestamps[6] - timestamps[5]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                }

                // As in every case, the stored resting matrix ignores the bounce, so later frames
                // read the line's settled position.
                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    drawX = this.mLeftMargin;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                    // The block is shrunk to half size about the point at the left margin, half a
                    // scaled line height below the center line, then moved up by the full move
                    // distance.
                    matrix.preScale(0.5f, 0.5f, drawX, drawY);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);
                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        // Both axes shrink linearly from 1 to 0.5 over the entrance, e.g. ratio
                        // 0.2 gives 1 - 0.2 * 0.5 / 0.4 = 0.75. At ratio 0.4 this reaches 0.5,
                        // matching the else branch.
                        matrix.preScale(1 - ratio * 0.5f / timestamps[0], 1 - ratio * 0.5f / timestamps[0], drawX, drawY);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    } else {
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        matrix.preScale(0.5f, 0.5f, drawX, drawY);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;

            // Same thresholds, swing pairs and resting matrix as case 1. Here the entrance builds
            // a single matrix and both scale factors grow together. The previous line is not
            // repositioned, and the block ends enlarged rather than unscaled.
            case 3://从右下缩放进入，再绕X轴摆动
            {
                Float[] timestamps = new Float[5];
                timestamps[0] = 0.5f;
                timestamps[1] = 0.6f;
                timestamps[2] = 0.7f;
                timestamps[3] = 0.8f;
                timestamps[4] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {
                    drawX = (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth());
                    drawX = drawX + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - drawX) * ratio / timestamps[0];
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * ratio / timestamps[0];
                    // Both scale factors grow from 0 to the line's scale ratio over the first half
                    // of ratio, e.g. ratio 0.25 gives half the ratio on each axis.
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber) * ratio / timestamps[0], mScaleRatios.get(lineNumber) * ratio / timestamps[0], drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float up = 0;
                    float down = 30;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float up = 30;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float up = 0;
                    float down = -15;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    float up = -15;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                }

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                // The block ends at 1.2 times its size about the same pivot as the other cases,
                // then is moved up by the full move distance.
                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    drawX = this.mLeftMargin;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                    matrix.preScale(1.2f, 1.2f, drawX, drawY);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        // Growth is linear from 1 to 1.2 over the entrance, e.g. ratio 0.25 gives
                        // 1 + 0.2 * 0.25 / 0.5 = 1.1; the upward shift eases over the same span.
                        matrix.preScale(1 + 0.2f * ratio / timestamps[0], 1 + 0.2f * ratio / timestamps[0], drawX, drawY);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);

                    } else {
                        matrix = new Matrix();
                        drawX = this.mLeftMargin;
                        drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                        matrix.preScale(1.2f, 1.2f, drawX, drawY);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;

            case 4://绕上一句左下角翻转进入，再上下弹动
            {
                // Same 0.4 entrance and six bounce phases as case 2; only the entrance and the
                // block transform differ.
                Float[] timestamps = new Float[7];
                timestamps[0] = 0.4f;
                timestamps[1] = 0.5f;
                timestamps[2] = 0.6f;
                timestamps[3] = 0.7f;
                timestamps[4] = 0.8f;
                timestamps[5] = 0.9f;
                timestamps[6] = 1.0f;

                // The previous line's bitmap bounds are mapped in place by its stored matrix, so
                // inRegion holds that line's on-canvas rectangle. This needs mLineMatrix to hold
                // an entry for index before this frame; a missing entry leaves matrix1 null.
                RectF inRegion = new RectF(0, 0, getLineBitmap(index).getWidth(), getLineBitmap(index).getHeight());
                Matrix matrix1 = mLineMatrix.get(index);
                matrix1.mapRect(inRegion);

                float drawX;
                float drawY;
                if (ratio < timestamps[0]) {
                    // The angle falls linearly from 90 at ratio 0 to 0 at ratio 0.4, e.g. ratio
                    // 0.1 gives 90 * 0.75 = 67.5.
                    float rotateX = 90f * (1.0f - ratio / timestamps[0]);
                    float progress = ratio / timestamps[0];
                    // Simplifies to the margin plus half the scaled width times progress. With
                    // margin 60 and a scaled width of 400, x goes 60 to 260 and is 160 at progress
                    // 0.5.
                    drawX = this.mLeftMargin + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - this.mLeftMargin) * progress;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    // Both scale factors grow from 0 to the full ratio with the same progress that
                    // moves x and turns the angle.
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber) * progress, mScaleRatios.get(lineNumber) * progress, drawX, drawY);
                    // The pivot is the left and bottom of the previous line's mapped rectangle, so
                    // the new line turns in about that line's lower-left corner.
                    drawBitmapRotate(canvas, matrix, getLineBitmap(lineNumber), rotateX, inRegion.left, inRegion.bottom);

                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float left = 0;
                    float top = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float top = 0;
                    float left = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[4]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[5]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[4]) / (timestamps[5] - timestamps[4]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[5]) / (timestamps[6] - timestamps[5]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                }

                // Unlike the other cases, the resting matrix is built directly: scale by the
                // line's ratio, then translate so its top-left sits at the margin and half a
                // scaled height above the center. E.g. scale 0.5, height 100 and center 533.33 put
                // the top at 508.33.
                Matrix mt = new Matrix();
                mt.preScale(1.0f * mScaleRatios.get(lineNumber), 1.0f * mScaleRatios.get(lineNumber));
                drawX = this.mLeftMargin;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2;
                mt.postTranslate(drawX, drawY);
                mLineMatrix.put(lineNumber, mt);

                // The block rotates -90 degrees about the previous line's lower-left corner, the
                // pivot the new line entered around. It gets no vertical move distance in this
                // case.
                if (renderToFile) {//渲染导出
                    matrix1 = new Matrix();
                    float rotateDis = -90;
                    matrix1.postRotate(rotateDis, inRegion.left, inRegion.bottom);
                    mBlockMatrix.put(lineNumber, matrix1);
                    blockMove(canvas, lineNumber);
                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix1 = new Matrix();
                        // The rotation grows linearly to -90 over the entrance, e.g. ratio 0.2
                        // gives 0.2 * -90 / 0.4 = -45, and stays at -90 afterwards.
                        float rotateDis = ratio * -90 / timestamps[0];
                        matrix1.postRotate(rotateDis, inRegion.left, inRegion.bottom);
                        mBlockMatrix.put(lineNumber, matrix1);
                        blockMove(canvas, lineNumber);

                    } else {
                        matrix1 = new Matrix();
                        float rotateDis = -90;
                        matrix1.postRotate(rotateDis, inRegion.left, inRegion.bottom);
                        mBlockMatrix.put(lineNumber, matrix1);
                        blockMove(canvas, lineNumber);
                    }
                }
            }
            break;
            case 5://从下方淡入，再缩放律动
            {
                // Same 0.4 entrance as case 2; after the fade, the six phases pulse the scale
                // instead of offsetting the line.
                Float[] timestamps = new Float[7];
                timestamps[0] = 0.4f;
                timestamps[1] = 0.5f;
                timestamps[2] = 0.6f;
                timestamps[3] = 0.7f;
                timestamps[4] = 0.8f;
                timestamps[5] = 0.9f;
                timestamps[6] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {//to change alpha from 0 to 1
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * ratio / timestamps[0];
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    changeAlpha(canvas, ratio / timestamps[0], getLineBitmap(lineNumber), matrix);

                } else if (ratio < timestamps[1]) {
                    // The scale pulses through 1, 1.2, 0.9, 1.05, 0.97, 1.01 and back to 1 times
                    // the line's ratio, each step over 0.1 of ratio, so the swing shrinks and ends
                    // at rest.
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    // Despite their names, minRatio is the phase's start scale and maxRatio its
                    // end scale; either may be the larger.
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.2f;
                    float minRatio = mScaleRatios.get(lineNumber);
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[2]) {//to scale from 1.2 to 0.9
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 0.9f;
                    float minRatio = mScaleRatios.get(lineNumber) * 1.2f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[3]) {
                    // E.g. ratio 0.65 gives progress 0.5 and 0.9 + (1.05 - 0.9) * 0.5 = 0.975
                    // times the line's ratio.
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.05f;
                    float minRatio = mScaleRatios.get(lineNumber) * 0.9f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[4]) {
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 0.97f;
                    float minRatio = mScaleRatios.get(lineNumber) * 1.05f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[5]) {
                    float progress = (ratio - timestamps[4]) / (timestamps[5] - timestamps[4]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.01f;
                    float minRatio = mScaleRatios.get(lineNumber) * 0.97f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else {
                    float progress = (ratio - timestamps[5]) / (timestamps[6] - timestamps[5]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    // The last phase ends at exactly the line's ratio, so at ratio 1 the drawn
                    // scale matches the stored resting matrix.
                    float maxRatio = mScaleRatios.get(lineNumber);
                    float minRatio = mScaleRatios.get(lineNumber) * 1.01f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));
                }

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    // The block grows to 1.2 times its size about the pivot at the left margin,
                    // half a scaled line height below the center, then moves up by the full
                    // distance.
                    matrix.preScale(1.2f, 1.2f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        // Linear from 1 to 1.2 over the 0.4 entrance, e.g. ratio 0.2 gives 1.1;
                        // the upward shift eases over the same span.
                        matrix.preScale(1 + 0.2f * ratio / timestamps[0], 1 + 0.2f * ratio / timestamps[0], this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);

                    } else {
                        matrix = new Matrix();
                        matrix.preScale(1.2f, 1.2f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;
            case 6://从右下横向展开进入，再绕X轴摆动
            {
                // The entrance takes 0.6 of ratio here, and the four swing phases share the
                // remaining 0.4 at 0.1 each.
                Float[] timestamps = new Float[5];
                timestamps[0] = 0.6f;
                timestamps[1] = 0.7f;
                timestamps[2] = 0.8f;
                timestamps[3] = 0.9f;
                timestamps[4] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {
                    // Only the horizontal scale grows from 0 while the vertical scale stays at the
                    // full ratio. Meanwhile the point moves from the full scaled width right of
                    // the margin and one scaled height below the center to the resting point.
                    float progress = ratio / timestamps[0];
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth();
                    drawX = drawX + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - drawX) * progress;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber) * progress, mScaleRatios.get(lineNumber), drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float up = 0;
                    float down = 30;
                    // Same swing pairs as case 1: 0 to 30, 30 to 0, 0 to -15, -15 to 0, each over
                    // 0.1 of ratio.
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float up = 30;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float up = 0;
                    float down = -15;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    // 1.0f - timestamps[3] is the same 0.1 span as timestamps[4] - timestamps[3]
                    // in the other cases, so ratio 0.95 gives progress 0.5.
                    float progress = (ratio - timestamps[3]) / (1.0f - timestamps[3]);
                    float up = -15;
                    float down = 0;
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                }

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    matrix.preScale(1.2f, 1.2f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        // Linear from 1 to 1.2 over the 0.6 entrance, e.g. ratio 0.3 gives 1 + 0.2
                        // * 0.5 = 1.1, matching the 1.2 used from 0.6 on.
                        matrix.preScale(1 + 0.2f * ratio / timestamps[0], 1 + 0.2f * ratio / timestamps[0], this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    } else {
                        matrix = new Matrix();
                        matrix.preScale(1.2f, 1.2f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;

            case 7://从下方淡入，再上下弹动
            {
                // Same timing, fade-in and bounce as case 2; only the block's final scale differs.
                Float[] timestamps = new Float[7];
                timestamps[0] = 0.4f;
                timestamps[1] = 0.5f;
                timestamps[2] = 0.6f;
                timestamps[3] = 0.7f;
                timestamps[4] = 0.8f;
                timestamps[5] = 0.9f;
                timestamps[6] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {//to change alpha from 0 to 1
                    float progress = ratio / timestamps[0];
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    // The fade and the upward slide share one progress value, so both finish at
                    // ratio 0.4.
                    changeAlpha(canvas, progress, getLineBitmap(lineNumber), matrix);

                } else if (ratio < timestamps[1]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    float left = 0;
                    float top = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    // The fourth and fifth offsetY arguments alternate (0, a) and (a, 0) by
                    // position, with a at 20%, 10% and 5% of the scaled height.
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[2]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    float top = 0;
                    float left = (float) mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.2f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[3]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[4]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.1f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else if (ratio < timestamps[5]) {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[4]) / (timestamps[5] - timestamps[4]);
                    float left = 0;
                    float top = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                } else {
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    float progress = (ratio - timestamps[5]) / (timestamps[6] - timestamps[5]);
                    float top = 0;
                    float left = mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() * 0.05f;
                    offsetY(canvas, progress, getLineBitmap(lineNumber), left, top, matrix);

                }
                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    // The block shrinks to 0.8 times its size about the pivot at the left margin,
                    // half a scaled line height below the center, then moves up by the full
                    // distance.
                    matrix.preScale(0.8f, 0.8f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        // Linear from 1 to 0.8 over the entrance, e.g. ratio 0.2 gives 1 - 0.2 *
                        // 0.5 = 0.9.
                        matrix.preScale(1 - 0.2f * ratio / timestamps[0], 1 - 0.2f * ratio / timestamps[0], this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    } else {
                        matrix = new Matrix();
                        matrix.preScale(0.8f, 0.8f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;
            case 8://从左下缩放进入，再缩放律动
            {
                // Entrance of 0.4, then the same six scale-pulse phases as case 5.
                Float[] timestamps = new Float[7];
                timestamps[0] = 0.4f;
                timestamps[1] = 0.5f;
                timestamps[2] = 0.6f;
                timestamps[3] = 0.7f;
                timestamps[4] = 0.8f;
                timestamps[5] = 0.9f;
                timestamps[6] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {
                    // x moves from the margin to the resting x while y rises one scaled height to
                    // the center line, and both scales grow from 0. With margin 60 and a scaled
                    // width of 400, ratio 0.2 gives progress 0.5 and x = 160.
                    float progress = ratio / timestamps[0];
                    drawX = this.mLeftMargin + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - this.mLeftMargin) * progress;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber) * progress, mScaleRatios.get(lineNumber) * progress, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[1]) {
                    // Pulse steps match case 5: 1, 1.2, 0.9, 1.05, 0.97, 1.01, 1 times the line's
                    // ratio, each over 0.1 of ratio.
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.2f;
                    float minRatio = mScaleRatios.get(lineNumber);
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[2]) {//to scale from 1.2 to 0.9
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 0.9f;
                    float minRatio = mScaleRatios.get(lineNumber) * 1.2f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[3]) {
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.05f;
                    float minRatio = mScaleRatios.get(lineNumber) * 0.9f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[4]) {
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 0.97f;
                    float minRatio = mScaleRatios.get(lineNumber) * 1.05f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else if (ratio < timestamps[5]) {
                    float progress = (ratio - timestamps[4]) / (timestamps[5] - timestamps[4]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber) * 1.01f;
                    float minRatio = mScaleRatios.get(lineNumber) * 0.97f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));

                } else {
                    float progress = (ratio - timestamps[5]) / (timestamps[6] - timestamps[5]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float maxRatio = mScaleRatios.get(lineNumber);
                    float minRatio = mScaleRatios.get(lineNumber) * 1.01f;
                    float drawRatio = minRatio + (maxRatio - minRatio) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), drawRatio, drawX, drawY);
                    drawBitmap(canvas, matrix, getLineBitmap(lineNumber));
                }

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    // The block halves in size about the pivot at the left margin, half a scaled
                    // line height below the center, then moves up by the full distance.
                    matrix.preScale(0.5f, 0.5f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        // Linear from 1 to 0.5 over the entrance, e.g. ratio 0.3 gives 1 - 0.5 *
                        // 0.75 = 0.625.
                        matrix.preScale(1 - 0.5f * ratio / timestamps[0], 1 - 0.5f * ratio / timestamps[0], this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);

                    } else {
                        matrix = new Matrix();
                        matrix.preScale(0.5f, 0.5f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;
            case 9://从下方淡入，再绕X轴摆动
            {
                // A 0.6 fade-in, then the four 0.1 swing phases used by cases 1, 3 and 6.
                Float[] timestamps = new Float[5];
                timestamps[0] = 0.6f;
                timestamps[1] = 0.7f;
                timestamps[2] = 0.8f;
                timestamps[3] = 0.9f;
                timestamps[4] = 1.0f;

                float drawX;
                float drawY;

                if (ratio < timestamps[0]) {
                    // The fade and the rise by one scaled line height share this progress and
                    // finish together at ratio 0.6.
                    float progress = ratio / timestamps[0];
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight();
                    drawY = drawY + ((float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 - drawY) * progress;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    changeAlpha(canvas, progress, getLineBitmap(lineNumber), matrix);

                } else if (ratio < timestamps[1]) {
                    // Swing pairs passed to rotateX run 0 to 30, 30 to 0, 0 to -15, -15 to 0, so
                    // each phase starts at the angle the one before ended on.
                    float progress = (ratio - timestamps[0]) / (timestamps[1] - timestamps[0]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float up = 0;
                    float down = 30;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[2]) {
                    float progress = (ratio - timestamps[1]) / (timestamps[2] - timestamps[1]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float up = 30;
                    float down = 0;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else if (ratio < timestamps[3]) {
                    float progress = (ratio - timestamps[2]) / (timestamps[3] - timestamps[2]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float up = 0;
                    float down = -15;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);

                } else {
                    float progress = (ratio - timestamps[3]) / (timestamps[4] - timestamps[3]);
                    drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                    drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                    float up = -15;
                    float down = 0;
                    Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                    rotateX(canvas, progress, getLineBitmap(lineNumber), up, down, matrix, false);
                }

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix = new Matrix();
                    // The block grows to 1.5 times its size about the pivot at the left margin,
                    // half a scaled line height below the center, then moves up by the full
                    // distance.
                    matrix.preScale(1.5f, 1.5f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                    float dis = -getMoveDistance(lineNumber);
                    matrix.postTranslate(0, dis);
                    mBlockMatrix.put(lineNumber, matrix);

                } else { //非导出
                    if (ratio < timestamps[0]) {//开始到结束代表效果的第一个动作完毕，进行滚动动作
                        matrix = new Matrix();
                        // Linear from 1 to 1.5 over the 0.6 entrance, e.g. ratio 0.3 gives 1 + 0.5
                        // * 0.5 = 1.25.
                        matrix.preScale(1 + 0.5f * ratio / timestamps[0], 1 + 0.5f * ratio / timestamps[0], this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber) * ratio / timestamps[0];
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);

                    } else {
                        matrix = new Matrix();
                        matrix.preScale(1.5f, 1.5f, this.mLeftMargin, (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2 + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getHeight() / 2);
                        float dis = -getMoveDistance(lineNumber);
                        matrix.postTranslate(0, dis);
                        mBlockMatrix.put(lineNumber, matrix);
                    }
                }
                blockMove(canvas, lineNumber);
            }
            break;
            case 10://从右侧翻转进入
            {
                // As in case 4, the previous line's stored matrix must exist; mapRect turns
                // inRegion into that line's on-canvas rectangle, whose bottom and top are used as
                // pivot heights below.
                RectF inRegion = new RectF(0, 0, getLineBitmap(index).getWidth(), getLineBitmap(index).getHeight());
                Matrix matrix1 = mLineMatrix.get(index);
                matrix1.mapRect(inRegion);

                float drawX;
                float drawY;

                // No phases here: the whole ratio drives the entrance. x moves from the full
                // scaled width right of the margin to the resting x, e.g. 460 to 260, reaching 360
                // at ratio 0.5.
                drawX = (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth());
                drawX = drawX + (this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2 - drawX) * ratio;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                // The horizontal scale stays full while the vertical scale grows from 0 with
                // ratio.
                float ratioX = mScaleRatios.get(lineNumber);
                float ratioY = mScaleRatios.get(lineNumber) * ratio;
                Matrix matrix = getMatrix(getLineBitmap(lineNumber), ratioX, ratioY, drawX, drawY);
                float down = -90;
                // The angle eases from -90 at ratio 0 to 0 at ratio 1, e.g. ratio 0.25 gives
                // -67.5.
                float rotateX = down * (1 - ratio);
                // The pivot x of 600 is the right edge of the design width, at the height of the
                // previous line's bottom.
                drawBitmapRotate(canvas, matrix, getLineBitmap(lineNumber), rotateX, 600, inRegion.bottom);

                drawX = this.mLeftMargin + mScaleRatios.get(lineNumber) * getLineBitmap(lineNumber).getWidth() / 2;
                drawY = (float) canvas.getHeight() * animationWidth / canvas.getWidth() / 2;
                // The resting matrix at full scale on the center line is stored regardless of
                // ratio, for the frames that follow.
                matrix = getMatrix(getLineBitmap(lineNumber), mScaleRatios.get(lineNumber), drawX, drawY);
                mLineMatrix.put(lineNumber, matrix);

                if (renderToFile) {//渲染导出
                    matrix1 = new Matrix();
                    // 600 + 60 is the design width plus the default margin, a fixed value that
                    // does not follow mLeftMargin.
                    float right = 600 + 60;
                    float rotateDis = 90;
                    // The pivot y sits one previous-line height above that line's top, e.g. a top
                    // of 480 and a height of 50 give 430.
                    matrix1.postRotate(rotateDis, right, inRegion.top - inRegion.height());
                    mBlockMatrix.put(lineNumber, matrix1);
                    blockMove(canvas, lineNumber);
                } else { //非导出
                    matrix1 = new Matrix();
                    float right = 600 + 60;
                    // The block rotation grows with the whole ratio, e.g. ratio 0.25 gives 22.5
                    // degrees, and reaches 90 at ratio 1 as in the export branch.
                    float rotateDis = ratio * 90;
                    matrix1.postRotate(rotateDis, right, inRegion.top - inRegion.height());
                    mBlockMatrix.put(lineNumber, matrix1);
                    blockMove(canvas, lineNumber);
                }
            }
            break;
        }

        // Undoes the scale and the line translation applied since save.
        canvas.restore();
        // The reported rectangle starts at the line offset, spans the 600-unit design width, and
        // is as tall as the design-unit vertical center, computed in float. For a 1080 by 1920
        // canvas the height is 1920 * 300 / 1080 = 533.33. It is computed after restore from the
        // same x and y used for the translate.
        setDrawConfig(new AnimationDrawConfig(new RectF(x, y, x + 600f, y + (float) canvas.getHeight() * 300 / canvas.getWidth()), null));
    }

}
