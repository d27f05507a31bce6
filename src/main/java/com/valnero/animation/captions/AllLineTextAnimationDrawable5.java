/*
 * Draws one frame of an animated caption sequence. For the given time it picks the active LineInfo
 * and animates that line's bitmap into a logical scene 600 units wide, using one of twelve
 * entrance effects chosen from the line index. Each effect except the first also writes a
 * transform into mBlockMatrix for that index and then calls blockMove. Every effect stores the
 * line's resting matrix in mLineMatrix, and effects 4 and 10 read the entry for the previous
 * index, so that entry must have been stored by an earlier frame. Preview mode jumps the block
 * transforms to their end values, and each drawn frame ends by publishing its scene rectangle
 * through setDrawConfig.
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
 * Overrides only draw. The line bitmaps, scale ratios, both matrix maps, the margin, the init flag
 * and every drawing helper used here belong to AllLineTextAnimationDrawable, because this class
 * declares no fields of its own.
 */
public class AllLineTextAnimationDrawable5 extends AllLineTextAnimationDrawable {

    /**
     * Hands the context and line list to the superclass unchanged.
     */
    public AllLineTextAnimationDrawable5(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    // 以(px, py)为中心缩放，再向上移动moveDistance
    private static Matrix blockScaleMatrix(float scaleX, float scaleY, float px, float py, float moveDistance) {
        // On a fresh identity matrix, preScale about the pivot followed by postTranslate gives
        // scale-then-shift. For example, scale 1.2, pivot (60, 560) and moveDistance 40 map (60,
        // 500) to (60, 560 + (500 − 560) × 1.2 − 40) = (60, 448). Each call returns a new Matrix,
        // so no two mBlockMatrix entries share an instance.
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY, px, py);
        // The shift is applied after the scale, so moveDistance is not itself multiplied by the
        // scale factors.
        matrix.postTranslate(0.0f, -moveDistance);
        return matrix;
    }

