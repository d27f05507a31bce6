/*
 * Draws one frame of a multi-line caption animation in a fixed logical space 600 units wide, where
 * each line's entrance effect is chosen by its index. A frame scales the canvas to that space,
 * finds the current line from the time, shifts by that line's offset and works out the line's
 * progress through the first two thirds of its duration. The selected case draws the current line
 * at that progress. It then stores the line's resting matrix in mLineMatrix and a matrix for the
 * block of lines in mBlockMatrix before blockMove draws that block. Later cases read earlier
 * lines' stored matrices, so lines are expected to play in order, and the final frame records the
 * drawn area through setDrawConfig.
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
 * Adds no fields and relies on the inherited per-line state: mScaleRatios, mLineMatrix,
 * mBlockMatrix, mLeftMargin and the line bitmaps.
 */
public class AllLineTextAnimationDrawable7 extends AllLineTextAnimationDrawable {

    /**
     * Hands the line list to the parent unchanged; the parent holds the lines that draw reads by
     * index.
     */
    public AllLineTextAnimationDrawable7(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * Draws the frame for a time value, with all work done between one save and restore of the
     * canvas. Without isClear, the stored block matrices follow the current progress. With
     * isClear, they take their end values (full move distance, final scale or a full 90-degree
     * turn), while the current line itself is still drawn at the current progress.
     */
    @Override
    public void draw(Canvas canvas, long time, boolean isClear) {
        // The flag is raised only while initScaleRatio and initMatrix run further down, so any
        // non-clearing draw that starts during that window returns before touching the canvas.
        if (mIsInitMatrix && !isClear) {
            return;
        }
        canvas.save();
        // Maps the 600-unit design width onto the real canvas; for example, a 1080-pixel-wide
        // canvas gives a ratio of 1.8, so x = 300 lands at pixel 540.
        float ratio = canvas.getWidth() / 600f;
        canvas.scale(ratio, ratio);

        // A margin of zero is treated as unset and replaced with 60 design units, one tenth of the
        // logical width; this must happen before initScaleRatio, which receives the margin.
        if (mLeftMargin == 0) {
            mLeftMargin = 60;
        }

        // initMatrix gets the canvas after the scale has been applied, and the flag is reset right
        // after, so both init calls run again on every later draw that reaches this point.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // The time is divided by 1000 before it is used for the line lookup and for progress, so
        // begin times and durations are compared in that scaled unit.
        long timeNow = time / 1000;
        int curLineIndex = getCurrentLineIndex(timeNow);
        // A result of -1 means no line is active at this time; the canvas is restored so that the
        // save above stays balanced, and nothing is drawn or reported.
        if (curLineIndex == -1) {
            canvas.restore();
            return;
        }

        // Logical height of the canvas in the 600-wide space, keeping the aspect ratio; for
        // example, 1080x1920 gives 600*1920/1080 ≈ 1066.7, so height / 2 ≈ 533 is the vertical
        // middle used by every case.
        float height = (600 * canvas.getHeight())/(float)canvas.getWidth();
        LineInfo lineInfo = mLineInfos.get(curLineIndex);
        // The whole frame, including the earlier lines drawn by blockMove, is shifted by the
        // current line's offset; the same dx and dy position the draw rectangle at the end.
        float dx = lineInfo.getOffsetX();
        float dy = lineInfo.getOffsetY();
        canvas.translate(dx, dy);

        long lineStartTime = lineInfo.getBeginTime();
        // The animation uses two thirds of the line's duration, computed in long arithmetic with
        // the multiply first; for example, 1500 becomes 1000 and 1000 becomes 666, because the
        // remainder is dropped.
        long lineDuring = lineInfo.getDuration() * 2 / 3;
        // Index of the line shown before this one; cases 1, 5 and 10 read its bitmap or stored
        // matrix, so that line must already have stored a matrix in an earlier frame.
        int preLineIndex = curLineIndex - 1;
        // lines after the first 14 cycle through animations 3..13
        int animationIndex = curLineIndex < 14 ? curLineIndex : (curLineIndex - 3) % 11 + 3;

        // Progress through the shortened duration; the cases treat it as a fraction in which 1 is
        // the line's resting state, since their breakpoint tables end at 1.
        float lineTime = getLineProgress(timeNow, lineStartTime, lineDuring);

        switch (animationIndex) {
            // First line: it grows out of nothing at the horizontal middle x = 300, then its scale
            // bounces through 1.4, 0.8, 1.1, 0.95 and 1.02 times the base ratio before settling at
            // 1. No blockMove runs, because there are no earlier lines.
            case 0:
                // Phase boundaries on lineTime: the growth takes the first 40 percent, and each
                // later tenth moves between two bounce targets.
                Float[] rate0 = new Float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if (lineTime < rate0[0]) {//放大
                    // The growth phase uses the same scale on both axes, so progress 0.5 (lineTime
                    // 0.2) draws the line at half its base ratio.
                    float progress = lineTime / rate0[0];
                    float scaleX = mScaleRatios.get(curLineIndex) * progress;
                    float scaleY = mScaleRatios.get(curLineIndex) * progress;
                    float x = 0 * progress + 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else if (lineTime < rate0[1]) {
                    // Each later phase remaps lineTime to 0..1 inside its own tenth; for example,
                    // lineTime 0.45 gives progress (0.45-0.4)/0.1 = 0.5, so the scale is 1.2 times
                    // the base ratio here.
                    float progress = (lineTime - rate0[0]) / (rate0[1] - rate0[0]);
                    float scaleY = mScaleRatios.get(curLineIndex) + (mScaleRatios.get(curLineIndex) * 1.4f - mScaleRatios.get(curLineIndex)) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else if (lineTime < rate0[2]) {
                    // Worked case: lineTime 0.55 gives progress 0.5 and a scale of 1.4s + (0.8s -
                    // 1.4s)*0.5 = 1.1s, where s is the base ratio.
                    float progress = (lineTime - rate0[1]) / (rate0[2] - rate0[1]);
                    float scaleY = mScaleRatios.get(curLineIndex) * 1.4f + (mScaleRatios.get(curLineIndex) * 0.8f - mScaleRatios.get(curLineIndex) * 1.4f) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else if (lineTime < rate0[3]) {
                    float progress = (lineTime - rate0[2]) / (rate0[3] - rate0[2]);
                    float scaleY = mScaleRatios.get(curLineIndex) * 0.8f + (mScaleRatios.get(curLineIndex) * 1.1f - mScaleRatios.get(curLineIndex) * 0.8f) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else if (lineTime < rate0[4]) {
                    float progress = (lineTime - rate0[3]) / (rate0[4] - rate0[3]);
                    float scaleY = mScaleRatios.get(curLineIndex) * 1.1f + (mScaleRatios.get(curLineIndex) * 0.95f - mScaleRatios.get(curLineIndex) * 1.1f) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else if (lineTime < rate0[5]) {
                    float progress = (lineTime - rate0[4]) / (rate0[5] - rate0[4]);
                    float scaleY = mScaleRatios.get(curLineIndex) * 0.95f + (mScaleRatios.get(curLineIndex) * 1.02f - mScaleRatios.get(curLineIndex) * 0.95f) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                } else {
                    // The last segment spans 0.9 to 1, so lineTime 1 ends exactly on the base
                    // ratio and matches the resting matrix stored below.
                    float progress = (lineTime - rate0[5]) / (rate0[6] - rate0[5]);
                    float scaleY = mScaleRatios.get(curLineIndex) * 1.02f + (mScaleRatios.get(curLineIndex) * 1f - mScaleRatios.get(curLineIndex) * 1.02f) * progress;
                    float x = 300;
                    float y = height / 2;
                    Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                    drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                }

                //矩阵值
                float scaleY = mScaleRatios.get(curLineIndex);
                // The first line's resting position stays centred at x = 300, unlike later lines,
                // which rest against the left margin; case 1 moves it from here.
                float x = 300;
                float y = height / 2;//中轴
                Matrix matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                // The stored matrix is the resting pose, whatever the lineTime, so later frames
                // and cases that read it get the final placement, not a mid-bounce one.
                mLineMatrix.put(curLineIndex, matrix);
                break;
            // Second line: the single-scale value given to getMatrix grows from 0 to the base
            // ratio while x moves from the middle (300) to the left-aligned resting x. The first
            // line's stored matrix is moved along the same path.
            case 1:
                //curline
                float scaleX = mScaleRatios.get(curLineIndex) * lineTime;
                // Target x is the margin plus half the scaled width; for example, margin 60, ratio
                // 0.5 and width 400 give 160, so lineTime 0.5 gives x = 300 + (160 - 300)*0.5 =
                // 230.
                x = 300 + (mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2 - 300) * lineTime;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, x, y);
                drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));
                //save matrix
                scaleY = mScaleRatios.get(curLineIndex);
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //preline
                if (isClear){
                    scaleY = mScaleRatios.get(preLineIndex);
                    x = mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2;
                    y = height / 2;//中轴
                    matrix = getMatrix(getLineBitmap(preLineIndex), scaleY, x, y);
                    mLineMatrix.put(preLineIndex, matrix);
                }else {
                    scaleY = mScaleRatios.get(preLineIndex);
                    x = 300 + (mLeftMargin + mScaleRatios.get(preLineIndex) * getLineBitmap(preLineIndex).getWidth() / 2 - 300) * lineTime;
                    y = height / 2;//中轴
                    matrix = getMatrix(getLineBitmap(preLineIndex), scaleY, x, y);
                    mLineMatrix.put(preLineIndex, matrix);
                }

                //block
                if (isClear) {
                    Matrix matrixCurBlock = new Matrix();
                    // A scale of 1 about the pivot changes nothing, so this matrix is only the
                    // upward shift by the move distance. The pivot is the margin on the current
                    // line's bottom edge, the point other cases scale the block around.
                    matrixCurBlock.preScale(1, 1, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                } else {
                    Matrix matrixCurBlock = new Matrix();
                    matrixCurBlock.preScale(1, 1, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    // A negative y moves the block up the canvas, by a share of the move distance
                    // equal to lineTime; for example, 0.25 lifts it a quarter of the way.
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }
                // Both stored matrices are put before this call, so blockMove draws with this
                // frame's values.
                blockMove(canvas, curLineIndex);
                break;


            // The line rises from a centre placed half its scaled height below the middle up to
            // the middle, while showGraduallyFromCenter reveals it.
            case 2:
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                // For example, middle 500, ratio 0.5 and bitmap height 80 give startY 520, so
                // lineTime 0.25 draws the line centred at 515.
                float startY = y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                float mScale = mScaleRatios.get(curLineIndex);
                matrix = getMatrix(getLineBitmap(curLineIndex), mScale, x, startY + (y - startY) * lineTime);
                showGraduallyFromCenter(canvas, lineTime, getLineBitmap(curLineIndex), matrix);
                // The stored matrix here is the moving one built above, so at lineTime 1 it equals
                // the resting pose, with the centre at the middle.
                mLineMatrix.put(curLineIndex, matrix);

                if(isClear){
                    Matrix matrixCurBlock = new Matrix();
                    // The block matrix in this case has no pivot scale, only the upward shift.
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }else {
                    Matrix matrixCurBlock = new Matrix();
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }
                blockMove(canvas, curLineIndex);
                break;


            // The line slides in from the right edge (x = 600) to the left margin while
            // changeAlpha draws it; its top is kept at the middle minus half its scaled height.
            case 3:
                float dlt = 600f;
                // This x is the line's left edge, not its centre, because matrixTmp scales first
                // and then translates; margin 60 and lineTime 0.5 give a left edge at 330.
                x = dlt + (mLeftMargin - dlt) * lineTime;
                y = height / 2;//中轴
                float dy1 = y - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                Matrix matrixTmp = new Matrix();
                // The scale is applied about the origin before the translation, so the translation
                // sets the top-left corner of the scaled bitmap.
                matrixTmp.preScale(mScaleRatios.get(curLineIndex), mScaleRatios.get(curLineIndex));
                matrixTmp.postTranslate(x, dy1);
                changeAlpha(canvas, lineTime, getLineBitmap(curLineIndex), matrixTmp);

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(0.9f, 0.9f,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    // The block shrinks about its pivot as it rises, down to 0.9; lineTime 0.5
                    // gives 1 - 0.05 = 0.95.
                    float sx = 1f - 0.1f * lineTime;
                    matrixTmp1.preScale(sx, sx ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // Same rise from below as case 2, but revealed with showGraduallyFromLeft, and the
            // stored matrix is rebuilt at the middle rather than reused from the moving one.
            case 4:
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                startY = y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                mScale = mScaleRatios.get(curLineIndex);
                matrix = getMatrix(getLineBitmap(curLineIndex), mScale, x, startY + (y - startY) * lineTime);
                showGraduallyFromLeft(canvas, lineTime, getLineBitmap(curLineIndex), matrix);

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // Maps the previous line's bitmap bounds through its stored matrix to find where that
            // line sits in design units, so the block can turn about a point tied to it.
            case 5:
                RectF dstCur = new RectF(0, 0, getLineBitmap(preLineIndex).getWidth(), getLineBitmap(preLineIndex).getHeight());
                mLineMatrix.get(preLineIndex).mapRect(dstCur);
                //curline
                x = mLeftMargin;
                y = height / 2;
                // The top edge of the current line at rest; the bitmap is scaled vertically from
                // that edge, so it unrolls downward as lineTime grows.
                float topY = y - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                scaleX = mScaleRatios.get(curLineIndex);
                // Only the vertical scale follows progress; the width stays at the base ratio.
                scaleY = mScaleRatios.get(curLineIndex) * lineTime;
                Matrix matrixPre = new Matrix();
                matrixPre.preScale(scaleX, scaleY);
                matrixPre.postTranslate(x, topY);
                drawBitmap(canvas, matrixPre, getLineBitmap(curLineIndex));

                //save matrix
                scaleY = mScaleRatios.get(curLineIndex);
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleY, x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixCurBlock = new Matrix();
                    // The block is turned a full 90 degrees clockwise (positive degrees in the
                    // y-down canvas) about x = 660, 60 units past the right edge. The pivot y is
                    // one previous-line height above that line's top; for example, top 400 and
                    // height 40 give (660, 360).
                    matrixCurBlock.postRotate(90, 660, dstCur.top - dstCur.height());
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }else {
                    Matrix matrixCurBlock = new Matrix();
                    // The angle follows progress, so lineTime 0.5 turns the block 45 degrees about
                    // the same pivot.
                    matrixCurBlock.postRotate(90 * lineTime, 660, dstCur.top - dstCur.height());
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }
                blockMove(canvas, curLineIndex);
                break;


            // The line grows uniformly from nothing about its resting centre; its stored matrix is
            // still the full-size resting pose.
            case 6:
                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                scaleX = mScaleRatios.get(curLineIndex) * lineTime;
                scaleY = mScaleRatios.get(curLineIndex) * lineTime;
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, y);
                drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));

                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // Same bounce timing as case 0, but left-aligned and anchored at the top edge. The
            // vertical scale grows from 0, then bounces through 1.2, 0.9, 1.05, 0.97 and 1.01
            // times the ratio, while the width stays fixed.
            case 7:
                Float[] rates = new Float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if (lineTime < rates[0]) {//放大
                    float progress = lineTime / rates[0];
                    x = mLeftMargin;
                    // Top of the resting line; the matrix scales first and then translates here,
                    // so scale changes stretch the line downward from this edge.
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    // Growth phase: lineTime 0.2 gives progress 0.5 and half the base height.
                    scaleY = 0f + (mScaleRatios.get(curLineIndex) - 0)*progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates[1]) {
                    float progress = (lineTime - rates[0]) / (rates[1] - rates[0]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) + (mScaleRatios.get(curLineIndex) * 1.2f - mScaleRatios.get(curLineIndex)) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates[2]) {
                    float progress = (lineTime - rates[1]) / (rates[2] - rates[1]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) * 1.2f + (mScaleRatios.get(curLineIndex) * 0.9f - mScaleRatios.get(curLineIndex) * 1.2f) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates[3]) {
                    float progress = (lineTime - rates[2]) / (rates[3] - rates[2]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) * 0.9f + (mScaleRatios.get(curLineIndex) * 1.05f - mScaleRatios.get(curLineIndex) * 0.9f) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates[4]) {
                    float progress = (lineTime - rates[3]) / (rates[4] - rates[3]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) * 1.05f + (mScaleRatios.get(curLineIndex) * 0.97f - mScaleRatios.get(curLineIndex) * 1.05f) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates[5]) {
                    float progress = (lineTime - rates[4]) / (rates[5] - rates[4]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) * 0.97f + (mScaleRatios.get(curLineIndex) * 1.01f - mScaleRatios.get(curLineIndex) * 0.97f) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else {
                    float progress = (lineTime - rates[5]) / (rates[6] - rates[5]);
                    x = mLeftMargin;
                    y = height / 2 - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                    scaleX = mScaleRatios.get(curLineIndex);
                    scaleY = mScaleRatios.get(curLineIndex) * 1.01f + (mScaleRatios.get(curLineIndex) - mScaleRatios.get(curLineIndex) * 1.01f) * progress;
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale(scaleX, scaleY);
                    matrix1.postTranslate(x, y);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                }

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(0.8f, 0.8f ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    // The block shrinks toward 0.8 as it rises; lineTime 0.5 gives 1 - 0.1 = 0.9.
                    float sx = 1f - 0.2f * lineTime;
                    matrixTmp1.preScale(sx, sx ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // The single-scale value grows from 0 to the base ratio while rotateZ turns the line
            // from 0 to 360 degrees over the same progress.
            case 8:
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                scaleX = mScaleRatios.get(curLineIndex) * lineTime;
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, x, y);
                rotateZ(canvas, lineTime, getLineBitmap(curLineIndex), 0, 360, matrix);

                //矩阵值
                matrixTmp = new Matrix();
                matrixTmp.preScale(mScaleRatios.get(curLineIndex), mScaleRatios.get(curLineIndex));
                matrixTmp.postTranslate(mLeftMargin, y - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                mLineMatrix.put(curLineIndex, matrixTmp);

                //block
                if (isClear) {
                    Matrix matrixCurBlock = new Matrix();
                    matrixCurBlock.preScale(1.1f, 1.1f, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                } else {
                    Matrix matrixCurBlock = new Matrix();
                    // Unlike most cases, the block grows as it rises, up to 1.1; lineTime 0.5
                    // gives 1.05.
                    float sx = 1f + 0.1f * lineTime;
                    matrixCurBlock.preScale(sx, sx, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }
                blockMove(canvas, curLineIndex);
                break;

            // The line stays in its resting place and only changeAlpha runs over the progress; the
            // stored matrix is the top-left-anchored form used in case 8.
            case 9:
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                scaleX = mScaleRatios.get(curLineIndex);
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, x, y);
                changeAlpha(canvas, lineTime, getLineBitmap(curLineIndex), matrix);

                //矩阵值
                Matrix matrixTmp2 = new Matrix();
                matrixTmp2.preScale(mScaleRatios.get(curLineIndex), mScaleRatios.get(curLineIndex));
                matrixTmp2.postTranslate(mLeftMargin, y - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                mLineMatrix.put(curLineIndex, matrixTmp2);

                //block
                if (isClear) {
                    Matrix matrixCurBlock = new Matrix();
                    matrixCurBlock.preScale(1, 1, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                } else {
                    Matrix matrixCurBlock = new Matrix();
                    matrixCurBlock.preScale(1, 1, mLeftMargin, y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixCurBlock.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixCurBlock);
                }
                blockMove(canvas, curLineIndex);
                break;


            case 10:
                // The previous line's on-screen bounds supply the pivot for the block's turn
                // below, and its stored matrix must already be there.
                dstCur = new RectF(0, 0, getLineBitmap(preLineIndex).getWidth(), getLineBitmap(preLineIndex).getHeight());
                mLineMatrix.get(preLineIndex).mapRect(dstCur);
                //curline
                float x0 = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth();
                x = x0 + (mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2 - x0) * lineTime;
                y = height / 2;//中轴
                float startY10 = y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                scaleX = mScaleRatios.get(curLineIndex) * lineTime;
                scaleY = mScaleRatios.get(curLineIndex) * lineTime;
                // Scale and vertical position follow the same progress, so the line grows from a
                // point while rising from its bottom edge to the middle.
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, startY10 + (y - startY10) * lineTime);
                drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));

                //save matrix
                Matrix matrixTmp3 = new Matrix();
                matrixTmp3.preScale(mScaleRatios.get(curLineIndex), mScaleRatios.get(curLineIndex));
                matrixTmp3.postTranslate(mLeftMargin, y - mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                mLineMatrix.put(curLineIndex, matrixTmp3);

                //block
                if (isClear) {
                    Matrix matrixTmp1 = new Matrix();
                    // The block turns 90 degrees counterclockwise about the previous line's
                    // bottom-left corner; without isClear, the angle is -90 times lineTime.
                    matrixTmp1.postRotate(-90, dstCur.left, dstCur.bottom);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                } else {
                    Matrix matrixTmp1 = new Matrix();
                    float degree = -90 * lineTime;
                    matrixTmp1.postRotate(degree, dstCur.left, dstCur.bottom);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // Bounce animation like case 0, but centred on the left-aligned resting x instead of
            // 300, with targets 1.2, 0.9, 1.05, 0.97 and 1.01 times the ratio.
            case 11:
                Float[] rates11 = new Float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if (lineTime < rates11[0]) {//放大
                    // First 40 percent: uniform growth from 0; lineTime 0.2 draws the line at half
                    // the base ratio.
                    float progress = lineTime / rates11[0];
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleX = mScaleRatios.get(curLineIndex) * progress;
                    scaleY = mScaleRatios.get(curLineIndex) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates11[1]) {
                    // Later phases pass the single bounce value to the single-scale getMatrix
                    // overload, about the same centre and the vertical middle.
                    float progress = (lineTime - rates11[0]) / (rates11[1] - rates11[0]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) + (mScaleRatios.get(curLineIndex) * 1.2f - mScaleRatios.get(curLineIndex)) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates11[2]) {
                    float progress = (lineTime - rates11[1]) / (rates11[2] - rates11[1]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) * 1.2f + (mScaleRatios.get(curLineIndex) * 0.9f - mScaleRatios.get(curLineIndex) * 1.2f) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates11[3]) {
                    float progress = (lineTime - rates11[2]) / (rates11[3] - rates11[2]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) * 0.9f + (mScaleRatios.get(curLineIndex) * 1.05f - mScaleRatios.get(curLineIndex) * 0.9f) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates11[4]) {
                    float progress = (lineTime - rates11[3]) / (rates11[4] - rates11[3]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) * 1.05f + (mScaleRatios.get(curLineIndex) * 0.97f - mScaleRatios.get(curLineIndex) * 1.05f) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else if (lineTime < rates11[5]) {
                    float progress = (lineTime - rates11[4]) / (rates11[5] - rates11[4]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) * 0.97f + (mScaleRatios.get(curLineIndex) * 1.01f - mScaleRatios.get(curLineIndex) * 0.97f) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                } else {
                    float progress = (lineTime - rates11[5]) / (rates11[6] - rates11[5]);
                    x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                    scaleY = mScaleRatios.get(curLineIndex) * 1.01f + (mScaleRatios.get(curLineIndex) * 1f - mScaleRatios.get(curLineIndex) * 1.01f) * progress;
                    Matrix matrix1 = getMatrix(getLineBitmap(curLineIndex), scaleY, x, height / 2);
                    drawBitmap(canvas, matrix1, getLineBitmap(curLineIndex));
                }

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // The centre moves from the left margin to the resting centre while the line scales
            // uniformly from 0 and rises from its bottom edge; at lineTime 0 everything collapses
            // to a point at (margin, bottom edge).
            case 12:
                x0 = mLeftMargin;
                // For example, margin 60, ratio 0.5 and width 400 give a centre moving from 60 to
                // 160, which is 110 at lineTime 0.5.
                x = x0 + (mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2 - x0) * lineTime;
                y = height / 2;//中轴
                startY = y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2;
                scaleX = mScaleRatios.get(curLineIndex) * lineTime;
                scaleY = mScaleRatios.get(curLineIndex) * lineTime;
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, startY + (y - startY) * lineTime);
                drawBitmap(canvas, matrix, getLineBitmap(curLineIndex));

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;


            // The line stays at its resting pose and is revealed from the centre outward by
            // showGraduallyFromCenter; the block follows the plain upward shift.
            case 13:
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                scaleX = mScaleRatios.get(curLineIndex);
                scaleY = mScaleRatios.get(curLineIndex);
                matrix = getMatrix(getLineBitmap(curLineIndex), scaleX, scaleY, x, y);
                showGraduallyFromCenter(canvas, lineTime, getLineBitmap(curLineIndex), matrix);

                //矩阵值
                x = mLeftMargin + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getWidth() / 2;
                y = height / 2;//中轴
                matrix = getMatrix(getLineBitmap(curLineIndex), mScaleRatios.get(curLineIndex), x, y);
                mLineMatrix.put(curLineIndex, matrix);

                //block
                if(isClear){
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex));
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }else {
                    Matrix matrixTmp1 = new Matrix();
                    matrixTmp1.preScale(1, 1 ,mLeftMargin ,y + mScaleRatios.get(curLineIndex) * getLineBitmap(curLineIndex).getHeight() / 2);
                    matrixTmp1.postTranslate(0, -getMoveDistance(curLineIndex) * lineTime);
                    mBlockMatrix.put(curLineIndex, matrixTmp1);
                }
                blockMove(canvas, curLineIndex);
                break;

            default:
                break;
        }
        // Undoes the scale and the offset translate, pairing with the save at the start.
        canvas.restore();
        // Reports a rectangle 600 units wide starting at the line offset, whose height is the
        // canvas height scaled by 300 over the width; for example, a 1200x1600 canvas gives a
        // height of 400 below dy.
        RectF mDrawRect = new RectF(dx, dy, dx + 600f, canvas.getHeight() * 300f / canvas.getWidth() + dy);
        setDrawConfig(new AnimationDrawConfig(mDrawRect, null));
    }

}
