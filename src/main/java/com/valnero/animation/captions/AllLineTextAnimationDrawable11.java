/*
 * Draws one caption line per frame onto a canvas rescaled to a 600-unit-wide space, picking the
 * line from the play time and animating its entry with one of fourteen effects chosen by its
 * index. Each frame measures the line's progress through the first two-thirds of its duration and
 * splits it into sub-phases. The inherited helpers getMatrix, drawBitmap, rotateX, rotateY,
 * drawBitmapRotate, showGraduallyFromLeft and changeAlpha then draw the line bitmap. Every effect
 * records the line's resting matrix in mLineMatrix, and effects 1 to 13 also store a block matrix
 * in mBlockMatrix and call blockMove. Effects 1, 2 and 8 reach back to the previous line, either
 * rewriting its stored matrix or reading it for a pivot, so they depend on that line's entry
 * already being in mLineMatrix.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * Adds no fields of its own; it works on the superclass's line list, per-line scale ratios and
 * matrix maps, and overrides draw with its own effect sequence.
 */
public class AllLineTextAnimationDrawable11 extends AllLineTextAnimationDrawable {


    /**
     * Hands the context and line list to AllLineTextAnimationDrawable, then sets the inherited
     * mMaxAnimationDurationMs to 1000; how that value is applied is decided outside this class.
     */
    public AllLineTextAnimationDrawable11(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        mMaxAnimationDurationMs = 1000;
    }


