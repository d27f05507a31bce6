/*
 * Draws timed caption lines as bitmaps on a canvas rescaled to a 600-unit-wide space, one
 * animation frame per draw call. Each call finds the line active at the given time and picks one
 * of seventeen entry animations from that line's index, with indices from 17 upward reusing
 * animations 2 to 16. It then draws the entering bitmap with a position, scale, alpha or rotation
 * driven by progress. Every branch except the first also stores the line's resting placement in
 * mLineMatrix and a progress-driven transform in mBlockMatrix, then calls blockMove. Branches that
 * read the previous line's stored matrix need that entry to exist already, and isReverse makes
 * block transforms jump to their final state.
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
 * Variant 8 of the all-line caption drawable: it inherits the line list, scale ratios, margin and
 * the matrix maps, and supplies only the per-line choreography in draw.
 */
public class AllLineTextAnimationDrawable8 extends AllLineTextAnimationDrawable {

    /**
     * Hands the context and the ordered line list to the parent; the list order decides which
     * animation each line gets, because the animation is chosen from the line's position in it.
     */
    public AllLineTextAnimationDrawable8(Context context, ArrayList<LineInfo> paiWordInfoArrayList) {
        super(context, paiWordInfoArrayList);
    }

    /**
     * Each call paints exactly one line's entry frame. A second line is painted only in the branch
     * for index 16, which also animates its predecessor. Earlier lines are left to blockMove,
     * using the matrices this method stores.
     */
    @Override
    public void draw(Canvas canvas, long timeLinePosition, boolean isReverse) {
        // Returns without drawing while mIsInitMatrix is set, unless a reverse pass is requested.
        // Within this method the flag is true only while initScaleRatio and initMatrix run, so
        // this guard catches calls made while that initialization is in progress.
        if (mIsInitMatrix && !isReverse) {
            return;
        }
        canvas.save();
        // All coordinates below are in a 600-unit-wide logical space. For example, a
        // 1080-pixel-wide canvas gives a ratio of 1.8, so the logical centre x of 300 lands at
        // pixel 540.
        float drawRatio = (float) canvas.getWidth() / 600;
        canvas.scale(drawRatio, drawRatio);
        // A zero margin is treated as unset and replaced by 60 logical units, which is 108 pixels
        // on a 1080-pixel-wide canvas. Every left-aligned resting position below starts at this
        // margin.
        if (mLeftMargin == 0) {
            mLeftMargin = 60;
        }
        // The flag is cleared again at the end of this block, so scale ratios and matrices are
        // rebuilt on every call that reaches here, not only the first. The scale ratios are
        // computed from the margin before initMatrix runs.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // xPos and yPos stay in scope after the switch because the draw-config rectangle at the
        // end is built from them.
        float xPos = 0;
        float yPos = 0;
        Matrix matrix;
        // Integer division truncates the position before the lookup. For example, 2500 becomes 2
        // and 999 becomes 0, so every position inside one 1000-step window selects the same line.
        long timeLine = timeLinePosition / 1000;
        int lineIndex = getCurrentLineIndex(timeLine);
        // -1 means no line is active at this time. The restore balances the save above so the
        // scale is not left on the canvas, and the draw config is not updated on this path.
        if (lineIndex == -1) {
            canvas.restore();
            return;
        }
        // Height of the canvas in logical units, keeping the aspect ratio. For a 1080 × 1920
        // canvas it is 600 × 1920 / 1080 ≈ 1066.7, so the vertical centre used by every branch is
        // about 533.3.
        float paintHeight = (float) 600 * canvas.getHeight() / canvas.getWidth();
        LineInfo currentLineInfo = mLineInfos.get(lineIndex);
        xPos = currentLineInfo.getOffsetX();
        yPos = currentLineInfo.getOffsetY();
        // Shifts the whole frame by the line's own offset. The same offsets set the origin of the
        // draw-config rectangle after the canvas is restored.
        canvas.translate(xPos, yPos);
        long startTime = currentLineInfo.getBeginTime();
        // Computed in long arithmetic with the multiplication first, so precision is kept: a
        // duration of 1000 gives 2000 / 3 = 666. This value is passed to getLineProgress as its
        // last argument.
        long endTime = currentLineInfo.getDuration() * 2 / 3;
        // For index 0 this is -1, but the branch for index 0 never reads it. The branch for index
        // 1 reads entry 0, which that branch itself stores.
        int preLineIndex = lineIndex - 1;
        int lineSerial = lineIndex;
        // lines after the 17th cycle through the animations of lines 2 to 16
        if (lineSerial >= 17) {
            // Worked values: index 17 gives (15 % 15) + 2 = 2, index 31 gives 29 % 15 + 2 = 16,
            // and index 32 gives 30 % 15 + 2 = 2. The previous line of a wrapped index therefore
            // maps to the animation one step earlier, as the branches that read preLineIndex
            // expect.
            lineSerial = (lineSerial - 2) % 15 + 2;
        }

        // Used as an interpolation fraction throughout. At 0 every interpolated value equals its
        // start value, and at 1 it equals its end value.
        float progress = getLineProgress(timeLine, startTime, endTime);
        // Valid indices map to 0–16 only, because negative indices returned above and larger ones
        // were folded into 2–16. In each branch, the matrix stored in mLineMatrix is the line's
        // resting placement and is independent of progress, while the drawn bitmap shows the
        // in-between state.
        switch (lineSerial) {
            case 0:
                // The first line grows from nothing at the horizontal centre (x 300) of the
                // logical width and the vertical centre of the canvas.
                float yOffset = paintHeight / 2;
                float scale = mScaleRatios.get(0);
                scale *= progress;
                drawBitmap(canvas, getLineBitmap(0), scale, 300, yOffset);
                matrix = getMatrix(getLineBitmap(0), mScaleRatios.get(0), 300, yOffset);
                mLineMatrix.put(0, matrix);
                break;

            case 1:
                float lPer = progress;
                float xPos2 = 300;
                // Interpolates from the centre x of 300 to mLeftMargin plus half the scaled width,
                // the horizontal midpoint of a bitmap whose left edge sits at the margin. Example:
                // margin 60, ratio 0.5 and width 400 give a target of 160; at progress 0.5, 300 +
                // (160 − 300) × 0.5 = 230.
                xPos2 = (xPos2 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer);

                float mScale = mScaleRatios.get(lineIndex);
                float mScaleX = mScale * lPer;

                Bitmap bitmap = getLineBitmap(lineIndex);
                float xPos3 = xPos2;
                float yPos3 = paintHeight / 2;
                drawBitmap(canvas, bitmap, mScaleX, xPos3, yPos3);

                // The resting matrix scales first and then translates, so the bitmap's top-left
                // corner ends at the margin and its vertical middle at paintHeight / 2.
                float positionX = mLeftMargin;
                float positionY = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                Matrix matrix3 = new Matrix();
                matrix3.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix3.postTranslate(positionX, positionY);
                mLineMatrix.put(lineIndex, matrix3);
                if (isReverse) {
                    float moveDistance = (mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2);

                    Matrix matrix2 = getMatrix(getLineBitmap(preLineIndex), mScaleRatios.get(preLineIndex), moveDistance, yPos3);
                    mLineMatrix.put(preLineIndex, matrix2);
                } else {
                    float dPer = progress;
                    float xPosPre2 = mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2;
                    xPosPre2 = xPosPre2 - 300;
                    // Scaling the offset from 300 and adding 300 back is a linear interpolation
                    // between 300 at progress 0 and the left-aligned midpoint at progress 1.
                    xPosPre2 = (xPosPre2 * dPer);
                    xPosPre2 = xPosPre2 + 300;
                    float yPosPre2 = paintHeight / 2;
                    Matrix matrix2 = getMatrix(getLineBitmap(preLineIndex), mScaleRatios.get(preLineIndex), xPosPre2, yPosPre2);
                    mLineMatrix.put(preLineIndex, matrix2);
                }
                // The block transform lifts by the full move distance on reverse and by a progress
                // fraction of it going forward. The pivot is the margin on the current line's
                // bottom edge, but a scale of 1 leaves the pivot without effect here.
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1, 1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    matrix2.preScale(1, 1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                // Runs only after both line matrices and the block matrix for this index are
                // stored, because the maps are updated in place during this call.
                blockMove(canvas, lineIndex);
                break;

            case 2:
                float sPer = progress;
                // Start x is the margin plus the full scaled width, so the bitmap's midpoint
                // starts where a left-aligned copy would end. It then eases to the left-aligned
                // midpoint as progress rises.
                float xPos2s = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth());
                xPos2s = (xPos2s + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - xPos2s) * sPer);

                float yPos2s = paintHeight / 2;
                yPos2s = (mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2 + yPos2s);
                float yPos2e = paintHeight / 2;
                float mScale2 = mScaleRatios.get(lineIndex);
                float mScaleX2 = mScale2 * progress;

                Bitmap bitmap2 = getLineBitmap(lineIndex);
                float positionX2 = xPos2s;
                float positionY2 = (yPos2s + (yPos2e - yPos2s) * progress);
                drawBitmap(canvas, bitmap2, mScaleX2, positionX2, positionY2);

                float xPos2m = mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2;
                Matrix matrix42 = getMatrix(getLineBitmap(lineIndex), mScaleRatios.get(lineIndex), xPos2m, yPos2e);
                mLineMatrix.put(lineIndex, matrix42);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1.2f, 1.2f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 += scale2;
                    // The block grows from 1.0 to 1.2 around the bottom-left pivot while it moves
                    // up. At progress 0.5 the scale is 1.1 and the lift is half the move distance.
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 3:
                // Three keyframes split the entry into phases. Up to 0.4 the line grows from 0 to
                // 1.2 × ratio while sliding in from x 300, up to 0.7 it eases to 0.95 × ratio, and
                // up to 1 it settles at ratio.
                Float[] timePoint3 = {0.4f, 0.7f, 1f};
                Float[] scales3 = {mScaleRatios.get(lineIndex) * 1.2f, mScaleRatios.get(lineIndex) * 0.95f, mScaleRatios.get(lineIndex) * 1.0f};
                float scale3;
                float positionX3;
                if (progress < timePoint3[0]) {
                    float per = progress;
                    positionX3 = 300;
                    positionX3 = (positionX3 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - positionX3) * per / timePoint3[0]);
                    scale3 = scales3[0] * progress;
                    scale3 = scale3 / timePoint3[0];
                } else if (progress < timePoint3[1]) {
                    // Linear blend inside the second phase. For example, at progress 0.55 the
                    // fraction is (0.55 − 0.4) / 0.3 = 0.5, giving 1.2 − 0.25 × 0.5 = 1.075 times
                    // the ratio.
                    scale3 = scales3[0] + (scales3[1] - scales3[0]) * (progress - timePoint3[0]) / (timePoint3[1] - timePoint3[0]);
                    positionX3 = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2);
                } else {
                    scale3 = scales3[1] + (scales3[2] - scales3[1]) * (progress - timePoint3[1]) / (timePoint3[2] - timePoint3[1]);
                    positionX3 = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2);
                }
                drawBitmap(canvas, getLineBitmap(lineIndex), scale3, positionX3, paintHeight / 2);

                float yPos3s = paintHeight / 2;
                float xPos3s = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2);
                Matrix matrix3s = getMatrix(getLineBitmap(lineIndex), mScaleRatios.get(lineIndex), xPos3s, yPos3s);
                mLineMatrix.put(lineIndex, matrix3s);
                // This block transform is a pure upward translation with no scaling.
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    matrix2.postTranslate(0, -getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    Matrix matrix2 = new Matrix();
                    matrix2.postTranslate(0, -getMoveDistance(lineIndex) * progress);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            // Same slide-in and growth as index 1, but the previous line is not re-placed and the
            // block also grows by up to 20 percent.
            case 4:
                float lPer4 = progress;
                float xPos4 = 300;
                xPos4 = (xPos4 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer4);

                float mScale4 = mScaleRatios.get(lineIndex);
                float mScaleX4 = mScale4 * progress;

                Bitmap bitmap4 = getLineBitmap(lineIndex);
                float xPos4m = xPos4;
                float yPos4m = paintHeight / 2;
                drawBitmap(canvas, bitmap4, mScaleX4, xPos4m, yPos4m);

                float xPos4s = mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2;
                Matrix matrix4 = getMatrix(getLineBitmap(lineIndex), mScaleRatios.get(lineIndex), xPos4s, yPos4m);
                mLineMatrix.put(lineIndex, matrix4);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1.2f, 1.2f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 += scale2;
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 5:
                float lPer5 = progress;
                float xPos5 = 300;
                xPos5 = (xPos5 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer5);

                float mScale5 = mScaleRatios.get(lineIndex);
                float mScaleX5 = mScale5 * progress;
                Bitmap bitmap5 = getLineBitmap(lineIndex);
                float xPos5m = xPos5;
                float yPos5m = paintHeight / 2;
                drawBitmap(canvas, bitmap5, mScaleX5, xPos5m, yPos5m);

                float xPos5s = mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2;
                Matrix matrix5 = getMatrix(getLineBitmap(lineIndex), mScaleRatios.get(lineIndex), xPos5s, yPos5m);
                mLineMatrix.put(lineIndex, matrix5);
                // mapRect overwrites the rectangle with the previous line's bitmap bounds mapped
                // through its stored matrix. This needs a matrix for preLineIndex to be in
                // mLineMatrix already.
                RectF srcRectF = new RectF(0, 0, getLineBitmap(preLineIndex).getWidth(), getLineBitmap(preLineIndex).getHeight());
                mLineMatrix.get(preLineIndex).mapRect(srcRectF);
                RectF srcRectF2 = new RectF(0, 0, getLineBitmap(lineIndex).getWidth(), getLineBitmap(lineIndex).getHeight());
                mLineMatrix.get(lineIndex).mapRect(srcRectF2);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    // The rotation pivot is 60 units past the right edge of the 600-unit width, at
                    // a height one previous-line height above that line's top. The block swings
                    // through 90 degrees about that point: all at once on reverse, in proportion
                    // to progress otherwise.
                    float x = 660;
                    float y = srcRectF.top - srcRectF.height();
                    matrix2.postRotate(90, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float x = 660;
                    float angel = 90 * dPer;
                    float y = srcRectF.top - srcRectF.height();
                    matrix2.postRotate(angel, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            // Same entry as index 4, but the block only translates upward and the resting matrix
            // is built explicitly at the margin.
            case 6:
                float lPer6 = progress;
                float xPos6 = 300;
                xPos6 = (xPos6 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer6);

                float mScale6 = mScaleRatios.get(lineIndex);
                float mScaleX6 = mScale6 * progress;

                Bitmap bitmap6 = getLineBitmap(lineIndex);
                float xPos6m = xPos6;
                float yPos6m = paintHeight / 2;
                drawBitmap(canvas, bitmap6, mScaleX6, xPos6m, yPos6m);

                float positionX6 = mLeftMargin;
                float positionY6 = paintHeight / 2 - getLineBitmap(lineIndex).getHeight() * mScaleRatios.get(lineIndex) / 2;
                Matrix matrix6 = new Matrix();
                matrix6.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix6.postTranslate(positionX6, positionY6);
                mLineMatrix.put(lineIndex, matrix6);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 7:
                float positionX7 = mLeftMargin;
                float positionY7 = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                Matrix matrix7 = new Matrix();
                matrix7.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix7.postTranslate(positionX7, positionY7);

                float dPer7 = progress;
                // The entry fraction passes through uniformDeceleration before it drives
                // showGraduallyFromCenter, while the block below still follows the raw progress.
                // The two therefore move at different rates.
                dPer7 = uniformDeceleration(dPer7);
                // The matrix returned here, not matrix7, becomes the stored resting placement of
                // this line.
                Matrix matrixU = showGraduallyFromCenter(canvas, dPer7, getLineBitmap(lineIndex), matrix7);

                mLineMatrix.put(lineIndex, matrixU);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 8:
                // Start x is 600 plus half the scaled width, so the bitmap's left edge begins
                // exactly at the right border of the logical width. It slides in at full scale to
                // the left-aligned midpoint.
                float xPos8 = mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2;
                xPos8 += 600;
                xPos8 = (xPos8 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - xPos8) * progress);
                float yPos8 = paintHeight / 2;
                float mScale8 = mScaleRatios.get(lineIndex);

                Bitmap bitmap8 = getLineBitmap(lineIndex);
                float positionX8 = xPos8;
                float positionY8 = yPos8;
                drawBitmap(canvas, bitmap8, mScale8, positionX8, positionY8);

                float positionX8m = mLeftMargin;
                float positionY8m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                Matrix matrix8 = new Matrix();
                matrix8.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix8.postTranslate(positionX8m, positionY8m);
                mLineMatrix.put(lineIndex, matrix8);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(0.8f, 0.8f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 = scale1 - scale2;
                    // Here the block shrinks from 1.0 to 0.8 around the bottom-left pivot; the
                    // reverse branch applies 0.8 directly.
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 9:
                float positionX9 = mLeftMargin;
                float positionY9 = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                Matrix matrix9 = new Matrix();
                matrix9.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix9.postTranslate(positionX9, positionY9);

                float dPer9 = progress;
                // The reveal is drawn with matrix9, and an identical matrix is then built
                // separately for storage.
                showGraduallyFromLeft(canvas, dPer9, getLineBitmap(lineIndex), matrix9);

                Matrix matrix9m = new Matrix();
                float positionX9m = mLeftMargin;
                float positionY9m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                matrix9m.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix9m.postTranslate(positionX9m, positionY9m);

                mLineMatrix.put(lineIndex, matrix9m);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1.2f, 1.2f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 += scale2;
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 10:
                float xPos10 = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2);
                float yPos10 = paintHeight / 2;
                float yPos10m = yPos10;
                yPos10m = yPos10 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;

                float mScaleX10 = mScaleRatios.get(lineIndex);
                float mScaleY10 = mScaleRatios.get(lineIndex);
                // Only the vertical scale follows progress, so the line unfolds in height at full
                // width. It is drawn through the six-argument drawBitmap that takes separate x and
                // y scales.
                mScaleY10 *= progress;

                Bitmap bitmap10 = getLineBitmap(lineIndex);
                float positionX10 = xPos10;
                // Vertical position moves from the top edge of the resting bitmap (centre minus
                // half the scaled height) down to the centre.
                float positionY10 = (yPos10m + (yPos10 - yPos10m) * progress);
                drawBitmap(canvas, bitmap10, mScaleX10, mScaleY10, positionX10, positionY10);

                Matrix matrix10m = new Matrix();
                float positionX10m = mLeftMargin;
                float positionY10m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                matrix10m.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix10m.postTranslate(positionX10m, positionY10m);
                mLineMatrix.put(lineIndex, matrix10m);
                // srcRectF is assigned, not declared, because the variable declared in the branch
                // for index 5 shares the switch block's scope. The previous line's stored matrix
                // must already exist here too.
                srcRectF = new RectF(0, 0, getLineBitmap(preLineIndex).getWidth(), getLineBitmap(preLineIndex).getHeight());
                mLineMatrix.get(preLineIndex).mapRect(srcRectF);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float x = srcRectF.left;
                    float y = srcRectF.bottom;
                    // The block rotates a quarter turn counter-clockwise about the previous line's
                    // mapped bottom-left corner, the reverse direction of the index 5 and 15
                    // branches.
                    matrix2.postRotate(-90, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float x = srcRectF.left;
                    float angel = -90 * dPer;
                    float y = srcRectF.bottom;
                    matrix2.postRotate(angel, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            // Same entry and block behaviour as index 6: slide from x 300 with growing scale, then
            // a plain upward lift.
            case 11:
                float lPer11 = progress;
                float xPos11 = 300;
                xPos11 = (xPos11 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer11);

                float mScale11 = mScaleRatios.get(lineIndex);
                float mScaleX11 = mScale11 * progress;

                float yPos11 = paintHeight / 2;
                Bitmap bitmap11 = getLineBitmap(lineIndex);
                float positionX11 = xPos11;
                float positionY11 = yPos11;
                drawBitmap(canvas, bitmap11, mScaleX11, positionX11, positionY11);

                Matrix matrix11m = new Matrix();
                float positionX11m = mLeftMargin;
                float positionY11m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                matrix11m.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix11m.postTranslate(positionX11m, positionY11m);
                mLineMatrix.put(lineIndex, matrix11m);

                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 12:
                // Keyframes at 0.5, 0.8 and 1 drive only the vertical scale, passed as the fourth
                // argument to drawBitmap. The line stretches to 1.25 × ratio, dips to 0.95 × ratio
                // and settles at ratio, while its width stays fixed.
                Float[] timePoint12 = {0.5f, 0.8f, 1f};
                Float[] scales12 = {mScaleRatios.get(lineIndex) * 1.25f, mScaleRatios.get(lineIndex) * 0.95f, mScaleRatios.get(lineIndex) * 1.0f};
                float scale12;
                if (progress < timePoint12[0]) {
                    float per = progress;
                    scale12 = scales12[0] * per;
                    // The literal 0.5 equals timePoint12[0], so at progress 0.25 the scale is 1.25
                    // × ratio × 0.25 / 0.5 = 0.625 × ratio.
                    scale12 = scale12 / 0.5f;
                } else if (progress < timePoint12[1]) {
                    scale12 = scales12[0] + (scales12[1] - scales12[0]) * (progress - timePoint12[0]) / (timePoint12[1] - timePoint12[0]);
                } else {
                    scale12 = scales12[1] + (scales12[2] - scales12[1]) * (progress - timePoint12[1]) / (timePoint12[2] - timePoint12[1]);
                }
                float xPos12 = (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2);
                float yPos12 = paintHeight / 2;
                float mScale12 = mScaleRatios.get(lineIndex);

                drawBitmap(canvas, getLineBitmap(lineIndex), mScale12, scale12, xPos12, yPos12);
                Matrix matrix12mm = new Matrix();
                float positionX12mm = mLeftMargin;
                float positionY12mm = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                matrix12mm.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix12mm.postTranslate(positionX12mm, positionY12mm);
                mLineMatrix.put(lineIndex, matrix12mm);

                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1.2f, 1.2f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 += scale2;
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 13:
                Matrix matrix13 = new Matrix();
                // Scale and translation are chosen together so the shrinking bitmap stays centred
                // on its resting midpoint. At progress 0.5 the offset is half the scaled width and
                // half the scaled height, measured from that midpoint.
                matrix13.preScale(mScaleRatios.get(lineIndex) * progress, mScaleRatios.get(lineIndex) * progress);
                float positionX13 = mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - (mScaleRatios.get(lineIndex) * progress * getLineBitmap(lineIndex).getWidth() / 2);
                float positionY13 = (paintHeight / 2) - (mScaleRatios.get(lineIndex) * progress * getLineBitmap(lineIndex).getHeight() / 2);
                matrix13.postTranslate(positionX13, positionY13);

                // The arguments 0 and 360 are passed to rotateZ together with the current progress
                // and the centred matrix.
                rotateZ(canvas, progress, getLineBitmap(lineIndex), 0, 360, matrix13);

                Matrix matrix13m = new Matrix();
                float positionX13m = mLeftMargin;
                float positionY13m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                matrix13m.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix13m.postTranslate(positionX13m, positionY13m);
                mLineMatrix.put(lineIndex, matrix13m);

                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(0.8f, 0.8f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 = scale1 - scale2;
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 14:
                // Unlike most branches, this line is placed and stored centred at x 300, not at
                // the margin. The following branch's pivot and the slide in the branch for index
                // 16 start from this centred placement.
                float positionX14m = 300;
                float positionY14m = (paintHeight / 2);
                float scale14m = mScaleRatios.get(lineIndex);

                Matrix matrix14m = getMatrix(getLineBitmap(lineIndex), scale14m, positionX14m, positionY14m);
                // The entry here is driven by changeAlpha; matrix14mm is built from the same
                // arguments and stored as the resting placement.
                changeAlpha(canvas, progress, getLineBitmap(lineIndex), matrix14m);

                Matrix matrix14mm = getMatrix(getLineBitmap(lineIndex), mScaleRatios.get(lineIndex), positionX14m, positionY14m);

                mLineMatrix.put(lineIndex, matrix14mm);
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1.2f, 1.2f, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    float scale1 = 1.0f;
                    float scale2 = 0.2f;
                    scale2 *= dPer;
                    scale1 = scale1 + scale2;
                    matrix2.preScale(scale1, scale1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 15:
                float yPos10L = paintHeight / 2;

                float mScaleLargeX = mScaleRatios.get(lineIndex);
                float mScaleX10L = mScaleLargeX * progress;

                Bitmap bitmap10L = getLineBitmap(lineIndex);
                // Grows in place at x 300 with no horizontal slide, and the stored resting matrix
                // keeps it centred there.
                float positionX10L = 300;
                float positionY10L = yPos10L;
                drawBitmap(canvas, bitmap10L, mScaleX10L, positionX10L, positionY10L);

                Matrix matrix10M = getMatrix(getLineBitmap(lineIndex), mScaleLargeX, positionX10L, positionY10L);
                mLineMatrix.put(lineIndex, matrix10M);
                srcRectF = new RectF(0, 0, getLineBitmap(preLineIndex).getWidth(), getLineBitmap(preLineIndex).getHeight());
                mLineMatrix.get(preLineIndex).mapRect(srcRectF);
                srcRectF2 = new RectF(0, 0, getLineBitmap(lineIndex).getWidth(), getLineBitmap(lineIndex).getHeight());
                mLineMatrix.get(lineIndex).mapRect(srcRectF2);
                // Same swing as the index 5 branch. The pivot uses the previous line's bounds,
                // which come from the matrix stored centred at x 300 by the branch before.
                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float x = 660;
                    float y = srcRectF.top - srcRectF.height();
                    matrix2.postRotate(90, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float x = 660;
                    float angel = 90 * dPer;
                    float y = srcRectF.top - srcRectF.height();
                    matrix2.postRotate(angel, x, y);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                blockMove(canvas, lineIndex);
                break;

            case 16:
                float lPer16 = progress;
                float xPos16 = 300;
                xPos16 = (xPos16 + (mLeftMargin + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth() / 2 - 300) * lPer16);

                float mScale16 = mScaleRatios.get(lineIndex);
                float mScaleX16 = mScale16 * progress;
                Bitmap bitmap16 = getLineBitmap(lineIndex);
                float xPos16m = xPos16;
                float yPos16m = paintHeight / 2;
                drawBitmap(canvas, bitmap16, mScaleX16, xPos16m, yPos16m);

                float positionX16m = mLeftMargin;
                float positionY16m = paintHeight / 2 - mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2;
                Matrix matrix16m = new Matrix();
                matrix16m.preScale(mScaleRatios.get(lineIndex), mScaleRatios.get(lineIndex));
                matrix16m.postTranslate(positionX16m, positionY16m);
                mLineMatrix.put(lineIndex, matrix16m);

                // This branch also animates the previous line. Since that line rests centred at x
                // 300, it slides from there toward its left-aligned midpoint and rises by this
                // line's move distance as progress goes from 0 to 1.
                float lPre = progress;
                float xPosPre = 300;
                xPosPre = (xPosPre + (mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2 - 300) * lPre);
                float yPosPre = paintHeight / 2;
                // At progress 1, y reaches paintHeight / 2 minus the move distance, yet the matrix
                // stored just below keeps the previous line at paintHeight / 2.
                yPosPre = (yPosPre + (paintHeight / 2 - getMoveDistance(lineIndex) - yPosPre) * lPre);
                drawBitmap(canvas, getLineBitmap(preLineIndex), mScaleRatios.get(preLineIndex), xPosPre, yPosPre);

                float xPosPreBitmap = mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2;
                float yPosPreBitmap = paintHeight / 2;
                Matrix matrixPre = getMatrix(getLineBitmap(preLineIndex), mScaleRatios.get(preLineIndex), xPosPreBitmap, yPosPreBitmap);
                mLineMatrix.put(preLineIndex, matrixPre);

                if (isReverse) {
                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex);
                    matrix2.preScale(1, 1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                } else {
                    float dPer = progress;

                    Matrix matrix2 = new Matrix();
                    float dx = 0;
                    float dy = -getMoveDistance(lineIndex) * dPer;
                    matrix2.preScale(1, 1, mLeftMargin, paintHeight / 2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight() / 2);
                    matrix2.postTranslate(dx, dy);
                    mBlockMatrix.put(lineIndex, matrix2);
                }
                // blockMove is given the previous index here, unlike every other branch, while the
                // block matrix above was stored under the current index.
                blockMove(canvas, preLineIndex);
                break;

            // Unreachable for valid indices, since the folding above keeps every non-negative
            // index within 0–16.
            default:
                break;
        }

        // Undoes both the scale and the line-offset translation applied after save.
        canvas.restore();
        // The config rectangle spans 600 logical units wide from the line offset, and half the
        // logical canvas height tall. A 1080 × 1920 canvas gives 300 × 1920 / 1080 ≈ 533.3 units.
        setDrawConfig(new AnimationDrawConfig(new RectF(xPos, yPos, xPos + 600, (canvas.getHeight() * 300f / canvas.getWidth()) + yPos), null));
    }

}
