/*
 * Draws the active caption line for one frame in a virtual space 600 units wide, scaled to fit the
 * canvas, using one of fourteen entrance animations chosen from the line's index. draw turns the
 * play time into milliseconds and finds the active line. It works out that line's progress over
 * the first two thirds of its duration and draws the entering bitmap. Each case also stores
 * resting matrices for the current line, and sometimes the previous line, in mLineMatrix, and
 * block transforms in mBlockMatrix before calling blockMove. When isNeedUpdateImageConfig is set,
 * the block transforms take their end values instead of following progress. Types 5 and 10 read
 * the previous line's stored matrix, so that entry must already exist before they run.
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
 * Declares no fields of its own; the m-prefixed state and the helpers used in draw come from
 * AllLineTextAnimationDrawable, and this subclass supplies only the per-frame layout.
 */
public class AllLineTextAnimationDrawable6 extends AllLineTextAnimationDrawable {

    /**
     * Passes the context and line list to the superclass unchanged; this constructor adds no setup
     * of its own.
     */
    public AllLineTextAnimationDrawable6(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * currentPlayTime arrives in a unit a thousand times finer than a millisecond.
     * isNeedUpdateImageConfig asks for the settled layout: block transforms jump straight to their
     * end values, and in type 12 the previous line jumps to its resting place.
     */
    @Override
    public void draw(Canvas canvas, long currentPlayTime, boolean isNeedUpdateImageConfig) {
        // While mIsInitMatrix is raised, which happens below around the initialization calls, a
        // call without isNeedUpdateImageConfig does nothing. A call with the flag skips past the
        // initialization block.
        if (mIsInitMatrix && !isNeedUpdateImageConfig) {
            return;
        }
        // Zero is treated as unset and replaced by 60 units, a tenth of the virtual width. This
        // has to happen before initScaleRatio, which is given the margin.
        if (mLeftMargin == 0) {
            mLeftMargin = 60;
        }
        // The flag is raised only for the span of these two calls and lowered afterwards. A draw
        // entered during them does not start a second initialization, while a later call that
        // finds the flag lowered runs it again.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // Integer division truncates, so 2,500,999 becomes 2,500.
        currentPlayTime /= 1000;        //毫秒

        // A result of -1 means no line is active at this time. Returning here, before canvas.save,
        // keeps saves and restores balanced and leaves the previous draw config in place.
        int currentLineIndex = getCurrentLineIndex(currentPlayTime);
        if (currentLineIndex == -1) {
            return;
        }

        // All layout below uses a virtual space 600 units wide whose height keeps the canvas
        // aspect ratio. For a 1080x1920 canvas, scale is 1.8 and height is about 1066.7, so x=300
        // and y=height/2 mark the middle.
        float scale = canvas.getWidth() / 600.0F;
        float height = 600 * 1.0F * canvas.getHeight() / canvas.getWidth();

        // This save is matched by the single restore after the switch. No case returns early, so
        // the scale and the line offset never stay on the canvas after draw ends.
        canvas.save();
        //放大绘制
        canvas.scale(scale, scale);

        LineInfo currentLineInfo = mLineInfos.get(currentLineIndex);

        float lineOffsetX = currentLineInfo.getOffsetX();
        float lineOffsetY = currentLineInfo.getOffsetY();
        // Everything drawn below, including the drawing done through blockMove, happens under this
        // per-line offset.
        canvas.translate(lineOffsetX, lineOffsetY);
        long beginTime = currentLineInfo.getBeginTime();
        // Long arithmetic multiplies before dividing, so a 3000 duration gives 2000 and a 1000
        // duration gives 666. The animation is timed to finish within the first two thirds of the
        // line's time.
        long duration = currentLineInfo.getDuration() * 2 / 3;
        // The cases treat progress as a fraction running from 0 to 1 over that shortened span,
        // with breakpoints ending at 1.
        float progress = getLineProgress(currentPlayTime, beginTime, duration);
        // lines after the 14th cycle through animation types 3..13
        int type = currentLineIndex < 14 ? currentLineIndex : (currentLineIndex - 3) % 11 + 3;
        // Only types 1, 5, 6, 10 and 12 use this previous-line index, and they are chosen only for
        // indexes of 1 or more, so it is never -1 where it is read.
        int secondLineIndex = currentLineIndex - 1;
        // In the comments below, r is mScaleRatios for a line and w and h are its bitmap width and
        // height. Every case stores a resting matrix for the current line in mLineMatrix. All
        // cases except 0 also store a block transform in mBlockMatrix and then call blockMove.
        switch (type) {
            case 0:
                // Only the vertical scale bounces between these breakpoints: from 0 to 1.2r by
                // 0.2, down to 0.9r by 0.4, up to 1.05r by 0.6, and to r by 0.8. The width stays
                // at r throughout.
                Float[] percent = {0.2F, 0.4F, 0.6F, 0.8F, 1F};
                if (progress < percent[0]) {
                    float subProgress = progress / percent[0];
                    float x = mScaleRatios.get(currentLineIndex);
                    // The zero factors make the first segment start from a y scale of 0. At
                    // progress 0.1, subProgress is 0.5 and y is 0.6r.
                    float y = mScaleRatios.get(currentLineIndex) * 0 + (mScaleRatios.get(currentLineIndex) * 1.2F - mScaleRatios.get(currentLineIndex) * 0) * subProgress;
                    Matrix lineMatrix = new Matrix();
                    lineMatrix.preScale(x, y);
                    // The translation uses the resting size, so the left edge sits at 300 - r·w/2,
                    // keeping the line centred on x=300. The top edge stays at height/2 - r·h/2,
                    // so the line stretches downward from it as only the y scale changes.
                    lineMatrix.postTranslate(300 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2,
                            height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineIndex));
                } else if (progress < percent[1]) {
                    // At progress 0.3, subProgress is 0.5 and y is 1.05r, halfway from 1.2r down
                    // to 0.9r.
                    float subProgress = (progress - percent[0]) / (percent[1] - percent[0]);
                    float x = mScaleRatios.get(currentLineIndex);
                    float y = mScaleRatios.get(currentLineIndex) * 1.2F + (mScaleRatios.get(currentLineIndex) * 0.9F - mScaleRatios.get(currentLineIndex) * 1.2F) * subProgress;
                    Matrix lineMatrix = new Matrix();
                    lineMatrix.preScale(x, y);
                    lineMatrix.postTranslate(300 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2,
                            height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineIndex));
                } else if (progress < percent[2]) {
                    float subProgress = (progress - percent[1]) / (percent[2] - percent[1]);
                    float x = mScaleRatios.get(currentLineIndex);
                    float y = mScaleRatios.get(currentLineIndex) * 0.9F + (mScaleRatios.get(currentLineIndex) * 1.05F - mScaleRatios.get(currentLineIndex) * 0.9F) * subProgress;
                    Matrix lineMatrix = new Matrix();
                    lineMatrix.preScale(x, y);
                    lineMatrix.postTranslate(300 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2,
                            height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineIndex));
                } else if (progress < percent[3]) {
                    float subProgress = (progress - percent[2]) / (percent[3] - percent[2]);
                    float x = mScaleRatios.get(currentLineIndex);
                    float y = mScaleRatios.get(currentLineIndex) * 1.05F + (mScaleRatios.get(currentLineIndex) * 1 - mScaleRatios.get(currentLineIndex) * 1.05F) * subProgress;
                    Matrix lineMatrix = new Matrix();
                    lineMatrix.preScale(x, y);
                    lineMatrix.postTranslate(300 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2,
                            height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineIndex));
                } else {
                    // From 0.8 onward the line is drawn at its resting size at the middle point.
                    Matrix lineMatrix = getMatrix(getLineBitmap(currentLineIndex), mScaleRatios.get(currentLineIndex), 300, height / 2);
                    drawBitmap(canvas, lineMatrix, getLineBitmap(currentLineIndex));
                }
                // The stored entry is the resting placement at (300, height/2) whatever the
                // progress. Type 0 stores no block transform and does not call blockMove.
                Matrix lineMatrix = getMatrix(getLineBitmap(currentLineIndex), mScaleRatios.get(currentLineIndex), 300, height / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix);
                break;
            case 1:
                // The new line grows from scale 0 while its x moves from the middle, 300, to the
                // margin plus half its scaled width. With r·w = 200 and a margin of 60 the target
                // is 160, so progress 0.5 gives 300 + (160 - 300)·0.5 = 230.
                float scale1 = mScaleRatios.get(currentLineIndex) * progress;
                float centerX1 = 300 + (mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2 - 300) * progress;
                float centerY1 = height / 2;
                Matrix lineMatrix1 = getMatrix(getLineBitmap(currentLineIndex), scale1, centerX1, centerY1);
                drawBitmap(canvas, lineMatrix1, getLineBitmap(currentLineIndex));
                // Uses the same formula with progress fixed at 1, so the stored entry is where the
                // line ends, left-aligned at the margin.
                float scale3 = mScaleRatios.get(currentLineIndex);
                float centerX3 = 300 + (mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2 - 300) * 1;
                float centerY3 = height / 2;
                Matrix lineMatrix3 = getMatrix(getLineBitmap(currentLineIndex), scale3, centerX3, centerY3);
                mLineMatrix.put(currentLineIndex, lineMatrix3);

                // The previous line is not drawn here. Only its stored matrix changes: it stays at
                // full scale while its x slides from 300 to its own left-aligned position at the
                // same rate.
                float scale2 = mScaleRatios.get(secondLineIndex);
                float centerX2 = 300 + (mLeftMargin + mScaleRatios.get(secondLineIndex) * getLineBitmap(secondLineIndex).getWidth() / 2 - 300) * progress;
                float centerY2 = height / 2;
                Matrix secondLineMatrix2 = getMatrix(getLineBitmap(secondLineIndex), scale2, centerX2, centerY2);
                mLineMatrix.put(secondLineIndex, secondLineMatrix2);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    // A scale of 1 is the identity about any pivot, so this block transform is
                    // only an upward shift. With the flag set it moves the full getMoveDistance
                    // for this line at once.
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, centerY1 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, centerY1 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    // Without the flag the shift follows progress, so half the distance is reached
                    // at progress 0.5.
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 2:
                // The line grows from scale 0 at its left-aligned resting centre while rotateZ is
                // given a 0 to 360 degree sweep and the same progress. Unlike type 1, there is no
                // sideways travel.
                float centerX2_1 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY2_1 = height / 2;
                float scale2_1 = mScaleRatios.get(currentLineIndex) * progress;
                Matrix lineMatrix2 = getMatrix(getLineBitmap(currentLineIndex), scale2_1, centerX2_1, centerY2_1);
                rotateZ(canvas, progress, getLineBitmap(currentLineIndex), 0, 360, lineMatrix2);
                // Built directly rather than through getMatrix: scale r with the top-left corner
                // at (margin, height/2 - r·h/2), so the left edge sits on the margin and the line
                // is centred on height/2.
                Matrix lineMatrix2Temp = new Matrix();
                lineMatrix2Temp.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                lineMatrix2Temp.postTranslate(mLeftMargin, centerY2_1 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix2Temp);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    // Same pure upward shift as type 1: the full distance with the flag,
                    // proportional to progress otherwise.
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, centerY2_1 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, centerY2_1 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 3:
                // The line enters at full size one scaled line height below the middle and rises
                // to height/2. With height/2 = 500 and r·h = 40 it starts at 540 and is at 520 at
                // progress 0.5. It is drawn through changeAlpha with the same progress.
                float centerX3_1 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY3_1 = height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight();
                centerY3_1 += ((height / 2) - centerY3_1) * progress;
                float scale3_1 = mScaleRatios.get(currentLineIndex);
                Matrix lineMatrix3_1 = getMatrix(getLineBitmap(currentLineIndex), scale3_1, centerX3_1, centerY3_1);
                changeAlpha(canvas, progress, getLineBitmap(currentLineIndex), lineMatrix3_1);
                // Stored resting place: left edge on the margin, centred on height/2.
                Matrix lineMatrix4 = new Matrix();
                lineMatrix4.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                lineMatrix4.postTranslate(mLeftMargin, height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix4);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // With the flag set the block takes its final state. It is scaled to 1.1 about
                    // the point on the margin at the resting line's bottom edge, height/2 + r·h/2,
                    // and shifted up the full distance.
                    blockMatrix.preScale(1.1F, 1.1F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // The scale grows from 1 to 1.1 about the same pivot, so progress 0.5 gives a
                    // scale of 1.05 and half the upward shift.
                    blockMatrix.preScale(1 + 0.1F * progress, 1 + 0.1F * progress, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 4:
                // Combines type 1's growth and travel from the middle to the left with type 3's
                // rise from one scaled line height below. Scale is 0 at progress 0, so the line
                // starts with no visible area.
                float centerX3_1_1 = 300 + (mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2 - 300) * progress;
                float centerY3_1_1_1 = height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight();
                centerY3_1_1_1 += ((height / 2) - centerY3_1_1_1) * progress;
                float scale3_1_1 = mScaleRatios.get(currentLineIndex) * progress;
                Matrix lineMatrix3_1_1 = getMatrix(getLineBitmap(currentLineIndex), scale3_1_1, centerX3_1_1, centerY3_1_1_1);
                drawBitmap(canvas, lineMatrix3_1_1, getLineBitmap(currentLineIndex));
                Matrix lineMatrix4_1 = new Matrix();
                lineMatrix4_1.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                lineMatrix4_1.postTranslate(mLeftMargin, height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix4_1);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    // The block behaves exactly as in type 3: a scale toward 1.1 about the margin
                    // point on the resting bottom edge, plus the upward shift.
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1F, 1.1F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1 + 0.1F * progress, 1 + 0.1F * progress, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 5:
                // Mapping the previous line's bitmap bounds through its stored matrix gives where
                // that line rests in the 600-unit space. mapRect rewrites this new rectangle and
                // leaves the stored matrix as it was. An entry for the previous line must already
                // be in mLineMatrix.
                RectF rectF1 = new RectF(0, 0, getLineBitmap(secondLineIndex).getWidth(), getLineBitmap(secondLineIndex).getHeight());
                Matrix lineMatrix5 = mLineMatrix.get(secondLineIndex);
                lineMatrix5.mapRect(rectF1);
                // These breakpoints drive a springy scale on both axes around (300, height/2). The
                // line grows from 0 to r by 0.4, overshoots to 1.2r by 0.5 and dips to 0.9r by
                // 0.6. It then reaches 1.05r, 0.97r, 1.01r and r at 0.7, 0.8, 0.9 and 1.
                Float[] percent5 = {0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1F};
                if (progress < percent5[0]) {
                    // Both scales are equal, so the five-argument getMatrix gets the same x and y
                    // scale; at progress 0.2 both are 0.5r. The zero factor keeps startX at 300.
                    float subProgress = progress / percent5[0];
                    float startX = 300 + 0 * subProgress;
                    float startY = height / 2;
                    float startScale = mScaleRatios.get(currentLineIndex) * subProgress;
                    float endScale = mScaleRatios.get(currentLineIndex) * subProgress;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), startScale, endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else if (progress < percent5[1]) {
                    // At progress 0.45, subProgress is 0.5 and the scale is 1.1r, halfway from r
                    // to 1.2r.
                    float subProgress = (progress - percent5[0]) / (percent5[1] - percent5[0]);
                    float endScale = mScaleRatios.get(currentLineIndex) + (mScaleRatios.get(currentLineIndex) * 1.2F - mScaleRatios.get(currentLineIndex)) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else if (progress < percent5[2]) {
                    float subProgress = (progress - percent5[1]) / (percent5[2] - percent5[1]);
                    float endScale = mScaleRatios.get(currentLineIndex) * 1.2F + (mScaleRatios.get(currentLineIndex) * 0.9F - mScaleRatios.get(currentLineIndex) * 1.2F) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else if (progress < percent5[3]) {
                    float subProgress = (progress - percent5[2]) / (percent5[3] - percent5[2]);
                    float endScale = mScaleRatios.get(currentLineIndex) * 0.9F + (mScaleRatios.get(currentLineIndex) * 1.05F - mScaleRatios.get(currentLineIndex) * 0.9F) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else if (progress < percent5[4]) {
                    float subProgress = (progress - percent5[3]) / (percent5[4] - percent5[3]);
                    float endScale = mScaleRatios.get(currentLineIndex) * 1.05F + (mScaleRatios.get(currentLineIndex) * 0.97F - mScaleRatios.get(currentLineIndex) * 1.05F) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else if (progress < percent5[5]) {
                    float subProgress = (progress - percent5[4]) / (percent5[5] - percent5[4]);
                    float endScale = mScaleRatios.get(currentLineIndex) * 0.97F + (mScaleRatios.get(currentLineIndex) * 1.01F - mScaleRatios.get(currentLineIndex) * 0.97F) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                } else {
                    // The last segment runs from 0.9 to 1 and ends exactly at r.
                    float subProgress = (progress - percent5[5]) / (percent5[6] - percent5[5]);
                    float endScale = mScaleRatios.get(currentLineIndex) * 1.01F + (mScaleRatios.get(currentLineIndex) * 1F - mScaleRatios.get(currentLineIndex) * 1.01F) * subProgress;
                    float startX = 300;
                    float startY = height / 2;
                    Matrix lineMatrixTemp = getMatrix(getLineBitmap(currentLineIndex), endScale, startX, startY);
                    drawBitmap(canvas, lineMatrixTemp, getLineBitmap(currentLineIndex));
                }
                // The stored resting place stays centred on the middle of the space, unlike the
                // left-aligned resting place of most other types.
                float centerX3_1_1_1_1 = 300;
                float centerY3_1_1_1_1 = height / 2;
                float scale3_1_1_1_1 = mScaleRatios.get(currentLineIndex);
                Matrix lineMatrix3_1_1_1_1 = getMatrix(getLineBitmap(currentLineIndex), scale3_1_1_1_1, centerX3_1_1_1_1, centerY3_1_1_1_1);
                mLineMatrix.put(currentLineIndex, lineMatrix3_1_1_1_1);
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // With the flag set the block takes the full 90-degree turn. The pivot's x is
                    // 660, 60 units past the right edge of the 600-wide space, and its y is one
                    // previous-line height above that line's top.
                    blockMatrix.postRotate(90, 660, rectF1.top - rectF1.height());

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                    blockMove(canvas, currentLineIndex);
                } else {
                    if (progress < percent5[0]) {
                        Matrix blockMatrix = new Matrix();
                        // The turn completes during the first 40% of progress, as the scale
                        // reaches r, and holds at 90 after that; progress 0.2 gives 45 degrees.
                        blockMatrix.postRotate(90 * progress / percent5[0], 660, rectF1.top - rectF1.height());

                        mBlockMatrix.put(currentLineIndex, blockMatrix);
                        blockMove(canvas, currentLineIndex);
                    } else {
                        Matrix blockMatrix = new Matrix();
                        blockMatrix.postRotate(90, 660, rectF1.top - rectF1.height());

                        mBlockMatrix.put(currentLineIndex, blockMatrix);
                        blockMove(canvas, currentLineIndex);
                    }
                }
                break;
            case 6:
                // x starts at the margin itself and moves right by progress times half the scaled
                // width. With r·w = 200 and a margin of 60 it is 110 at progress 0.5 and 160 at
                // the end. Meanwhile the line grows from 0 and rises from one scaled line height
                // below the middle.
                float centerX4 = mLeftMargin + (mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2 - mLeftMargin) * progress;
                float centerY4 = height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight();
                centerY4 += ((height / 2) - centerY4) * progress;
                float scaleX4 = mScaleRatios.get(currentLineIndex) * progress;
                float scaleY4 = mScaleRatios.get(currentLineIndex) * progress;
                Matrix lineMatrix3_1_1_1_1_1 = getMatrix(getLineBitmap(currentLineIndex), scaleX4, scaleY4, centerX4, centerY4);
                drawBitmap(canvas, lineMatrix3_1_1_1_1_1, getLineBitmap(currentLineIndex));

                // 设置块动画
                // 当前行看准备开始
                float scale6 = mScaleRatios.get(currentLineIndex);
                // This is the resting entry for the current line, left-aligned at the margin and
                // centred on height/2.
                float centerX6 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY6 = height / 2;
                Matrix lineMatrix6 = getMatrix(getLineBitmap(currentLineIndex), scale6, centerX6, centerY6);
                mLineMatrix.put(currentLineIndex, lineMatrix6);
                // 上一行看结束
                float centerX6Temp = 300 + (mLeftMargin + mScaleRatios.get(secondLineIndex) * getLineBitmap(secondLineIndex).getWidth() / 2 - 300) * progress;
                float scale6Temp = mScaleRatios.get(secondLineIndex);
                // The previous line's x, computed just above, slides from 300 to its left-aligned
                // place with progress at the shared centre height. As in type 1, it is stored here
                // but not drawn.
                Matrix lineMatrix6Temp = getMatrix(getLineBitmap(secondLineIndex), scale6Temp, centerX6Temp, centerY6);
                mLineMatrix.put(secondLineIndex, lineMatrix6Temp);
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // The block ends scaled to 1.1 about the margin point on the resting bottom
                    // edge and shifted up the full distance, as in type 3.
                    blockMatrix.preScale(1.1F, 1.1F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1 + 0.1F * progress, 1 + 0.1F * progress, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 7:
                // Nothing moves or scales here: the line sits at full size in its left-aligned
                // place from the first frame, and only showGraduallyFromCenter receives progress.
                float centerX5 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY5 = height / 2;
                float scaleX5 = mScaleRatios.get(currentLineIndex);
                float scaleY5 = mScaleRatios.get(currentLineIndex);
                Matrix lineMatrix5_1 = getMatrix(getLineBitmap(currentLineIndex), scaleX5, scaleY5, centerX5, centerY5);
                showGraduallyFromCenter(canvas, progress, getLineBitmap(currentLineIndex), lineMatrix5_1);
                // The stored entry uses the same centre and ratio, passed through the single-scale
                // getMatrix.
                float centerX5_2 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float scale5_2 = mScaleRatios.get(currentLineIndex);
                Matrix lineMatrix5_2 = getMatrix(getLineBitmap(currentLineIndex), scale5_2, centerX5_2, centerY5);
                mLineMatrix.put(currentLineIndex, lineMatrix5_2);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    // The block is a pure upward shift, as in types 1 and 2.
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 8:
                // The line slides in from the right at full size: its left edge moves from x=600
                // to the margin, so with a margin of 60 it is at 330 at progress 0.5. Its top
                // stays at height/2 - r·h/2.
                Matrix lineMatrix7 = new Matrix();
                lineMatrix7.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                lineMatrix7.postTranslate(600 + (mLeftMargin - 600) * progress, height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                drawBitmap(canvas, lineMatrix7, getLineBitmap(currentLineIndex));

                float centerX7 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY7 = height / 2;
                float scale7 = mScaleRatios.get(currentLineIndex);
                // The variable is reassigned only after drawBitmap has used the sliding matrix, so
                // the drawn frame is unaffected.
                lineMatrix7 = getMatrix(getLineBitmap(currentLineIndex), scale7, centerX7, centerY7);
                mLineMatrix.put(currentLineIndex, lineMatrix7);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // The block is a pure upward shift with scale 1.
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 9:
                // The line rises at full size from half a scaled line height below the middle,
                // compared with a full height in types 3, 4 and 6, while showGraduallyFromLeft
                // receives progress. With height/2 = 500 and r·h = 40, y goes from 520 to 500.
                float centerX8 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY8 = height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                centerY8 += (height / 2 - centerY8) * progress;
                float scaleX8 = mScaleRatios.get(currentLineIndex);
                Matrix lineMatrix8 = getMatrix(getLineBitmap(currentLineIndex), scaleX8, centerX8, centerY8);
                showGraduallyFromLeft(canvas, progress, getLineBitmap(currentLineIndex), lineMatrix8);

                // The resting entry places the line left-aligned at the margin and centred on
                // height/2.
                Matrix lineMatrix9 = getMatrix(getLineBitmap(currentLineIndex), mScaleRatios.get(currentLineIndex), mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2, height / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix9);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // The block is a pure upward shift with scale 1.
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 10:
                // As in type 5, this is the previous line's resting rectangle in the 600-unit
                // space, and it needs that line's entry in mLineMatrix.
                RectF rectF = new RectF(0, 0, getLineBitmap(secondLineIndex).getWidth(), getLineBitmap(secondLineIndex).getHeight());
                Matrix lineMatrix1Temp = mLineMatrix.get(secondLineIndex);
                lineMatrix1Temp.mapRect(rectF);
                float centerX10 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY10 = height / 2;
                // This is the current line's resting top edge. The y argument below moves from it
                // to height/2 while the y scale grows from 0 to r and the x scale stays at r. With
                // height/2 = 500 and r·h = 40, progress 0.5 gives y 490 and a y scale of 0.5r.
                float centerY10Temp = centerY10 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                float scaleTemp10 = mScaleRatios.get(currentLineIndex);
                float scaleY10Temp = mScaleRatios.get(currentLineIndex) * progress;
                Matrix lineMatrix10 = getMatrix(getLineBitmap(currentLineIndex), scaleTemp10, scaleY10Temp, centerX10, centerY10Temp + (centerY10 - centerY10Temp) * progress);
                drawBitmap(canvas, lineMatrix10, getLineBitmap(currentLineIndex));
                // Stored resting place: left edge on the margin, centred on height/2.
                Matrix lineMatrix10Temp = new Matrix();
                lineMatrix10Temp.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                lineMatrix10Temp.postTranslate(mLeftMargin, height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix10Temp);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // With the flag set the block is turned the full -90 degrees about the
                    // previous line's bottom-left corner. On an Android canvas, where y points
                    // down, a negative angle turns counter-clockwise on screen.
                    blockMatrix.postRotate(-90, rectF.left, rectF.bottom);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // The angle follows progress, giving -45 degrees at progress 0.5.
                    blockMatrix.postRotate(-90 * progress, rectF.left, rectF.bottom);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 11:
                // The line grows from 0 to r around the middle point (300, height/2) and rests
                // there, like type 0's end state but without the bounce.
                float centerX11 = 300;
                float centerY11 = height / 2;
                float scaleTemp11 = mScaleRatios.get(currentLineIndex) * progress;
                Matrix lineMatrix11 = getMatrix(getLineBitmap(currentLineIndex), scaleTemp11, centerX11, centerY11);
                drawBitmap(canvas, lineMatrix11, getLineBitmap(currentLineIndex));
                Matrix lineMatrix11Temp = getMatrix(getLineBitmap(currentLineIndex), mScaleRatios.get(currentLineIndex), 300, height / 2);
                mLineMatrix.put(currentLineIndex, lineMatrix11Temp);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    // The block is a pure upward shift with scale 1.
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1, 1, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 12:
                // These breakpoints drive a bounce in the vertical scale only, with x scale fixed
                // at r. It grows from 0 to r by 0.6, stretches to 1.4r by 0.7, squashes to 0.8r by
                // 0.8, reaches 1.1r by 0.9 and settles at r by 1.
                Float[] percent1 = {0.6F, 0.7F, 0.8F, 0.9F, 1F};
                if (progress < percent1[0]) {
                    float subProgress1 = progress / percent1[0];
                    // In every segment the top-left corner is pinned at (margin, height/2 -
                    // r·h/2), so the line stretches downward from its resting top edge.
                    float x1 = mLeftMargin;
                    float y1 = height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                    float scale_x_1 = mScaleRatios.get(currentLineIndex);
                    // At progress 0.3, subProgress is 0.5 and the y scale is 0.5r.
                    float scale_y_1 = mScaleRatios.get(currentLineIndex) * subProgress1;
                    Matrix lineMatrix12_1 = new Matrix();
                    lineMatrix12_1.preScale(scale_x_1, scale_y_1);
                    lineMatrix12_1.postTranslate(x1, y1);
                    drawBitmap(canvas, lineMatrix12_1, getLineBitmap(currentLineIndex));
                } else if (progress < percent1[1]) {
                    float subProgress1 = (progress - percent1[0]) / (percent1[1] - percent1[0]);
                    float x1 = mLeftMargin;
                    float y1 = height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                    float scale_x_1 = mScaleRatios.get(currentLineIndex);
                    // At progress 0.65, subProgress is 0.5 and the y scale is 1.2r.
                    float scale_y_1 = mScaleRatios.get(currentLineIndex) + (mScaleRatios.get(currentLineIndex) * 1.4F - mScaleRatios.get(currentLineIndex)) * subProgress1;
                    Matrix lineMatrix12_1 = new Matrix();
                    lineMatrix12_1.preScale(scale_x_1, scale_y_1);
                    lineMatrix12_1.postTranslate(x1, y1);
                    drawBitmap(canvas, lineMatrix12_1, getLineBitmap(currentLineIndex));
                } else if (progress < percent1[2]) {
                    float subProgress1 = (progress - percent1[1]) / (percent1[2] - percent1[1]);
                    float x1 = mLeftMargin;
                    float y1 = height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                    float scale_x_1 = mScaleRatios.get(currentLineIndex);
                    float scale_y_1 = mScaleRatios.get(currentLineIndex) * 1.4F + (mScaleRatios.get(currentLineIndex) * 0.8F - mScaleRatios.get(currentLineIndex) * 1.4F) * subProgress1;
                    Matrix lineMatrix12_1 = new Matrix();
                    lineMatrix12_1.preScale(scale_x_1, scale_y_1);
                    lineMatrix12_1.postTranslate(x1, y1);
                    drawBitmap(canvas, lineMatrix12_1, getLineBitmap(currentLineIndex));
                } else if (progress < percent1[3]) {
                    float subProgress1 = (progress - percent1[2]) / (percent1[3] - percent1[2]);
                    float x1 = mLeftMargin;
                    float y1 = height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                    float scale_x_1 = mScaleRatios.get(currentLineIndex);
                    float scale_y_1 = mScaleRatios.get(currentLineIndex) * 0.8F + (mScaleRatios.get(currentLineIndex) * 1.1F - mScaleRatios.get(currentLineIndex) * 0.8F) * subProgress1;
                    Matrix lineMatrix12_1 = new Matrix();
                    lineMatrix12_1.preScale(scale_x_1, scale_y_1);
                    lineMatrix12_1.postTranslate(x1, y1);
                    drawBitmap(canvas, lineMatrix12_1, getLineBitmap(currentLineIndex));
                } else {
                    float subProgress1 = (progress - percent1[3]) / (percent1[4] - percent1[3]);
                    float x1 = mLeftMargin;
                    float y1 = height / 2 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2;
                    float scale_x_1 = mScaleRatios.get(currentLineIndex);
                    float scale_y_1 = mScaleRatios.get(currentLineIndex) * 1.1F + (mScaleRatios.get(currentLineIndex) - mScaleRatios.get(currentLineIndex) * 1.1F) * subProgress1;
                    Matrix lineMatrix12_1 = new Matrix();
                    lineMatrix12_1.preScale(scale_x_1, scale_y_1);
                    lineMatrix12_1.postTranslate(x1, y1);
                    drawBitmap(canvas, lineMatrix12_1, getLineBitmap(currentLineIndex));
                }
                // This is the resting entry for the current line, left-aligned at the margin.
                float centerX12 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float centerY12 = height / 2;
                Matrix lineMatrix12 = getMatrix(getLineBitmap(currentLineIndex), mScaleRatios.get(currentLineIndex), centerX12, centerY12);
                mLineMatrix.put(currentLineIndex, lineMatrix12);

                if (isNeedUpdateImageConfig) {
                    // With the flag set, the previous line goes straight to its left-aligned
                    // place.
                    float centerX12Temp = mLeftMargin + mScaleRatios.get(secondLineIndex) * getLineBitmap(secondLineIndex).getWidth() / 2;
                    Matrix lineMatrix122 = getMatrix(getLineBitmap(secondLineIndex), mScaleRatios.get(secondLineIndex), centerX12Temp, centerY12);
                    mLineMatrix.put(secondLineIndex, lineMatrix122);
                } else {
                    if (progress < percent1[0]) {
                        // During the first 60% of progress the previous line's x moves from 300 to
                        // its left-aligned place, scaled by progress / 0.6, so progress 0.3 puts
                        // it halfway.
                        float centerX12Temp = 300 + (mLeftMargin + mScaleRatios.get(secondLineIndex) * getLineBitmap(secondLineIndex).getWidth() / 2 - 300) * progress / percent1[0];
                        Matrix lineMatrix122 = getMatrix(getLineBitmap(secondLineIndex), mScaleRatios.get(secondLineIndex), centerX12Temp, centerY12);
                        mLineMatrix.put(secondLineIndex, lineMatrix122);
                    } else {
                        // After 0.6 it holds at the left-aligned place.
                        float centerX12Temp = mLeftMargin + mScaleRatios.get(secondLineIndex) * getLineBitmap(secondLineIndex).getWidth() / 2;
                        Matrix lineMatrix122 = getMatrix(getLineBitmap(secondLineIndex), mScaleRatios.get(secondLineIndex), centerX12Temp, centerY12);
                        mLineMatrix.put(secondLineIndex, lineMatrix122);
                    }
                }
                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // With the flag set the block takes its end state: scaled to 1.2 about the
                    // margin point on the resting bottom edge and shifted up the full distance.
                    blockMatrix.preScale(1.2F, 1.2F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else if (progress < percent1[0]) {
                    Matrix blockMatrix = new Matrix();
                    // The scale is 1 + 0.2·progress/0.6, reaching 1.2 at progress 0.6 and 1.1 at
                    // progress 0.3. The shift reaches the full distance at the same point.
                    float currentX = 0.2F * progress;
                    blockMatrix.preScale(1 + (currentX / percent1[0]), 1 + (currentX / percent1[0]), mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress / percent1[0]);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // For the rest of progress the block holds its end state, the same as the
                    // flag-set branch.
                    blockMatrix.preScale(1.2F, 1.2F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
            case 13:
                // The line grows with the rotateZ sweep and rests left-aligned exactly as in type
                // 2; only the block transform differs.
                float mCenterX6 = mLeftMargin + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getWidth() / 2;
                float mCenterY6 = height / 2;
                float mScale6 = mScaleRatios.get(currentLineIndex) * progress;
                Matrix mLineMatrix6 = getMatrix(getLineBitmap(currentLineIndex), mScale6, mCenterX6, mCenterY6);
                rotateZ(canvas, progress, getLineBitmap(currentLineIndex), 0, 360, mLineMatrix6);
                Matrix mLineMatrix6Temp = new Matrix();
                mLineMatrix6Temp.preScale(mScaleRatios.get(currentLineIndex), mScaleRatios.get(currentLineIndex));
                mLineMatrix6Temp.postTranslate(mLeftMargin, mCenterY6 - mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                mLineMatrix.put(currentLineIndex, mLineMatrix6Temp);

                // 设置块动画
                if (isNeedUpdateImageConfig) {
                    Matrix blockMatrix = new Matrix();
                    // With the flag set the block is shrunk to half size about the margin point on
                    // the resting bottom edge and shifted up the full distance.
                    blockMatrix.preScale(0.5F, 0.5F, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex));

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // The block shrinks from 1 to 0.5 with progress, giving 0.75 at progress 0.5.
                    blockMatrix.preScale(1 - 0.5F * progress, 1 - 0.5F * progress, mLeftMargin, height / 2 + mScaleRatios.get(currentLineIndex) * getLineBitmap(currentLineIndex).getHeight() / 2);
                    blockMatrix.postTranslate(0, -this.getMoveDistance(currentLineIndex) * progress);

                    mBlockMatrix.put(currentLineIndex, blockMatrix);
                }
                blockMove(canvas, currentLineIndex);
                break;
        }

        // Removes the scale and line offset before the config is built, so the rectangle below is
        // not affected by them.
        canvas.restore();

        // The rectangle is in 600-unit space units, not canvas pixels, and starts at the line's
        // offset. It is 600 wide and 300·H/W tall, which is half the virtual height computed
        // above: about 533.3 for a 1080x1920 canvas.
        AnimationDrawConfig animationDrawConfig = new AnimationDrawConfig(new RectF(lineOffsetX, lineOffsetY, lineOffsetX + 600, lineOffsetY + canvas.getHeight() * 300.0F / canvas.getWidth()), null);
        // The draw config is replaced on every frame that has an active line; frames without one
        // keep the earlier config.
        this.setDrawConfig(animationDrawConfig);
    }
}