    /**
     * Renders the frame for one play time. isFinalFrame makes every block matrix, and in effect 1
     * the previous line's matrix, jump to its end state instead of being interpolated. It is also
     * the only way past the guard while the matrices are being initialised. The canvas is saved
     * after the guard and restored on both the no-line exit and the normal end, so the caller gets
     * it back with its own transform.
     */
    @Override
    public void draw(Canvas canvas, long timeMillis, boolean isFinalFrame) {
        // mIsInitMatrix is true only while initScaleRatio and initMatrix run below, so a non-final
        // draw made during that window returns before anything is saved or drawn, while a
        // final-frame draw still goes through.
        if (mIsInitMatrix && !isFinalFrame)
            return;
        canvas.save();
        // Maps the 600-unit layout onto the real canvas: a 1080-pixel-wide canvas gives ratio 1.8,
        // so x = 300 lands at pixel 540. All coordinates below, including the line offsets, margin
        // and pivots, are in these units.
        float ratio = canvas.getWidth() / 600f;
        canvas.scale(ratio, ratio);
        // A zero margin is treated as unset and replaced by 60 units, which is 108 pixels on a
        // 1080-pixel canvas; this happens before initScaleRatio receives the margin.
        if (mLeftMargin == 0)
            mLeftMargin = 60;

        // The flag is raised before and cleared after the two init calls, so it marks only this
        // span; because it is false again afterwards, this block runs on every draw that reaches
        // here. initScaleRatio gets the defaulted margin and runs before initMatrix gets the
        // already scaled canvas.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // The play time comes in microseconds; integer division by 1000 gives milliseconds, the
        // unit of the line begin times and durations, so 2,500,999 becomes 2500.
        long currentSecond = timeMillis / 1000;
        // The index selects the LineInfo, the bitmap via getLineBitmap, the scale via mScaleRatios
        // and the effect; -1 means no line belongs to this time.
        int currentLineId = getCurrentLineIndex(currentSecond);

        // 判断当前时间是否在有效时间之内
        if (currentLineId == -1) {
            // Undoes the save and scale from above before leaving, so the caller's canvas is not
            // left scaled; setDrawConfig is not called for such frames.
            canvas.restore();
            return;
        }

        /**
         * 画布在宽度为600的坐标系中的高度
         */
        float tempY = 600f * canvas.getHeight() / canvas.getWidth();

        LineInfo lineInfo = mLineInfos.get(currentLineId);
        float offsetX = lineInfo.getOffsetX();
        float offsetY = lineInfo.getOffsetY();
        // Offsets come from the line data and are applied after the scale, so an offsetX of 10
        // moves everything 18 pixels on a 1080-pixel canvas.
        canvas.translate(offsetX, offsetY);

        // 文字起始时间
        long beginTime = lineInfo.getBeginTime();
        // 动画时长为文字持续时间的2/3
        long duration = lineInfo.getDuration() * 2L / 3L;
        //行的特效类型
        int animationType;
        int lastIndex = currentLineId - 1;
        // The effect window is two-thirds of the line's duration starting at beginTime: a 3000 ms
        // line gives a 2000 ms window. The thresholds below treat the returned progress as a
        // fraction where 1 means the window is over.
        float lineTimePercent = getLineProgress(currentSecond, beginTime, duration);
        if (currentLineId >= 14)
            animationType = lastIndex % 13 + 1;
        else animationType = currentLineId;

        // Only effect 0 leaves the block matrix alone and skips blockMove; every other case ends
        // by storing a block matrix for the current index and calling blockMove with it.
        switch (animationType) {
            // Effect 0 keeps the line centred at x = 300, the horizontal middle of the 600-unit
            // space, and at tempY / 2 throughout: static for the first 60 percent of progress,
            // then a two-step tilt through rotateX. It only records the line matrix and does not
            // move the block.
            case 0: {
                Float[] scaleRatios1 = {0.6f, 0.8f, 1f};
                if (lineTimePercent < scaleRatios1[0]) {
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    int endX = 300;
                    // On a 1080 by 1920 canvas tempY is 600 × 1920 / 1080, about 1066.7, so this
                    // vertical centre is about 533.3 units.
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios1[1]) {
                    // Remaps the 0.6–0.8 span to 0–1 for rotateX: progress 0.7 gives (0.7 − 0.6) /
                    // 0.2 = 0.5, halfway from 0 to 30.
                    float startTimePercent = (lineTimePercent - scaleRatios1[0]) / (scaleRatios1[1] - scaleRatios1[0]);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    int endX = 300;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                    rotateX(canvas, startTimePercent, getLineBitmap(currentLineId), 0, 30, lineMatrix, false);
                } else {
                    // Same remapping for 0.8–1.0 with the end values swapped, so the tilt goes
                    // from 30 back to 0 and meets the static pose at progress 1.
                    float startTimePercent = (lineTimePercent - scaleRatios1[1]) / (scaleRatios1[2] - scaleRatios1[1]);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    int endX = 300;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                    rotateX(canvas, startTimePercent, getLineBitmap(currentLineId), 30, 0, lineMatrix, false);
                }
                float endX = 300;
                float endY = tempY / 2;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);

                break;
            }
            // Effect 1 raises the new line into place while the previous line slides from the
            // middle to the left margin and the block shrinks to 0.9 and moves up. Up to 80
            // percent the line travels from one scaled line height below the centre to the centre
            // while rotateX goes from −90 to 10; the remaining 20 percent settles the tilt from 10
            // to 0.
            case 1: {
                Float[] scaleRatios2 = {0.8f, 1f};
                if (lineTimePercent < scaleRatios2[0]) {
                    float percent = lineTimePercent / scaleRatios2[0];
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    // endX is mLeftMargin plus half the scaled width, the midpoint of a line whose
                    // left edge sits on the margin: margin 60, scale 0.5 and a 400-pixel-wide
                    // bitmap give 60 + 100 = 160.
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    // tempL is one scaled line height below the centre, where the rise starts:
                    // with centre 533.3, scale 0.5 and an 80-pixel-high bitmap, tempL is 573.3 and
                    // percent 0.5 gives endY 553.3.
                    float tempL = tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight();
                    float endY = tempL + (tempY / 2 - tempL) * percent;
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateX(canvas, percent, getLineBitmap(currentLineId), -90, 10, lineMatrix, false);
                } else {
                    float percent = (lineTimePercent - scaleRatios2[0]) / (scaleRatios2[1] - scaleRatios2[0]);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateX(canvas, percent, getLineBitmap(currentLineId), 10, 0, lineMatrix, false);
                }
                // The resting matrix stored for this line is the left-aligned, vertically centred
                // pose whatever the progress, so later reads of mLineMatrix see the final
                // placement even mid-animation.
                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endY = tempY / 2;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //上一行的移动
                if (isFinalFrame) {
                    // On the final frame the previous line is put straight at its own left-aligned
                    // resting place instead of being interpolated.
                    endX = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2f;
                    endY = tempY / 2;
                    float scaleRatio = mScaleRatios.get(lastIndex);
                    lineMatrix = getMatrix(getLineBitmap(lastIndex), scaleRatio, endX, endY);
                    mLineMatrix.put(lastIndex, lineMatrix);
                } else if (lineTimePercent < scaleRatios2[0]) {
                    // During the first 80 percent the previous line's centre x moves from 300 to
                    // its left-aligned midpoint; with endX1 = 160, percent 0.25 gives 300 + (160 −
                    // 300) × 0.25 = 265. Its vertical centre stays at tempY / 2.
                    float percent = lineTimePercent / scaleRatios2[0];
                    float endX1 = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2f;
                    float startX1 = 300f;
                    endX = startX1 + (endX1 - startX1) * percent;
                    endY = tempY / 2;
                    float scaleRatio = mScaleRatios.get(lastIndex);
                    lineMatrix = getMatrix(getLineBitmap(lastIndex), scaleRatio, endX, endY);
                    mLineMatrix.put(lastIndex, lineMatrix);
                } else {
                    endX = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2f;
                    endY = tempY / 2;
                    float scaleRatio = mScaleRatios.get(lastIndex);
                    lineMatrix = getMatrix(getLineBitmap(lastIndex), scaleRatio, endX, endY);
                    mLineMatrix.put(lastIndex, lineMatrix);
                }

                //模块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // The block pivot is the bottom-left corner of the resting current line: x on
                    // the margin, y at tempY / 2 plus half the scaled height. Scaling about it
                    // keeps that corner fixed, and the translation then lifts the block by
                    // getMoveDistance.
                    matrix.preScale(0.9f, 0.9f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios2[0]) {
                    // 模块缩小并向上移动
                    float percent = lineTimePercent / scaleRatios2[0];
                    Matrix matrix = new Matrix();
                    float scaleRatio;
                    // Block scale falls from 1 to 0.9 with percent; percent 0.5 gives 0.95, and
                    // the block has risen half of getMoveDistance(currentLineId).
                    scaleRatio = 1 - 0.1f * percent;
                    matrix.preScale(scaleRatio, scaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * percent);
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    //模块在 缩小后 继续向上移动
                    Matrix matrix = new Matrix();
                    matrix.preScale(0.9f, 0.9f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                }

                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 2 swings the new line in by rotating it about the bottom-left corner of the
            // previous line's box, then wobbles it with rotateY, while the block rotates −90
            // degrees about the same corner.
            case 2: {
                //上一行框的位置
                RectF lastLineRectF = new RectF(0, 0, getLineBitmap(lastIndex).getWidth(), getLineBitmap(lastIndex).getHeight());
                // Maps the previous line's bitmap bounds through its stored matrix to get its box
                // in 600-unit space; this needs an entry for lastIndex in mLineMatrix, written
                // earlier for that line.
                mLineMatrix.get(lastIndex).mapRect(lastLineRectF);
                Float[] scaleRatios3 = {0.6f, 0.8f, 1f};
                if (lineTimePercent < scaleRatios3[0]) {
                    float percent = lineTimePercent / scaleRatios3[0];
                    float endX1 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    // The angle runs from 90 at progress 0 to 0 at progress 0.6; progress 0.3
                    // gives percent 0.5 and angle 45, with the previous line's left and bottom as
                    // pivot.
                    float angle = 90 * (1 - percent);
                    Matrix lineMatrix1 = getMatrix(bitmap, scaleX, scaleY, endX1, endY);
                    drawBitmapRotate(canvas, lineMatrix1, getLineBitmap(currentLineId), angle, lastLineRectF.left, lastLineRectF.bottom);
                } else if (lineTimePercent < scaleRatios3[1]) {
                    float percent = (lineTimePercent - scaleRatios3[0]) / (scaleRatios3[1] - scaleRatios3[0]);
                    float endX1 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX1, endY);
                    // From 0.6 to 0.8 rotateY goes from 0 to 10, and from 0.8 to 1 back from 10 to
                    // 0, with the line at its left-aligned resting position.
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 0, 10, lineMatrix, false);
                } else {
                    float percent = (lineTimePercent - scaleRatios3[1]) / (scaleRatios3[2] - scaleRatios3[1]);
                    float endX1 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId);
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX1, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 10, 0, lineMatrix, false);
                }
                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endY = tempY / 2;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //块翻转
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // Android rotation angles are in degrees, with positive turning clockwise on
                    // screen; the block ends turned −90 about the previous line's bottom-left
                    // corner, reaches that at progress 0.6 and then holds it.
                    matrix.postRotate(-90, lastLineRectF.left, lastLineRectF.bottom);
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios3[0]) {
                    float percent = lineTimePercent / scaleRatios3[0];
                    Matrix matrix = new Matrix();
                    // The rotation grows linearly: progress 0.3 gives percent 0.5 and −45 degrees.
                    matrix.postRotate(-90 * percent, lastLineRectF.left, lastLineRectF.bottom);
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90, lastLineRectF.left, lastLineRectF.bottom);
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 3 reveals the line with showGraduallyFromLeft at its left-aligned resting
            // place, driven by the overall progress, and lifts the block by getMoveDistance ×
            // progress without scaling it.
            case 3: {//逐字显示：自左向右
                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;

                float endY = tempY / 2;
                float scaleX = mScaleRatios.get(currentLineId);

                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                showGraduallyFromLeft(canvas, lineTimePercent, getLineBitmap(currentLineId), lineMatrix);
                //更改文本行的Matrix
                lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // preScale(1, 1) about any pivot leaves the matrix unchanged, so here the
                    // block matrix is a pure upward translation by getMoveDistance.
                    matrix.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 4 flips the line in about the y axis from 90 to 0 while it rises one scaled
            // height to the centre during the first 60 percent, then wobbles 0→10→0→5→0 in four
            // 10-percent steps. The block shrinks to 0.8 while rising over the same first 60
            // percent.
            case 4: {//翻转
                Float[] scaleRatios4 = {0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if (lineTimePercent < scaleRatios4[0]) {
                    float percent = lineTimePercent / scaleRatios4[0];
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    // tempL is one full scaled line height below the centre, where the rise
                    // starts; with scale 0.5 and an 80-pixel-high bitmap the line starts 40 units
                    // lower.
                    float tempL = tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight();
                    float endY = tempL + (tempY / 2 - tempL) * percent;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 90, 0, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios4[1]) {
                    float percent = (lineTimePercent - scaleRatios4[0]) / (scaleRatios4[1] - scaleRatios4[0]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    // From 0.6 on the line sits at its resting centre and only the tilt passed to
                    // rotateY changes.
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 0, 10, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios4[2]) {

                    float percent = (lineTimePercent - scaleRatios4[1]) / (scaleRatios4[2] - scaleRatios4[1]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 10, 0, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios4[3]) {
                    float percent = (lineTimePercent - scaleRatios4[2]) / (scaleRatios4[3] - scaleRatios4[2]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    // Progress 0.85 falls here: (0.85 − 0.8) / 0.1 = 0.5, halfway from 0 to 5.
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 0, 5, lineMatrix, false);
                } else {
                    float percent = (lineTimePercent - scaleRatios4[3]) / (scaleRatios4[4] - scaleRatios4[3]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 5, 0, lineMatrix, false);
                }

                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endY = tempY / 2;
                float scaleX = mScaleRatios.get(currentLineId);
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //模块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // The final frame uses the end of the 60-percent ramp directly: scale 0.8
                    // about the bottom-left pivot and the full upward move.
                    matrix.preScale(0.8f, 0.8f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios4[0]) {
                    float percent = lineTimePercent / scaleRatios4[0];
                    // 模块缩小并向上移动
                    Matrix matrix = new Matrix();
                    // Scale drops from 1 to 0.8 by 0.2 × percent; percent 0.25 gives 0.95 and a
                    // lift of a quarter of getMoveDistance.
                    float scaleRatio = 1 - 0.2f * percent;
                    matrix.preScale(scaleRatio, scaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * percent);
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    //模块在 缩小后 继续向上移动
                    Matrix matrix = new Matrix();
                    matrix.preScale(0.8f, 0.8f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 5 reveals the line from the left like effect 3, but the block grows from 1 to
            // 1.2 as it rises, both in step with the overall progress.
            case 5: {//逐字显示：自左向右
                float tempX1 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endX = tempX1;
                float endY = tempY / 2;
                Bitmap bitmap = getLineBitmap(currentLineId);
                float scaleX = mScaleRatios.get(currentLineId);
                Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                showGraduallyFromLeft(canvas, lineTimePercent, getLineBitmap(currentLineId), lineMatrix);
                //更改文本行的Matrix
                lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1.2f, 1.2f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    Matrix matrix = new Matrix();
                    // Progress 0.5 gives scale 1.1 and half the move distance; at progress 1 this
                    // matches the final-frame matrix above.
                    float scaleRatio = 1 + 0.2f * lineTimePercent;
                    matrix.preScale(scaleRatio, scaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 6 follows effect 4 with a diagonal entry: the line's centre starts a full
            // scaled width right of the margin and one scaled height below the centre, and the
            // block shrinks to 0.5.
            case 6: {//翻转效果
                Float[] scaleRatios5 = {0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if (lineTimePercent < scaleRatios5[0]) {
                    float percent = lineTimePercent / scaleRatios5[0];
                    float tempX2 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth();
                    // endX interpolates from tempX2 to the resting midpoint, moving left by half a
                    // scaled width: margin 60 and scaled width 200 give 260 at the start and 160
                    // at percent 1.
                    float endX = tempX2 + (mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f - tempX2) * (percent);
                    float tempL = tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight();
                    float endY1 = tempL;
                    float endY = endY1 + (tempY / 2 - endY1) * percent;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 90, 0, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios5[1]) {
                    float percent = (lineTimePercent - scaleRatios5[0]) / (scaleRatios5[1] - scaleRatios5[0]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 0, 10, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios5[2]) {
                    float percent = (lineTimePercent - scaleRatios5[1]) / (scaleRatios5[2] - scaleRatios5[1]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 10, 0, lineMatrix, false);
                } else if (lineTimePercent < scaleRatios5[3]) {
                    float percent = (lineTimePercent - scaleRatios5[2]) / (scaleRatios5[3] - scaleRatios5[2]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 0, 5, lineMatrix, false);
                } else {
                    float percent = (lineTimePercent - scaleRatios5[3]) / (scaleRatios5[4] - scaleRatios5[3]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    float scaleX = mScaleRatios.get(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                    rotateY(canvas, percent, getLineBitmap(currentLineId), 5, 0, lineMatrix, false);
                }
                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endY = tempY / 2;
                float scaleRatio = mScaleRatios.get(currentLineId);
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleRatio, endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //模块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // On the final frame the block is at half size about the bottom-left pivot and
                    // fully lifted.
                    matrix.preScale(0.5f, 0.5f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios5[0]) {
                    float percent = lineTimePercent / scaleRatios5[0];
                    // 模块缩小并向上移动
                    Matrix matrix = new Matrix();
                    // Scale falls from 1 to 0.5: percent 0.5 gives 0.75. This reuses scaleRatio,
                    // which held the line scale only until the stored line matrix was built.
                    scaleRatio = 1 - 0.5f * percent;
                    matrix.preScale(scaleRatio, scaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * percent);
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    //模块在 缩小后 继续向上移动
                    Matrix matrix = new Matrix();
                    matrix.preScale(0.5f, 0.5f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 7 fades the line in with changeAlpha while its centre slides left from the
            // margin plus a full scaled width to the resting midpoint, both driven by overall
            // progress; the block only rises.
            case 7: {//渐显并左移
                float tempX2 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth();
                // With tempX2 = 260 and a resting midpoint of 160, progress 0.5 puts endX at 260 +
                // (160 − 260) × 0.5 = 210.
                float endX = tempX2 + (mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f - tempX2) * lineTimePercent;
                float endY = tempY / 2;
                float scaleX = mScaleRatios.get(currentLineId);
                Bitmap bitmap = getLineBitmap(currentLineId);
                Matrix lineMatrix = getMatrix(bitmap, scaleX, endX, endY);
                changeAlpha(canvas, lineTimePercent, getLineBitmap(currentLineId), lineMatrix);
                //更改文本行的Matrix
                endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                endY = tempY / 2;
                float scaleRatio = mScaleRatios.get(currentLineId);
                lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleRatio, endX, endY);
                mLineMatrix.put(currentLineId, lineMatrix);
                //块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 8 mirrors effect 2 on the right: the line swings in about x = 600 at the
            // previous line's bottom while its second getMatrix scale grows with progress, then
            // tilts with rotateX. The block rotates +90 about x = 660, one box height above the
            // previous line.
            case 8: {
                //上一行框的位置
                RectF lastLineRectF = new RectF(0, 0, getLineBitmap(lastIndex).getWidth(), getLineBitmap(lastIndex).getHeight());
                // Like effect 2, this needs the previous line's matrix to be present in
                // mLineMatrix.
                mLineMatrix.get(lastIndex).mapRect(lastLineRectF);
                Float[] scaleRatios6 = {0.8f, 0.9f, 1f};
                if (lineTimePercent < scaleRatios6[0]) {
                    float percent = lineTimePercent / scaleRatios6[0];
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleRatio = mScaleRatios.get(currentLineId);
                    // The first scale passed stays at the base ratio, while the second is the base
                    // times the overall progress, not the sub-phase percent; progress 0.4 gives
                    // 0.4 × base.
                    float scaleX = mScaleRatios.get(currentLineId) * lineTimePercent;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    // The angle runs from −90 at progress 0 to 0 at progress 0.8; progress 0.4
                    // gives percent 0.5 and −45.
                    float angle = -90 * (1 - percent);
                    Matrix lineMatrix = getMatrix(bitmap, scaleRatio, scaleX, endX, endY);
                    drawBitmapRotate(canvas, lineMatrix, getLineBitmap(currentLineId), angle, 600f, lastLineRectF.bottom);
                } else if (lineTimePercent < scaleRatios6[1]) {
                    float percent = (lineTimePercent - scaleRatios6[0]) / (scaleRatios6[1] - scaleRatios6[0]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    // The second scale keeps following overall progress and reaches the base ratio
                    // only at 1; progress 0.85 gives 0.85 × base while rotateX is halfway from 0
                    // to 10.
                    float scaleY = mScaleRatios.get(currentLineId) * lineTimePercent;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                    rotateX(canvas, percent, getLineBitmap(currentLineId), 0, 10, lineMatrix, false);
                } else {
                    float percent = (lineTimePercent - scaleRatios6[1]) / (scaleRatios6[2] - scaleRatios6[1]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId);
                    float scaleY = mScaleRatios.get(currentLineId) * lineTimePercent;
                    Bitmap bitmap = getLineBitmap(currentLineId);
                    Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                    rotateX(canvas, percent, getLineBitmap(currentLineId), 10, 0, lineMatrix, false);
                }
                float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), mScaleRatios.get(currentLineId), endX, tempY / 2);
                mLineMatrix.put(currentLineId, lineMatrix);

                //块翻转
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    // The pivot y is the previous line box's top minus its height, one box height
                    // above it. The rotation reaches 90 at progress 0.8 and is then held.
                    matrix.postRotate(90, 660f, lastLineRectF.top - lastLineRectF.height());
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios6[0]) {
                    float percent = lineTimePercent / scaleRatios6[0];
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90 * percent, 660f, lastLineRectF.top - lastLineRectF.height());
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90, 660f, lastLineRectF.top - lastLineRectF.height());
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 9 grows the line from zero scale to the base ratio about its resting
            // midpoint, both axes following overall progress; the block rises without scaling.
            case 9: {//从中间浮现
                float tempX1 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                float endX = tempX1;
                float endY = tempY / 2;
                // Progress 0.5 draws the line at half the base ratio on both axes.
                float scaleX = mScaleRatios.get(currentLineId) * lineTimePercent;
                float scaleY = mScaleRatios.get(currentLineId) * lineTimePercent;
                Bitmap bitmap = getLineBitmap(currentLineId);
                Matrix lineMatrix = getMatrix(bitmap, scaleX, scaleY, endX, endY);
                drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));

                //更改文本行的Matrix
                Matrix matrix1 = new Matrix();
                // Builds the resting matrix directly: scale by the base ratio, then translate so
                // the left edge sits on mLeftMargin and the top at tempY / 2 minus half the scaled
                // height, which centres the line on tempY / 2. With centre 533.3 and a 40-unit
                // scaled height the top is 513.3. Effects 10 to 13 store the same matrix.
                matrix1.preScale(mScaleRatios.get(currentLineId), mScaleRatios.get(currentLineId));
                matrix1.postTranslate(mLeftMargin, tempY / 2 - mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                mLineMatrix.put(currentLineId, matrix1);

                if (isFinalFrame) {
                    matrix1 = new Matrix();
                    matrix1.preScale(1, 1, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix1);
                } else {
                    matrix1 = new Matrix();
                    matrix1.preScale(1, 1, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix1);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 10 springs the line in: its scale, relative to the base ratio, goes 0→1 over
            // the first 40 percent, then 1→1.2→0.9→1.05→0.97→1.01→1 in 10-percent steps, always
            // centred on the resting midpoint. The block only rises.
            case 10: {//回弹效果：由大到小，由小到大，微微的大小变化
                Float[] scaleRatios7 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
                if (lineTimePercent < scaleRatios7[0]) {
                    float percent = lineTimePercent / scaleRatios7[0];
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float scaleX = mScaleRatios.get(currentLineId) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios7[1]) {
                    float percent = (lineTimePercent - scaleRatios7[0]) / (scaleRatios7[1] - scaleRatios7[0]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId);
                    // Progress 0.45 gives percent 0.5 and a scale of base × 1.1.
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.2f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios7[2]) {
                    float percent = (lineTimePercent - scaleRatios7[1]) / (scaleRatios7[2] - scaleRatios7[1]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 1.2f;
                    // Progress 0.55 gives base × (1.2 + (0.9 − 1.2) × 0.5) = base × 1.05.
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 0.9f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios7[3]) {
                    float percent = (lineTimePercent - scaleRatios7[2]) / (scaleRatios7[3] - scaleRatios7[2]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 0.9f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.05f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios7[4]) {
                    float percent = (lineTimePercent - scaleRatios7[3]) / (scaleRatios7[4] - scaleRatios7[3]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 1.05f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 0.97f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios7[5]) {
                    float percent = (lineTimePercent - scaleRatios7[4]) / (scaleRatios7[5] - scaleRatios7[4]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 0.97f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.01f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else {
                    float percent = (lineTimePercent - scaleRatios7[5]) / (scaleRatios7[6] - scaleRatios7[5]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 1.01f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.0f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                }
                Matrix matrix1 = new Matrix();
                matrix1.preScale(mScaleRatios.get(currentLineId), mScaleRatios.get(currentLineId));
                matrix1.postTranslate(mLeftMargin, tempY / 2 - mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                mLineMatrix.put(currentLineId, matrix1);
                if (isFinalFrame) {
                    matrix1 = new Matrix();
                    matrix1.preScale(1, 1, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix1);
                } else if (lineTimePercent < scaleRatios7[0]) {
                    float percent = lineTimePercent / scaleRatios7[0];
                    matrix1 = new Matrix();
                    matrix1.preScale(1, 1, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId) * percent);
                    mBlockMatrix.put(currentLineId, matrix1);
                } else {
                    matrix1 = new Matrix();
                    matrix1.preScale(1, 1, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix1);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 11 grows the line from zero scale while its centre moves from the margin to
            // the resting midpoint and from half a scaled height below the centre up to it. The
            // block grows to 1.5 and rises, all by overall progress.
            case 11: {//放大并移动效果
                float tempX3 = mLeftMargin;
                float endX = tempX3 + (mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f - tempX3) * lineTimePercent;
                // With a 40-unit scaled height endY starts 20 units below the centre: 553.3 at
                // progress 0 and 543.3 at progress 0.5.
                float tempL1 = tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f;
                float endY = tempL1 + (tempY / 2 - tempL1) * lineTimePercent;
                float scaleRatio = mScaleRatios.get(currentLineId) * lineTimePercent;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleRatio, endX, endY);
                drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));

                Matrix matrix1 = new Matrix();
                matrix1.preScale(mScaleRatios.get(currentLineId), mScaleRatios.get(currentLineId));
                matrix1.postTranslate(mLeftMargin, tempY / 2 - mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                mLineMatrix.put(currentLineId, matrix1);
                if (isFinalFrame) {
                    matrix1 = new Matrix();
                    matrix1.preScale(1.5f, 1.5f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix1);
                } else {
                    matrix1 = new Matrix();
                    // Block scale is 1 + 0.5 × progress: 1.25 at 0.5 and 1.5 at the end, matching
                    // the final-frame matrix.
                    float blockScaleRatio = 1 + 0.5f * lineTimePercent;
                    matrix1.preScale(blockScaleRatio, blockScaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix1);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 12 brings the line in from the lower right while growing it to 1.2 times the
            // base over 70 percent, then settles through 0.9 and 1.05 to 1 in 10-percent steps.
            // The block shrinks to 0.8 and rises over the first 70 percent.
            case 12: {
                Float[] scaleRatios8 = {0.7f, 0.8f, 0.9f, 1f};
                if (lineTimePercent < scaleRatios8[0]) {
                    float percent = lineTimePercent / scaleRatios8[0];
                    // tempX4 is the right-hand start for the centre x, a full scaled width past
                    // the margin; tempL is one scaled height below the centre.
                    float tempX4 = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth();
                    float endX = tempX4 + (mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f - tempX4) * percent;
                    float tempL = tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight();
                    float endY = tempL + (tempY / 2 - tempL) * percent;
                    // Scale reaches base × 1.2 just as percent hits 1 at progress 0.7, the value
                    // the next phase starts from; progress 0.35 gives base × 0.6.
                    float scaleX = mScaleRatios.get(currentLineId) * 1.2f * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios8[1]) {
                    float percent = (lineTimePercent - scaleRatios8[0]) / (scaleRatios8[1] - scaleRatios8[0]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 1.2f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 0.9f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else if (lineTimePercent < scaleRatios8[2]) {
                    float percent = (lineTimePercent - scaleRatios8[1]) / (scaleRatios8[2] - scaleRatios8[1]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 0.9f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.05f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                } else {
                    float percent = (lineTimePercent - scaleRatios8[2]) / (scaleRatios8[3] - scaleRatios8[2]);
                    float endX = mLeftMargin + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getWidth() / 2f;
                    float endY = tempY / 2;
                    float tempRatio = mScaleRatios.get(currentLineId) * 1.05f;
                    float scaleX = tempRatio + (mScaleRatios.get(currentLineId) * 1.0f - tempRatio) * percent;
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));
                }
                Matrix matrix1 = new Matrix();
                matrix1.preScale(mScaleRatios.get(currentLineId), mScaleRatios.get(currentLineId));
                matrix1.postTranslate(mLeftMargin, tempY / 2 - mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                mLineMatrix.put(currentLineId, matrix1);
                //模块的移动
                if (isFinalFrame) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(0.8f, 0.8f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                } else if (lineTimePercent < scaleRatios8[0]) {
                    float percent = lineTimePercent / scaleRatios8[0];
                    // 模块缩小并向上移动
                    Matrix matrix = new Matrix();
                    float scaleRatio = 1 - 0.2f * percent;
                    matrix.preScale(scaleRatio, scaleRatio, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId) * percent);
                    mBlockMatrix.put(currentLineId, matrix);
                } else {
                    //模块在 缩小后 继续向上移动
                    Matrix matrix = new Matrix();
                    matrix.preScale(0.8f, 0.8f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix);
                }
                blockMove(canvas, currentLineId);
                break;
            }
            // Effect 13 grows the line from zero scale centred at x = 300, but stores the
            // left-aligned resting matrix, so the recorded place differs from where the line was
            // drawn; the block only rises.
            case 13: {

                float endX = 300;
                float endY = tempY / 2;
                float scaleX = mScaleRatios.get(currentLineId) * lineTimePercent;
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineId), scaleX, endX, endY);
                drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineId));

                Matrix matrix1 = new Matrix();
                matrix1.preScale(mScaleRatios.get(currentLineId), mScaleRatios.get(currentLineId));
                matrix1.postTranslate(mLeftMargin, tempY / 2 - mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                mLineMatrix.put(currentLineId, matrix1);

                if (isFinalFrame) {
                    matrix1 = new Matrix();
                    matrix1.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId));
                    mBlockMatrix.put(currentLineId, matrix1);
                } else {
                    matrix1 = new Matrix();
                    matrix1.preScale(1f, 1f, mLeftMargin, tempY / 2 + mScaleRatios.get(currentLineId) * getLineBitmap(currentLineId).getHeight() / 2f);
                    matrix1.postTranslate(0, -getMoveDistance(currentLineId) * lineTimePercent);
                    mBlockMatrix.put(currentLineId, matrix1);
                }
                blockMove(canvas, currentLineId);
                break;
            }
        }

        // Restore comes before setDrawConfig; the rectangle uses only the canvas size, which
        // restore does not change.
        canvas.restore();
        // The rectangle starts at the line offset and spans 600 units across and height × 300 /
        // width down, which equals tempY / 2: 600 by about 533.3 on a 1080 by 1920 canvas. A new
        // AnimationDrawConfig with a null second argument is passed on every frame that shows a
        // line.
        setDrawConfig(new AnimationDrawConfig(new RectF(offsetX, offsetY, offsetX + 600f, offsetY + canvas.getHeight() * 300f / canvas.getWidth()), null));
    }

}