    /**
     * A frame is skipped without drawing and without setDrawConfig in two cases: the init flag is
     * raised outside preview, or no line is active. Otherwise the canvas is scaled to scene units,
     * shifted by the line's offsets, and handed to the chosen effect.
     */
    @Override
    public void draw(Canvas canvas, long currentTime, boolean isPreview) {
        // The flag is raised only during the initScaleRatio/initMatrix window below, so only a
        // draw arriving inside that window can return here. It returns before canvas.save(), so
        // there is nothing to restore.
        if (mIsInitMatrix && !isPreview) {
            return;
        }
        // Balanced by the restore on the no-line path and by the restore after the switch.
        canvas.save();
        // Maps a 600-unit logical width onto the canvas. For example, a 1080-pixel-wide canvas
        // gives a scale of 1.8, and every coordinate below (offsets, mLeftMargin, 300, sceneY) is
        // in these units.
        float scale = canvas.getWidth() / 600.0f;
        canvas.scale(scale, scale);
        // A zero margin becomes 60 units, a tenth of the scene width, before it feeds the scale
        // ratios and every left-aligned position.
        if (mLeftMargin == 0) {
            mLeftMargin = 60;
        }
        // The flag is lowered again right after the two init calls, so a draw that starts with it
        // lowered reruns initScaleRatio and initMatrix on every frame. initMatrix receives the
        // canvas after it has been scaled.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }
        // Integer division drops the remainder (2999 becomes 2), so line lookup and progress both
        // work in whole units of currentTime / 1000.
        long currentSecondTime = currentTime / 1000;
        int index = getCurrentLineIndex(currentSecondTime);
        // A value of −1 means no line is active. The canvas is restored here to balance save(),
        // and no draw config is published for this frame.
        if (index == -1) {
            canvas.restore();
            return;
        }
        // Canvas height expressed in the same 600-wide units. A 1080×1920 canvas gives 1920 × 600
        // / 1080 ≈ 1066.7, so centerY ≈ 533.3, and sceneY / 2 is the vertical middle every effect
        // aims for.
        float sceneY = canvas.getHeight() * 600.0f / canvas.getWidth();
        LineInfo lineInfo = mLineInfos.get(index);
        float translatePointX = lineInfo.getOffsetX();
        float translatePointY = lineInfo.getOffsetY();
        // Translating after scaling means the offsets are in scene units and shift everything
        // drawn on this canvas until restore. The same offsets later position targetFrame.
        canvas.translate(translatePointX, translatePointY);
        long beginTime = lineInfo.getBeginTime();
        // Multiplying before the integral division keeps precision: 5 × 2 / 3 = 3, whereas 5 / 3 ×
        // 2 would give 2. Progress is computed against this shortened duration.
        long duration = lineInfo.getDuration() * 2 / 3;
        float centerY = sceneY / 2;
        // Read by effects 1, 4 and 10. For index 0 it would be −1, but effect 0 never touches it.
        int preIndex = index - 1;
        // Each effect splits progress into windows and rescales it to a local v that runs from 0
        // to 1 across its window. For example, progress 0.65 against boundaries 0.6 and 0.7 gives
        // v = (0.65 − 0.6) / 0.1 = 0.5.
        float progress = getLineProgress(currentSecondTime, beginTime, duration);
        // 前12行各用一种效果，之后按第3到第12行的效果循环
        int effectIndices = index < 12 ? index : (index - 2) % 10 + 2;
        switch (effectIndices) {
            case 0: {
                //首行按进度缩放显示在画面中央
                float translateMatrix = mScaleRatios.get(0) * 0.8f * progress;
                float translatePoint1 = 300.0f;
                drawBitmap(canvas, getLineBitmap(0), translateMatrix,
                        translatePoint1, centerY);
                Matrix matrix = getMatrix(getLineBitmap(0),
                        mScaleRatios.get(0), translatePoint1, centerY);
                mLineMatrix.put(0, matrix);
                break;
            }
            case 1: {
                //行快速入画面，绕x轴转30度再往回转
                Float[] duration1 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                if (progress < duration1[0]) {
                    float v = progress / duration1[0];
                    // x starts at the margin plus the full scaled width and ends at the margin
                    // plus half of it, the centre of the left-aligned resting spot. y starts one
                    // scaled line height below sceneY / 2. With margin 60, ratio 0.5 and width
                    // 400, x moves from 260 to 160.
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    // 水平滑入
                    translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * v;
                    translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * v;
                    // Only the first scale argument grows with v; the second stays at the full
                    // ratio throughout the slide.
                    float translateMatrix4 = mScaleRatios.get(index) * v;
                    float translateMatrix5 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration1[1]) {
                    // Each rotation window recomputes the same resting matrix and lets rotateX
                    // apply the tilt for the local v.
                    float v = (progress - duration1[0]) / (duration1[1] - duration1[0]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else if (progress < duration1[2]) {
                    float v = (progress - duration1[1]) / (duration1[2] - duration1[1]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                } else if (progress < duration1[3]) {
                    float v = (progress - duration1[2]) / (duration1[3] - duration1[2]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else {
                    // This last window also catches any progress ≥ 0.9, so v would exceed 1 if
                    // progress ever passed 1.0.
                    float v = (progress - duration1[3]) / (duration1[4] - duration1[3]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                }
                // The stored resting matrix is the left-aligned, vertically centred placement
                // whatever stage drew. centerY still equals sceneY / 2 at this point.
                float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY);
                mLineMatrix.put(index, matrix);
                // Because effect 1 runs only for index 1, preIndex is 0, which effect 0 stored
                // centred at x = 300. Preview places it straight at its left-aligned centre;
                // otherwise it slides there during the first 0.6 of progress and stays afterwards.
                if (isPreview) {
                    float translateMatrix2 = mLeftMargin + mScaleRatios.get(preIndex) * getLineBitmap(preIndex).getWidth() / 2;
                    centerY = sceneY / 2;
                    matrix = getMatrix(getLineBitmap(preIndex), mScaleRatios.get(preIndex), translateMatrix2, centerY);
                    mLineMatrix.put(preIndex, matrix);
                } else if (progress < duration1[0]) {
                    float v = progress / duration1[0];
                    // With ratio 0.5, width 400 and margin 60 the target centre is 160, so at v =
                    // 0.5 the previous line's centre is 300 + (160 − 300) × 0.5 = 230.
                    float translateMatrix3 = 300.0f + (mLeftMargin
                            + mScaleRatios.get(preIndex) * getLineBitmap(preIndex).getWidth() / 2 - 300.0f) * v;
                    centerY = sceneY / 2;
                    matrix = getMatrix(getLineBitmap(preIndex), mScaleRatios.get(preIndex), translateMatrix3, centerY);
                    mLineMatrix.put(preIndex, matrix);
                } else {
                    float translateMatrix2 = mLeftMargin + mScaleRatios.get(preIndex) * getLineBitmap(preIndex).getWidth() / 2;
                    centerY = sceneY / 2;
                    matrix = getMatrix(getLineBitmap(preIndex), mScaleRatios.get(preIndex), translateMatrix2, centerY);
                    mLineMatrix.put(preIndex, matrix);
                }
                // The block scales about x = mLeftMargin and y = centerY plus half the scaled line
                // height. Outside preview it grows from 1 to 1.2 and rises by progress / 0.6 of
                // the move distance. For example, progress 0.3 gives v = 0.06, a scale of 0.06 /
                // 0.6 + 1 = 1.1, and half the distance. Preview and later stages hold 1.2 and the
                // full distance.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1.2f, 1.2f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration1[0]) {
                    float v = 0.2f * progress;
                    mBlockMatrix.put(index, blockScaleMatrix(v / duration1[0] + 1f, v / duration1[0] + 1f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration1[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(1.2f, 1.2f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                // Every effect except 0 writes the mBlockMatrix entry for index before calling
                // blockMove with that same index.
                blockMove(canvas, index);
                break;
            }
            case 2: {
                //字符快速入画面，往y轴转30度再往回转一个角度
                Float[] duration2 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                if (progress < duration2[0]) {
                    float v = progress / duration2[0];
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    centerY = sceneY / 2;
                    // The line starts one scaled line height below the middle and rises to sceneY
                    // / 2 as v goes from 0 to 1. Both scale arguments stay at the full ratio,
                    // while changeAlpha receives v.
                    float centerY1 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix4 = mScaleRatios.get(index);
                    float translateMatrix5 = mScaleRatios.get(index);
                    centerY1 = centerY1 + (centerY - centerY1) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, centerY1);
                    changeAlpha(canvas, v, getLineBitmap(index), matrix);
                } else if (progress < duration2[1]) {
                    float v = (progress - duration2[0]) / (duration2[1] - duration2[0]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else if (progress < duration2[2]) {
                    float v = (progress - duration2[1]) / (duration2[2] - duration2[1]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                } else if (progress < duration2[3]) {
                    float v = (progress - duration2[2]) / (duration2[3] - duration2[2]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    // sceneY is a float, so sceneY / 2.0f gives the same value as sceneY / 2 in
                    // the other windows.
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 0, 15, matrix, false);
                } else {
                    float v = (progress - duration2[3]) / (duration2[4] - duration2[3]);
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 15, 0, matrix, false);
                }
                // centerY is reassigned to the value it already holds; the resting matrix again
                // ignores the current stage.
                float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                centerY = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY);
                mLineMatrix.put(index, matrix);
                // Here the block shrinks: 1 − 0.5 × progress / 0.6 reaches 0.5 at progress 0.6,
                // and progress 0.3 gives 0.75. Preview and later windows hold 0.5 and the full
                // move distance.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(0.5f, 0.5f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration2[0]) {
                    float v = progress * 0.5f;
                    mBlockMatrix.put(index, blockScaleMatrix(1f - v / duration2[0], 1f - v / duration2[0], mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration2[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(0.5f, 0.5f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 3: {
                //行缩放滑入画面，再上下弹跳
                Float[] duration3 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                if (progress < duration3[0]) {
                    float v = progress / duration3[0];
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    // 水平滑入
                    translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * v;
                    translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * v;
                    // Unlike effect 1, both scale arguments grow with v, so the line expands on
                    // both axes as it slides.
                    float translateMatrix4 = mScaleRatios.get(index) * v;
                    float translateMatrix5 = mScaleRatios.get(index) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration3[1]) {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[0]) / (duration3[1] - duration3[0]);
                    // With ratio 0.5 and bitmap height 80 the scaled height is 40, giving an
                    // amplitude of 8 in this window and the next, 4 in the middle pair, and 2 in
                    // the last pair.
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.2f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else if (progress < duration3[2]) {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[1]) / (duration3[2] - duration3[1]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.2f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                } else if (progress < duration3[3]) {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[2]) / (duration3[3] - duration3[2]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.1f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else if (progress < duration3[4]) {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[3]) / (duration3[4] - duration3[3]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.1f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                } else if (progress < duration3[5]) {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[4]) / (duration3[5] - duration3[4]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.05f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else {
                    float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    float v = (progress - duration3[5]) / (duration3[6] - duration3[5]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.05f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                }

                // Built directly instead of through getMatrix: scale by the ratio, then place the
                // top-left at the margin and sceneY / 2 minus half the scaled height. With sceneY
                // 1066.7, ratio 0.5 and height 80, the top lands at y ≈ 513.3.
                matrix = new Matrix();
                matrix.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                matrix.postTranslate(mLeftMargin, sceneY / 2 - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                mLineMatrix.put(index, matrix);
                // The block scale stays 1 in every branch. Only the upward move follows progress /
                // 0.4 before settling at the full distance.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration3[0]) {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration3[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 4: {
                //旋转90°入画，上方文字块同时旋转
                RectF rectF = new RectF(0, 0, getLineBitmap(preIndex).getWidth(), getLineBitmap(preIndex).getHeight());
                Matrix matrix = mLineMatrix.get(preIndex);
                matrix.mapRect(rectF);
                // The angle falls from 90 to 0 as progress goes from 0 to 1; progress 0.25 gives
                // 67.5.
                float translateAngle = (1f - progress) * 90f;
                float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                float translateMatrix2 = mScaleRatios.get(index);
                // Only the second scale argument grows with progress, the reverse of effect 1's
                // slide, where the first one grows.
                float translateMatrix3 = mScaleRatios.get(index) * progress;
                matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix3, translateMatrix1, centerY1);
                // drawBitmapRotate receives the previous line's mapped left and bottom as its last
                // two arguments.
                drawBitmapRotate(canvas, matrix, getLineBitmap(index), translateAngle, rectF.left, rectF.bottom);
                // The resting matrix is built the same way as in effect 3: scaled by the ratio,
                // top-left at the margin, vertically centred on sceneY / 2.
                matrix = new Matrix();
                matrix.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                matrix.postTranslate(mLeftMargin, centerY1 - mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                mLineMatrix.put(index, matrix);
                // The block turns by −90 × progress about the same corner, reaching −90 at the
                // end; preview uses −90 at once. This effect involves no scale and no move
                // distance.
                if (isPreview) {
                    matrix = new Matrix();
                    matrix.postRotate(-90, rectF.left, rectF.bottom);
                    mBlockMatrix.put(index, matrix);
                } else {
                    matrix = new Matrix();
                    matrix.postRotate(-90 * progress, rectF.left, rectF.bottom);
                    mBlockMatrix.put(index, matrix);
                }
                blockMove(canvas, index);
                break;
            }
            case 5: {
                //渐显上移入画面，再缩放弹动
                Float[] duration5 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                float translateMatrix1;
                float translateMatrix2;
                float translateMatrix3;
                if (progress < duration5[0]) {
                    float v = progress / duration5[0];
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float centerY1 = sceneY / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    translateMatrix3 = mScaleRatios.get(index);
                    float translateMatrix4 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    centerY1 = translateMatrix4 + (centerY1 - translateMatrix4) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix3, translateMatrix1, centerY1);
                    changeAlpha(canvas, v, getLineBitmap(index), matrix);
                } else if (progress < duration5[1]) {
                    // Progress 0.45 gives v = 0.5 and a scale of ratio × 1.1.
                    float v = (progress - duration5[0]) / (duration5[1] - duration5[0]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    float translateMatrix4 = translateMatrix2 + ((mScaleRatios.get(index) * 1.2f) - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration5[2]) {
                    // Progress 0.55 gives v = 0.5 and 1.2 + (0.9 − 1.2) × 0.5 = 1.05 times the
                    // ratio.
                    float v = (progress - duration5[1]) / (duration5[2] - duration5[1]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index) * 1.2f;
                    translateMatrix3 = mScaleRatios.get(index) * 0.9f;
                    float translateMatrix4 = translateMatrix2 + (translateMatrix3 - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration5[3]) {
                    float v = (progress - duration5[2]) / (duration5[3] - duration5[2]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index) * 0.9f;
                    translateMatrix3 = mScaleRatios.get(index) * 1.05f;
                    float translateMatrix4 = translateMatrix2 + (translateMatrix3 - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration5[4]) {
                    float v = (progress - duration5[3]) / (duration5[4] - duration5[3]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index) * 1.05f;
                    translateMatrix3 = mScaleRatios.get(index) * 0.97f;
                    float translateMatrix4 = translateMatrix2 + (translateMatrix3 - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration5[5]) {
                    float v = (progress - duration5[4]) / (duration5[5] - duration5[4]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index) * 0.97f;
                    translateMatrix3 = mScaleRatios.get(index) * 1.01f;
                    float translateMatrix4 = translateMatrix2 + (translateMatrix3 - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else {
                    float v = (progress - duration5[5]) / (duration5[6] - duration5[5]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index) * 1.01f;
                    translateMatrix3 = mScaleRatios.get(index) * 1f;
                    float translateMatrix4 = translateMatrix2 + (translateMatrix3 - translateMatrix2) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix1, sceneY / 2);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                }
                // The stored resting matrix uses the plain ratio, not the current bounce factor.
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                // The block grows to 1.5: 0.5 × progress / 0.4 + 1 gives 1.25 at progress 0.2 and
                // 1.5 at 0.4. Preview and later windows hold 1.5 and the full distance.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1.5f, 1.5f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration5[0]) {
                    float v = 0.5f * progress;
                    mBlockMatrix.put(index, blockScaleMatrix(v / duration5[0] + 1f, v / duration5[0] + 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration5[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(1.5f, 1.5f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 6: {
                //字符快速入画面，往y轴转30度再往回转一个角度
                Float[] duration6 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                float translateMatrix1;
                float translateMatrix2;
                if (progress < duration6[0]) {
                    float v = progress / duration6[0];
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();

                    translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * v;
                    translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * v;
                    float translateMatrix4 = mScaleRatios.get(index) * v;
                    float translateMatrix5 = mScaleRatios.get(index) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration6[1]) {
                    float v = (progress - duration6[0]) / (duration6[1] - duration6[0]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else if (progress < duration6[2]) {
                    float v = (progress - duration6[1]) / (duration6[2] - duration6[1]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                } else if (progress < duration6[3]) {
                    float v = (progress - duration6[2]) / (duration6[3] - duration6[2]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 0, 15, matrix, false);
                } else {
                    float v = (progress - duration6[3]) / (duration6[4] - duration6[3]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 15, 0, matrix, false);
                }
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                // The block shrinks to 0.5 exactly as in effect 2, following 1 − 0.5 × progress /
                // 0.6.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(0.5f, 0.5f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration6[0]) {
                    float v = 0.5f * progress;
                    mBlockMatrix.put(index, blockScaleMatrix(1f - v / duration6[0], 1f - v / duration6[0], mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration6[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(0.5f, 0.5f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 7: {
                // 缩放滑入画面
                float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                float translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();

                translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * progress;
                translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * progress;
                float translateMatrix4 = mScaleRatios.get(index) * progress;
                float translateMatrix5 = mScaleRatios.get(index) * progress;
                Matrix matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                drawBitmap(canvas, matrix, getLineBitmap(index));
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                // A block scale of 0.5 × progress + 1 reaches 1.5 at progress 1, and the move
                // distance scales linearly. Progress 0.4 gives 1.2 and 40% of the distance.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1.5f, 1.5f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(0.5f * progress + 1f, 0.5f * progress + 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress));
                }
                blockMove(canvas, index);
                break;
            }
            case 8: {
                //字符快速入画面，往y轴转30度再往回转一个角度
                Float[] duration8 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                float translateMatrix1;
                float translateMatrix2;
                if (progress < duration8[0]) {
                    float v = progress / duration8[0];
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();

                    translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * v;
                    translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * v;
                    float translateMatrix4 = mScaleRatios.get(index) * v;
                    float translateMatrix5 = mScaleRatios.get(index) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration8[1]) {
                    float v = (progress - duration8[0]) / (duration8[1] - duration8[0]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else if (progress < duration8[2]) {
                    float v = (progress - duration8[1]) / (duration8[2] - duration8[1]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    rotateY(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                } else if (progress < duration8[3]) {
                    float v = (progress - duration8[2]) / (duration8[3] - duration8[2]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 0, 15, matrix, false);
                } else {
                    float v = (progress - duration8[3]) / (duration8[4] - duration8[3]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2.0f);
                    rotateY(canvas, v, getLineBitmap(index), 15, 0, matrix, false);
                }
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1.2f, 1.2f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration8[0]) {
                    // 0.2 × progress / 0.6 + 1 gives 1.05 at progress 0.15 and 1.2 at 0.6, then
                    // holds 1.2.
                    float v = 0.2f * progress;
                    mBlockMatrix.put(index, blockScaleMatrix(v / duration8[0] + 1f, v / duration8[0] + 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration8[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(1.2f, 1.2f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 9: {
                // 渐显上移入画面，再上下弹跳
                Float[] duration4 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                float translateMatrix1;
                float translateMatrix2;
                if (progress < duration4[0]) {
                    float v = progress / duration4[0];
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float centerY1 = sceneY / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    float translateMatrix3 = mScaleRatios.get(index);
                    float translateMatrix4 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    centerY1 = translateMatrix4 + (centerY1 - translateMatrix4) * v;
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix3, translateMatrix1, centerY1);
                    changeAlpha(canvas, v, getLineBitmap(index), matrix);
                } else if (progress < duration4[1]) {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[0]) / (duration4[1] - duration4[0]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.2f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else if (progress < duration4[2]) {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[1]) / (duration4[2] - duration4[1]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.2f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                } else if (progress < duration4[3]) {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[2]) / (duration4[3] - duration4[2]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.1f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else if (progress < duration4[4]) {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[3]) / (duration4[4] - duration4[3]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.1f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                } else if (progress < duration4[5]) {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[4]) / (duration4[5] - duration4[4]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.05f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), 0, translateMatrix5, matrix);
                } else {
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    translateMatrix2 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix1, sceneY / 2);
                    float v = (progress - duration4[5]) / (duration4[6] - duration4[5]);
                    float translateMatrix3 = mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float translateMatrix5 = 0.05f * translateMatrix3;
                    offsetY(canvas, v, getLineBitmap(index), translateMatrix5, 0, matrix);
                }
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                // The block shrinks to 0.8: 1 − 0.2 × progress / 0.4 gives 0.9 at progress 0.2 and
                // 0.8 at 0.4.
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(0.8f, 0.8f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration4[0]) {
                    float v = 0.2f * progress;
                    mBlockMatrix.put(index, blockScaleMatrix(1f - v / duration4[0], 1f - v / duration4[0], mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration4[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(0.8f, 0.8f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            case 10: {
                //从中间缩放横入，上方文字块同时旋转90°
                RectF rectF = new RectF(0, 0, getLineBitmap(preIndex).getWidth(), getLineBitmap(preIndex).getHeight());
                Matrix matrix = mLineMatrix.get(preIndex);
                matrix.mapRect(rectF);
                float translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float beginTranslatePoint = 300f;
                // The centre x slides from 300, the middle of the scene width, toward the
                // left-aligned centre while both scales grow from 0. A target of 160 at progress
                // 0.25 gives 300 + (160 − 300) × 0.25 = 265.
                translateMatrix1 = beginTranslatePoint + (translateMatrix1 - beginTranslatePoint) * progress;
                float centerY1 = sceneY / 2;
                float translateMatrix2 = mScaleRatios.get(index) * progress;
                float translateMatrix3 = mScaleRatios.get(index) * progress;
                matrix = getMatrix(getLineBitmap(index), translateMatrix2, translateMatrix3, translateMatrix1, centerY1);
                drawBitmap(canvas, matrix, getLineBitmap(index));

                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                // The block turns by +90 × progress, the opposite sign to effect 4, about a pivot
                // with x fixed at 660 scene units and y one previous-line height above that line's
                // mapped top. Preview uses the full 90.
                if (isPreview) {
                    matrix = new Matrix();
                    matrix.postRotate(90, 660, rectF.top - rectF.height());
                    mBlockMatrix.put(index, matrix);
                } else {
                    matrix = new Matrix();
                    matrix.postRotate(90 * progress, 660, rectF.top - rectF.height());
                    mBlockMatrix.put(index, matrix);
                }
                blockMove(canvas, index);
                break;
            }
            case 11: {
                //行快速入画面，绕x轴转30度再往回转
                Float[] duration12 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                Matrix matrix;
                float translateMatrix1;
                if (progress < duration12[0]) {
                    float v = progress / duration12[0];
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float translateMatrix2 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float translateMatrix3 = sceneY / 2 + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    // 水平滑入
                    translateMatrix1 = translateMatrix1 + (translateMatrix2 - translateMatrix1) * v;
                    translateMatrix3 = translateMatrix3 + (sceneY / 2 - translateMatrix3) * v;
                    float translateMatrix4 = mScaleRatios.get(index) * v;
                    float translateMatrix5 = mScaleRatios.get(index);
                    matrix = getMatrix(getLineBitmap(index), translateMatrix4, translateMatrix5, translateMatrix1, translateMatrix3);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                } else if (progress < duration12[1]) {
                    float v = (progress - duration12[0]) / (duration12[1] - duration12[0]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else if (progress < duration12[2]) {
                    float v = (progress - duration12[1]) / (duration12[2] - duration12[1]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                } else if (progress < duration12[3]) {
                    float v = (progress - duration12[2]) / (duration12[3] - duration12[2]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 0, 30, matrix, false);
                } else {
                    float v = (progress - duration12[3]) / (duration12[4] - duration12[3]);
                    translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, sceneY / 2);
                    rotateX(canvas, v, getLineBitmap(index), 30, 0, matrix, false);
                }
                translateMatrix1 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float centerY1 = sceneY / 2;
                matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), translateMatrix1, centerY1);
                mLineMatrix.put(index, matrix);
                if (isPreview) {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                } else if (progress < duration12[0]) {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2,
                            getMoveDistance(index) * progress / duration12[0]));
                } else {
                    mBlockMatrix.put(index, blockScaleMatrix(1f, 1f, mLeftMargin,
                            centerY1 + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2, getMoveDistance(index)));
                }
                blockMove(canvas, index);
                break;
            }
            default:
                break;
        }
        // Balances the save made before scaling, so the caller's canvas state is back in place
        // before the draw config is published.
        canvas.restore();
        // The rectangle is in scene units: it starts at the line offsets, is 600 wide and is half
        // the scene height tall. A 1080×1920 canvas gives 1920 × 300 / 1080 ≈ 533.3.
        RectF targetFrame = new RectF(translatePointX, translatePointY, translatePointX + 600.0f,
                canvas.getHeight() * 300.0f / canvas.getWidth() + translatePointY);
        // Published only on frames where a line was active; the second constructor argument is
        // passed as null.
        setDrawConfig(new AnimationDrawConfig(targetFrame, null));
    }
}
