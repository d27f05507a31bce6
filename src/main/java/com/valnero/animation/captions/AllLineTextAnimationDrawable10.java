/*
 * Draws one frame of a caption animation in which each text line, held as a bitmap, makes an
 * entrance while the lines shown before it move as a group. The draw method works in a
 * 600-unit-wide space scaled to the canvas, finds the active line from the play time, and uses
 * that line's position in the list to choose one of nineteen entrance effects. Each frame it
 * stores two matrices per line in inherited maps: the line's resting pose in mLineMatrix and a
 * group transform in mBlockMatrix, which is then handed on through blockMove. Several effects read
 * the resting pose stored for the previous line, so that line must have been drawn on an earlier
 * frame.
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
 * Supplies only the per-frame drawing and a fixed maximum animation duration; scale ratios, line
 * bitmaps, progress timing, the shared matrix maps and the helper draw calls are all inherited.
 */
public class AllLineTextAnimationDrawable10 extends AllLineTextAnimationDrawable {

    /**
     * Renders the frame for currentPlayTimeMs. When boThumbnail is true the group transform jumps
     * straight to its end values instead of following progress, so a still image shows each
     * hand-off already finished, and the initialisation guard is ignored. Every path after the
     * save is balanced by a restore, including the early exit when no line is active; the draw
     * config is updated only when a line was drawn.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void draw(Canvas canvas, long currentPlayTimeMs, boolean boThumbnail) {

        // mIsInitMatrix is true only while the initialisation block below is running, so a
        // non-thumbnail draw that arrives during that window returns before touching the canvas;
        // thumbnail draws carry on regardless.
        if (mIsInitMatrix && !boThumbnail) {
            return;
        }

        // The scale and line offset applied below are undone by the matching restore, leaving the
        // caller's canvas state as it was.
        canvas.save();

        // Maps a 600-unit logical width onto the real width, equally on both axes, so every
        // position below is in logical units; a 1080-pixel-wide canvas gives a factor of 1080 /
        // 600 = 1.8. The literal 300 used below is the horizontal centre of this space and 600 its
        // right edge.
        canvas.scale(canvas.getWidth()/600.0f, canvas.getWidth()/600.0f);

        // A zero margin becomes 60 logical units, a tenth of the width. The margin is both where
        // left-aligned lines start and an input to initScaleRatio, so it has to be set before that
        // call.
        if (0 == mLeftMargin) {
            mLeftMargin = 60;
        }

        // The flag is raised while initialisation runs and cleared again right after, so as far as
        // this method goes the scale ratios and matrices are rebuilt on every call. initScaleRatio
        // must run before anything below reads mScaleRatios.
        if (!mIsInitMatrix) {
            mIsInitMatrix = true;
            //计算所有bitmap的所有缩放比
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // The incoming time is divided by 1000 and the result is what line lookup and progress
        // use; an input of 2,500,000 becomes 2500. Long division truncates, so inputs that differ
        // by less than 1000 can land on the same value.
        long lCurrentTimeMs = currentPlayTimeMs / 1000;
        // Index into mLineInfos of the line active at this time, or -1 when there is none.
        int lineIndex = getCurrentLineIndex(lCurrentTimeMs);
        // With no active line the restore is still needed to balance the save; setDrawConfig is
        // not reached on this path.
        if (lineIndex == -1) {
            canvas.restore();
            return;
        }

        // Logical width produced by the scale above, kept as an int for the height conversion on
        // the next line.
        int outWidth = 600;
        // Canvas height in logical units, so translateOutHeight / 2 is the vertical middle every
        // effect aims at. For a 1080 x 1920 canvas: 1920 * 600 / 1080 is about 1066.7, with the
        // middle near 533.3. Multiplying by 1.0f first keeps the division in floating point.
        float translateOutHeight = (canvas.getHeight()*1.0f*outWidth)/canvas.getWidth();

        LineInfo info = mLineInfos.get(lineIndex);
        float offsetX = info.getOffsetX();
        float offsetY = info.getOffsetY();
        // Shifts the whole frame by the line's own offset; the same offsets become the origin of
        // the area reported at the end.
        canvas.translate(offsetX, offsetY);

        long beginTimeMs = info.getBeginTime();
        // The entrance uses two thirds of the line's duration, computed in long arithmetic, so a
        // duration of 1500 gives 1000 and a duration of 1000 gives 666 after truncation.
        long durationTime = info.getDuration()*2/3;
        // morphProcess is used below as a 0-to-1 fraction: it multiplies scales, drives positions
        // as start + (end - start) * morphProcess, and is split into sub-phases by the time tables
        // in several effects.
        float morphProcess = getLineProgress(lCurrentTimeMs,beginTimeMs,durationTime);
        int preIndex = lineIndex - 1;

        int linesCount = lineIndex < 19 ? lineIndex : preIndex % 18 + 1;

        // Every branch except effect 0 does the same four things: draw the current line at its
        // animated pose, store its resting pose in mLineMatrix, store a group transform for
        // lineIndex in mBlockMatrix, then call blockMove with lineIndex.
        switch (linesCount){
            // First line only: it grows from nothing to its full ratio centred at x = 300 on the
            // middle; no group transform is stored and blockMove is not called.
            case 0:
                //在中间由小放大
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,mScaleRatios.get(lineIndex)*morphProcess,300,translateOutHeight/2),getLineBitmap(lineIndex));
                // lineMatrix is declared here, in the first case; a switch block shares one scope,
                // so later cases assign it without declaring it, and this declaration has to stay
                // textually before them. The resting pose is centred at (300, middle), where
                // effect 1 later starts sliding it from.
                Matrix lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),300,translateOutHeight/2);
                mLineMatrix.put(lineIndex,lineMatrix);
                break;
            // Hand-off from a centred line: the new line grows in place with its centre x at
            // mLeftMargin plus half its scaled width, which puts its left edge on the margin.
            case 1:
                //当前行放大出现，上一行移到左边
                //画当前行
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),morphProcess*mScaleRatios.get(lineIndex),mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,translateOutHeight/2),getLineBitmap(lineIndex));
                // The new line's resting pose keeps that same centre at the full ratio.
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);
                //上一行移到左边
                lineMatrix = getMatrix(getLineBitmap(preIndex),mScaleRatios.get(preIndex),300 + (mLeftMargin + mScaleRatios.get(preIndex)*getLineBitmap(preIndex).getWidth()/2 - 300)*morphProcess,translateOutHeight/2);
                mLineMatrix.put(preIndex, lineMatrix);
                //把当前这一行放在当前屏幕
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    // The scale pivot is the left margin at the current line's bottom edge, the
                    // middle plus half its scaled height, so that point stays put while the group
                    // grows.
                    blockMatrix.preScale(1.1f,1.1f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    // postTranslate acts after the scale, lifting the scaled group by the move
                    // distance computed for this line.
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    // During playback both parts follow progress: the scale is 1.0 + 0.1 *
                    // progress, so 1.05 at half way, and the lift is the move distance times
                    // progress.
                    blockMatrix.preScale(1.0f + 0.1f*morphProcess,1.0f + 0.1f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                // The group matrix for lineIndex is stored before blockMove is called with that
                // index, here and in every later branch.
                blockMove(canvas,lineIndex);

                break;
            // Fades in while shrinking from 1.1 times its ratio to 1.0 and rising from one scaled
            // line height below the middle up to the middle.
            case 2:
                //从下方缩小淡入
                Matrix alphaMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*1.1f + (mScaleRatios.get(lineIndex)*1.0f - mScaleRatios.get(lineIndex)*1.1f)*morphProcess,mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,
                        translateOutHeight/2 + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2 + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()))*morphProcess);
                // changeAlpha gets progress as well as the bitmap and the interpolated matrix, so
                // opacity and motion share one timeline.
                changeAlpha(canvas,morphProcess,getLineBitmap(lineIndex),alphaMatrix);

                //把当前这一行放在当前屏幕
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // Unlike effect 1, the group shrinks here, ending at 0.9 about the same pivot
                // while it is lifted.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f,0.9f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f - 0.1f*morphProcess,1.0f - 0.1f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Rises and turns about the Y axis, then wobbles. Progress is cut into five equal
            // phases of 0.2; each branch rescales its slice to 0..1 and passes rotateY a start and
            // an end angle.
            case 3:
                //RotateY
                Float[] yTimes = {0.2f,0.4f,0.6f,0.8f,1.0f};
                // Phase 1: the angle goes from 90 to 0 while the centre rises from one scaled
                // height below the middle, with morphProcess / 0.2 as the local fraction.
                if (morphProcess < yTimes[0]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()))*(morphProcess/yTimes[0]));
                    rotateY(canvas,morphProcess/yTimes[0],getLineBitmap(lineIndex),90,0,matrix,false);
                } else if (morphProcess < yTimes[1]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2);
                    // Phase 2, at the resting position: the angle swings from 0 out to 20.
                    rotateY(canvas,(morphProcess-yTimes[0])/(yTimes[1]-yTimes[0]),getLineBitmap(lineIndex),0,20,matrix,false);
                } else if (morphProcess < yTimes[2]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2);
                    // Phase 3 swings back from 20 to 0; at progress 0.5 the local fraction is (0.5
                    // - 0.4) / 0.2 = 0.5, half way along that swing.
                    rotateY(canvas,(morphProcess-yTimes[1])/(yTimes[2]-yTimes[1]),getLineBitmap(lineIndex),20,0,matrix,false);
                } else if (morphProcess < yTimes[3]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2);
                    // Phase 4 repeats the swing with a smaller reach of 10.
                    rotateY(canvas,(morphProcess-yTimes[2])/(yTimes[3]-yTimes[2]),getLineBitmap(lineIndex),0,10,matrix,false);
                } else {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2);
                    // Last phase returns from 10 to 0; 1 - yTimes[3] is the 0.2 length of this
                    // phase.
                    rotateY(canvas,(morphProcess-yTimes[3])/(1-yTimes[3]),getLineBitmap(lineIndex),10,0,matrix,false);
                }

                //把当前这一行放在当前屏幕
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group keeps scale 1.0 and is lifted over the first phase only; from progress
                // 0.2 on, and in thumbnails, it sits at the full move distance.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < yTimes[0]){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*(morphProcess/yTimes[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Grows from nothing to the full ratio in its resting place at the margin, while the
            // group grows to 1.1 and lifts as in effect 1.
            case 4:
                //原地放大出现
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,translateOutHeight/2),getLineBitmap(lineIndex));
                //把当前这一行放在当前屏幕
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2,translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // Thumbnail and live values agree when progress is 1: scale 1.1 and the full lift.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f,1.1f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f + 0.1f*morphProcess,1.0f + 0.1f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Slides in from the lower right: the centre x starts one scaled width right of its
            // resting centre and the centre y one scaled height below the middle, both closing
            // linearly. With margin 60 and a scaled width of 400 the x runs from 60 + 400 + 200 =
            // 660 down to 260. The group shrinks to 0.9 meanwhile.
            case 5:
                //从右下方进入
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                        mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth() + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth()/2 + (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth() + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getWidth()/2))*morphProcess,
                        translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()))*morphProcess),getLineBitmap(lineIndex));

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The thumbnail shows the end of the group shrink, 0.9, with the full lift.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f,0.9f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f - 0.1f*morphProcess,1.0f - 0.1f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Also comes from the lower right, but its centre starts at the margin plus one scaled
            // width, half a width right of rest, which is half a width closer than effect 5. Only
            // the vertical scale grows, from 0 to the full ratio, while the horizontal ratio stays
            // full; the group shrinks to 0.8.
            case 6:
                //从右下方进入，纵向放大
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),
                        mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,
                        mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth() + (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()))*morphProcess,
                        translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()))*morphProcess),getLineBitmap(lineIndex));

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The thumbnail uses the end values: scale 0.8 and the full lift.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.8f,0.8f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f - 0.2f*morphProcess,1.0f - 0.2f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            case 7:
                //在前一排的右边竖着出来
                RectF rectF = new RectF(0,0,getLineBitmap(preIndex).getWidth(),getLineBitmap(preIndex).getHeight());
                // mapRect overwrites rectF with those bounds under the previous line's stored
                // resting pose, giving its rectangle in logical units; that pose must already be
                // in mLineMatrix from an earlier frame.
                mLineMatrix.get(preIndex).mapRect(rectF);
                // The new line is drawn rotated by 90 * (1 - progress) about the previous line's
                // bottom-left corner, turning from 90 degrees to 0 while its vertical scale grows
                // from nothing.
                drawBitmapRotate(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2),getLineBitmap(lineIndex),90*(1.0f - morphProcess),rectF.left,rectF.bottom);
                // Resting pose built by hand: scale first, then move the top-left to the margin
                // with the scaled bitmap's vertical middle on the canvas middle.
                lineMatrix = new Matrix();
                lineMatrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                lineMatrix.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    // The group is turned -90 degrees about that same corner, by -90 * progress
                    // during playback.
                    blockMatrix.postRotate(-90,rectF.left,rectF.bottom);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(-90*morphProcess,rectF.left,rectF.bottom);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Fades in from the right, then bounces sideways. The centre x moves from margin plus
            // a scaled width through margin plus 0.8, 1.1, 0.95 and 1.02 times half the scaled
            // width, ending at 1.0. With margin 60 and a scaled width of 400 that is 460, 220,
            // 280, 250, 264 and 260, one phase of 0.2 per step.
            case 8:
                //从右侧淡入并左右回弹
                Float[] yTimes2 = {0.2f,0.4f,0.6f,0.8f,1.0f};
                // Only phase 1 fades, with morphProcess / 0.2 as its alpha progress; the later
                // phases draw at full opacity through drawBitmap.
                if (morphProcess < yTimes2[0]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex),
                            mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth() + (mLeftMargin + mScaleRatios.get(lineIndex)*0.8f*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()))*(morphProcess/yTimes2[0]),
                            translateOutHeight/2);
                    changeAlpha(canvas,morphProcess/yTimes2[0],getLineBitmap(lineIndex),matrix);
                } else if (morphProcess < yTimes2[1]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            mLeftMargin + mScaleRatios.get(lineIndex)*0.8f*getLineBitmap(lineIndex).getWidth()/2 + (mLeftMargin + mScaleRatios.get(lineIndex)*1.1f*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*0.8f*getLineBitmap(lineIndex).getWidth()/2))*((morphProcess-yTimes2[0])/(yTimes2[1]-yTimes2[0])),
                            translateOutHeight/2);
                    drawBitmap(canvas,matrix,getLineBitmap(lineIndex));
                } else if (morphProcess < yTimes2[2]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            mLeftMargin + mScaleRatios.get(lineIndex)*1.1f*getLineBitmap(lineIndex).getWidth()/2 + (mLeftMargin + mScaleRatios.get(lineIndex)*0.95f*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*1.1f*getLineBitmap(lineIndex).getWidth()/2))*((morphProcess - yTimes2[1])/(yTimes2[2]-yTimes2[1])),
                            translateOutHeight/2);
                    drawBitmap(canvas,matrix,getLineBitmap(lineIndex));
                } else if (morphProcess < yTimes2[3]) {
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            mLeftMargin + mScaleRatios.get(lineIndex)*0.95f*getLineBitmap(lineIndex).getWidth()/2 + (mLeftMargin + mScaleRatios.get(lineIndex)*1.02f*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*0.95f*getLineBitmap(lineIndex).getWidth()/2))*((morphProcess - yTimes2[2])/(yTimes2[3]-yTimes2[2])),
                            translateOutHeight/2);
                    drawBitmap(canvas,matrix,getLineBitmap(lineIndex));
                } else {
                    // The last phase's length is yTimes2[4] - yTimes2[3] = 0.2, so the local
                    // fraction reaches 1 at progress 1.
                    Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            mLeftMargin + mScaleRatios.get(lineIndex)*1.02f*getLineBitmap(lineIndex).getWidth()/2 + (mLeftMargin + mScaleRatios.get(lineIndex)*1.0f*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*1.02f*getLineBitmap(lineIndex).getWidth()/2))*((morphProcess - yTimes2[3])/(yTimes2[4] - yTimes2[3])),
                            translateOutHeight/2);
                    drawBitmap(canvas,matrix,getLineBitmap(lineIndex));
                }

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // As in effect 3, the group keeps scale 1.0 and is lifted over the first phase
                // only, then holds.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < yTimes2[0]){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*(morphProcess/yTimes2[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;

            // Tips in about the X axis from 90 to 0 degrees while its vertical scale grows from 0
            // and its centre rises from two scaled heights below the middle. matrix is declared
            // here and reused by effects 13 and 17.
            case 9:
                //RotateX
                Matrix matrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2+mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight()))*morphProcess);
                rotateX(canvas,morphProcess,getLineBitmap(lineIndex),90,0,matrix,false);

                // Hand-built resting pose: top-left on the margin, scaled bitmap vertically
                // centred.
                lineMatrix = new Matrix();
                lineMatrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                lineMatrix.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group only lifts, keeping scale 1.0, by the move distance times progress
                // during playback.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Vertical stretch with a springy finish. For the first 60% the line grows vertically
            // to its ratio while its centre moves from half a scaled height above the middle down
            // to the middle; the last 40% splits into four phases of 0.1.
            case 10:
                //纵向拉伸回弹
                Float[] xTimes = {0.6f,0.7f,0.8f,0.9f,1.0f};
                if (morphProcess < xTimes[0]){
                    drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex)*(morphProcess/xTimes[0]),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            (translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2)+(translateOutHeight/2 - (translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2))*(morphProcess/xTimes[0])),getLineBitmap(lineIndex));
                } else if (morphProcess < xTimes[1]) {
                    // From here the matrix is built by hand with its top edge held at the resting
                    // top, so changes in vertical scale stretch the line downward only. The
                    // vertical factor goes from the ratio to 1.2 times it; at progress 0.65 the
                    // local fraction is 0.5, giving 1.1 times the ratio.
                    Matrix matrix2 =new Matrix();
                    matrix2.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex) + (1.2f*mScaleRatios.get(lineIndex) - mScaleRatios.get(lineIndex))*((morphProcess - xTimes[0])/(xTimes[1] - xTimes[0])));
                    matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                    drawBitmap(canvas,matrix2,getLineBitmap(lineIndex));
                } else if (morphProcess < xTimes[2]) {
                    // Then down from 1.2 to 0.9 times the ratio.
                    Matrix matrix2 =new Matrix();
                    matrix2.preScale(mScaleRatios.get(lineIndex),1.2f*mScaleRatios.get(lineIndex) + (0.9f*mScaleRatios.get(lineIndex) - 1.2f*mScaleRatios.get(lineIndex))*((morphProcess - xTimes[1])/(xTimes[2] - xTimes[1])));
                    matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                    drawBitmap(canvas,matrix2,getLineBitmap(lineIndex));
                } else if (morphProcess < xTimes[3]) {
                    // Then up from 0.9 to 1.05 times the ratio.
                    Matrix matrix2 =new Matrix();
                    matrix2.preScale(mScaleRatios.get(lineIndex),0.9f*mScaleRatios.get(lineIndex) + (1.05f*mScaleRatios.get(lineIndex) - 0.9f*mScaleRatios.get(lineIndex))*((morphProcess - xTimes[2])/(xTimes[3] - xTimes[2])));
                    matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                    drawBitmap(canvas,matrix2,getLineBitmap(lineIndex));
                } else {
                    // Finally settles from 1.05 back to exactly the ratio at progress 1.
                    Matrix matrix2 =new Matrix();
                    matrix2.preScale(mScaleRatios.get(lineIndex),1.05f*mScaleRatios.get(lineIndex) + (1.0f*mScaleRatios.get(lineIndex) - 1.05f*mScaleRatios.get(lineIndex))*((morphProcess - xTimes[3])/(xTimes[4] - xTimes[3])));
                    matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                    drawBitmap(canvas,matrix2,getLineBitmap(lineIndex));
                }

                // matrix2 is declared at switch scope here, after the branch-local ones above have
                // gone out of scope, and effect 11 assigns it without declaring it again.
                Matrix matrix2 = new Matrix();
                matrix2.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, matrix2);

                // The group lifts during the 60% growth phase and holds at the full distance
                // through the bounce, at scale 1.0.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < xTimes[0]){
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*(morphProcess/xTimes[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;

            // Fades in while its centre slides from margin plus a scaled width to its resting
            // centre, half a scaled width to the left; alphaMatrix is the variable declared in
            // effect 2.
            case 11:
                //从右侧淡入
                alphaMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex),
                        mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth() + (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2 - (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()))*morphProcess,
                        translateOutHeight/2);
                changeAlpha(canvas,morphProcess,getLineBitmap(lineIndex),alphaMatrix);


                matrix2 = new Matrix();
                matrix2.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                matrix2.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, matrix2);

                // The group lifts by the move distance times progress with scale held at 1.0.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Swings in from the right while growing uniformly from nothing to the full ratio at
            // its resting place, rotated by -90 * (1 - progress) about the right edge of the
            // space, x = 600, at the previous line's bottom.
            case 12:
                //旋转且位移
                RectF rectF2 = new RectF(0,0,getLineBitmap(preIndex).getWidth(),getLineBitmap(preIndex).getHeight());
                // mapRect overwrites rectF2 with the previous line's rectangle under its stored
                // resting pose, which must already exist.
                mLineMatrix.get(preIndex).mapRect(rectF2);
                drawBitmapRotate(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2),getLineBitmap(lineIndex),-90*(1.0f - morphProcess),600,rectF2.bottom);
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group turns +90 degrees, by 90 * progress during playback, about x = 660,
                // which is 60 units past the right edge, and y equal to the previous line's top
                // minus its height, one line height above it.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(90,660,rectF2.top-rectF2.height());
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(90*morphProcess,660,rectF2.top-rectF2.height());
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Slides in from the left edge: the top-left x goes from 0 to the margin with the line
            // already vertically centred at full scale.
            case 13:
                //从左边开始进入
                matrix = new Matrix();
                matrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                // With the default margin of 60, progress 0.5 puts the left edge at 30.
                matrix.postTranslate(mLeftMargin*morphProcess,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                drawBitmap(canvas,matrix,getLineBitmap(lineIndex));

                lineMatrix = new Matrix();
                lineMatrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                lineMatrix.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group shrinks to 0.8 as it lifts, the thumbnail showing those end values.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.8f,0.8f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f - 0.2f*morphProcess,1.0f - 0.2f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Drops in from above while fading, then bounces vertically. During the first 60% the
            // centre moves from two scaled heights above the middle to the middle; after that
            // offsetY shifts it from 0 to 0.2 scaled heights, back to 0, from 0 to 0.1, and back,
            // one phase of 0.1 each.
            case 14:
                //从上方淡入后上下弹动
                Float[] times3 = {0.6f,0.7f,0.8f,0.9f,1.0f};
                // changeAlpha gets morphProcess / 0.6, so the line is fully opaque by the time the
                // bounce starts.
                if (morphProcess < times3[0]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2 - mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2 - mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight()))*(morphProcess/times3[0]));
                    changeAlpha(canvas,morphProcess/times3[0],getLineBitmap(lineIndex),matrix3);
                } else if (morphProcess < times3[1]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times3[0])/(times3[1]-times3[0]),getLineBitmap(lineIndex),0,mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.2f,matrix3);
                } else if (morphProcess < times3[2]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times3[1])/(times3[2]-times3[1]),getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.2f,0,matrix3);
                } else if (morphProcess < times3[3]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times3[2])/(times3[3]-times3[2]),getLineBitmap(lineIndex),0,mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.1f,matrix3);
                } else {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times3[3])/(times3[4]-times3[3]),getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.1f,0,matrix3);
                }

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group grows to 1.1 and lifts over the first 60%, then holds at those end
                // values.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f,1.1f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < times3[0]) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f + 0.1f*(morphProcess/times3[0]),1.0f + 0.1f*(morphProcess/times3[0]),mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex) * (morphProcess/times3[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f,1.1f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Same entrance as effect 14; only the group differs, shrinking to 0.9 instead of
            // growing.
            case 15:
                //从上方淡入后上下弹动
                Float[] times4 = {0.6f,0.7f,0.8f,0.9f,1.0f};

                if (morphProcess < times4[0]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2 - mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 - (translateOutHeight/2 - mScaleRatios.get(lineIndex)*2*getLineBitmap(lineIndex).getHeight()))*(morphProcess/times4[0]));
                    changeAlpha(canvas,morphProcess/times4[0],getLineBitmap(lineIndex),matrix3);
                } else if (morphProcess < times4[1]){
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times4[0])/(times4[1]-times4[0]),getLineBitmap(lineIndex),0,mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.2f,matrix3);
                } else if (morphProcess < times4[2]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times4[1])/(times4[2]-times4[1]),getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.2f,0,matrix3);
                } else if (morphProcess < times4[3]) {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times4[2])/(times4[3]-times4[2]),getLineBitmap(lineIndex),0,mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.1f,matrix3);
                } else {
                    Matrix matrix3 = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),
                            (mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),translateOutHeight/2);
                    offsetY(canvas,(morphProcess - times4[3])/(times4[4]-times4[3]),getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()*0.1f,0,matrix3);
                }

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The thumbnail and the held state after 60% both use scale 0.9 and the full lift.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f,0.9f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < times4[0]) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f - 0.1f*(morphProcess/times4[0]),1.0f -0.1f*(morphProcess/times4[0]),mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex) * (morphProcess/times4[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(0.9f,0.9f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Rises from below with a small overshoot. For the first 80% the line grows from
            // nothing to its ratio while its centre rises from one scaled height below the middle
            // to half a height below; the next 10% overshoots to 1.1 times the ratio as it reaches
            // the middle; the last 10% settles back to the ratio.
            case 16:
                //下面进入
                Float[] jumpTimes = {0.8f,0.9f,1.0f};
                // At progress 0.4 the local fraction is 0.4 / 0.8 = 0.5: half the ratio, with the
                // centre 0.75 scaled heights below the middle.
                if (morphProcess < jumpTimes[0]) {
                    drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*(morphProcess/jumpTimes[0]),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight() + (translateOutHeight/2 + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2 -
                                    (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()))*(morphProcess/jumpTimes[0]))),getLineBitmap(lineIndex));
                } else if (morphProcess < jumpTimes[1]) {
                    drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)+(mScaleRatios.get(lineIndex)*1.1f - mScaleRatios.get(lineIndex))*((morphProcess - jumpTimes[0])/(jumpTimes[1] - jumpTimes[0])),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2) + (translateOutHeight/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2))*((morphProcess-jumpTimes[0])/(jumpTimes[1] - jumpTimes[0]))),getLineBitmap(lineIndex));
                } else {
                    drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*1.1f+(mScaleRatios.get(lineIndex)*1.0f - mScaleRatios.get(lineIndex)*1.1f)*((morphProcess - jumpTimes[1])/(jumpTimes[2] - jumpTimes[1])),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                            translateOutHeight/2),getLineBitmap(lineIndex));
                }

                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),(mLeftMargin + mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getWidth()/2),
                        translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group lift follows the first 80% and then holds; its scale stays 1.0.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else if (morphProcess < jumpTimes[0]) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*(morphProcess/jumpTimes[0]));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f,1.0f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Moves in from the lower left: the top-left x goes from half the margin to the
            // margin, 30 to 60 with the default, and the top edge rises from half a scaled height
            // below the middle to half above, ending vertically centred.
            case 17:
                //从左下方移入
                matrix = new Matrix();
                matrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                matrix.postTranslate(mLeftMargin/2 + (mLeftMargin - mLeftMargin/2)*morphProcess,translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2 +
                        (translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2 - (translateOutHeight/2+mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2))*morphProcess);
                drawBitmap(canvas,matrix,getLineBitmap(lineIndex));

                lineMatrix = new Matrix();
                lineMatrix.preScale(mScaleRatios.get(lineIndex),mScaleRatios.get(lineIndex));
                lineMatrix.postTranslate(mLeftMargin,translateOutHeight/2 - mScaleRatios.get(lineIndex)*getLineBitmap(lineIndex).getHeight()/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                // The group grows to 1.1 and lifts, as in effects 1 and 4.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.1f,1.1f,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex));
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.preScale(1.0f + 0.1f*morphProcess,1.0f + 0.1f*morphProcess,mLeftMargin,translateOutHeight/2 + mScaleRatios.get(lineIndex) * getLineBitmap(lineIndex).getHeight()/2);
                    blockMatrix.postTranslate(0,-getMoveDistance(lineIndex)*morphProcess);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            // Closes each cycle: the new line grows at the centre, x = 300, while the earlier
            // lines turn away as a group.
            case 18:
                //在中间由小放大，之前的行整体旋转移出
                RectF rectF3 = new RectF(0,0,getLineBitmap(preIndex).getWidth(),getLineBitmap(preIndex).getHeight());
                // The previous line's rectangle under its stored pose, which must already exist in
                // mLineMatrix.
                mLineMatrix.get(preIndex).mapRect(rectF3);
                drawBitmap(canvas,getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex)*morphProcess,mScaleRatios.get(lineIndex)*morphProcess,300,translateOutHeight/2),getLineBitmap(lineIndex));
                lineMatrix = getMatrix(getLineBitmap(lineIndex),mScaleRatios.get(lineIndex),300,translateOutHeight/2);
                mLineMatrix.put(lineIndex, lineMatrix);

                RectF rectF4 = new RectF(0,0,getLineBitmap(lineIndex).getWidth(),getLineBitmap(lineIndex).getHeight());
                // The new line's rectangle under the pose just stored, so both rectangles are in
                // logical units.
                mLineMatrix.get(lineIndex).mapRect(rectF4);

                // The pivot x is the leftmost of the two lines' left edges; lefts of 60 and 140
                // give 60.
                float left = rectF3.left < rectF4.left ? rectF3.left : rectF4.left;
                // The group turns -90 degrees about that left edge at the previous line's bottom,
                // by -90 * progress during playback.
                if (boThumbnail) {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(-90,left,rectF3.bottom);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                } else {
                    Matrix blockMatrix = new Matrix();
                    blockMatrix.postRotate(-90*morphProcess,left,rectF3.bottom);
                    mBlockMatrix.put(lineIndex,blockMatrix);
                }
                blockMove(canvas,lineIndex);
                break;
            default:
                break;
        }
        // Drops the scale and line offset before the draw config is built from the canvas size.
        canvas.restore();
        // Reports the drawn area in logical units: 600 wide from the line offset and height * 300
        // / width tall, which is half of translateOutHeight, about 533.3 on a 1080 x 1920 canvas.
        setDrawConfig(new AnimationDrawConfig(new RectF(offsetX,offsetY,offsetX+600f,offsetY+(canvas.getHeight()*300.0f)/canvas.getWidth()),null));

    }

    /**
     * Passes the context and line list to the base constructor, then sets the maximum animation
     * duration to 1000, replacing whatever value the base constructor set.
     */
    public AllLineTextAnimationDrawable10(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        mMaxAnimationDurationMs = 1000;
    }

}
