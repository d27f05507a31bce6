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
 * 逐行组合的整段字幕动画，每行使用一种进入效果，并带动已显示的行块一起变换
 */
public class AllLineTextAnimationDrawable3 extends AllLineTextAnimationDrawable {

    public AllLineTextAnimationDrawable3(Context context, ArrayList<LineInfo> lineInfos){
        super(context, lineInfos);
    }

    /**
     * curTime is cut by integer division by 1000 before the line lookup and the progress
     * calculation, so 2000 and 2999 both become 2. draw10Line gets past the early return, and in
     * every case that builds a block matrix it writes the final value instead of the
     * progress-based one.
     */
    @Override
    public void draw(Canvas canvas, long curTime, boolean draw10Line) {
        //是否需要重新绘制
        if(mIsInitMatrix && !draw10Line){
            // Leaves the frame untouched when mIsInitMatrix is already set on entry and no final
            // layout is requested; nothing has been saved yet, so no restore is needed on this
            // path.
            return;
        }
        //将所有的变化交给矩阵来操作
        canvas.save();
        //缩放统一按宽度缩放
        float canvasScale = canvas.getWidth() / 600f;
        // All later coordinates are in units of a 600-wide logical space: a 1080-pixel-wide canvas
        // gives a factor of 1.8, so logical x 300 lands at pixel 540. The same factor is used on
        // both axes, so bitmaps keep their aspect ratio.
        canvas.scale(canvasScale, canvasScale);

        //第一次进来，初始化参数
        if(mLeftMargin == 0){
            // A zero margin counts as unset and becomes 60 logical units, a tenth of the logical
            // width; a nonzero value stored earlier is kept.
            mLeftMargin = 60;
        }
        // The flag is raised while initScaleRatio and initMatrix run and lowered right after, so
        // this block runs on every call that gets past the early return. Both calls come before
        // any mScaleRatios lookup below, which reads per-line ratios by index.
        if(!mIsInitMatrix){
            mIsInitMatrix = true;
            initScaleRatio(mLeftMargin);
            initMatrix(canvas);
            mIsInitMatrix = false;
        }

        // -1 means no line is active at this whole-unit time.
        int index = getCurrentLineIndex(curTime / 1000);
        if(index == -1) {
            // The restore balances the save above, so the caller's canvas state is the same when
            // nothing is drawn.
            canvas.restore();
            return;
        }
        //开始画之前矩阵矫正
        float y = 600f * canvas.getHeight() / canvas.getWidth();

        final LineInfo info = mLineInfos.get(index);
        float offsetX = info.getOffsetX();
        float offsetY = info.getOffsetY();
        // The offset is applied after the scale, so it is measured in logical units and shifts
        // everything drawn in this frame, block transforms included.
        canvas.translate(offsetX, offsetY);
        // y just above is the canvas height in logical units: a 1080x1920 canvas gives
        // 600*1920/1080 ≈ 1066.7, so marginTop ≈ 533.3 is the vertical middle where each line
        // comes to rest.
        float marginTop = y / 2;

        // Progress covers two thirds of the line's duration from its begin time, so a duration of
        // 9 gives an effect window of 6 and the last third keeps the finished pose. The phase
        // tests below read length as a 0..1 fraction.
        float length = getLineProgress(curTime / 1000, info.getBeginTime(),
                2 * info.getDuration() / 3);

        int lastIndex = index -1;
        //第12行起循环使用第2~11行的动画
        switch (index < 12 ? index : 2 + (index - 2) % 10){
            // First line: drawn at x 300, the middle of the logical width, with a scale argument
            // of its ratio times progress, so at length 0.5 it is passed half its ratio. No block
            // matrix is built because no earlier line exists.
            case 0: {
                float sx = mScaleRatios.get(0) * length;
                final Bitmap line1 = getLineBitmap(0);
                drawBitmap(canvas, line1, sx, 300, marginTop);
                float sy = mScaleRatios.get(0);
                Matrix matrix1 = getMatrix(getLineBitmap(0), sy, 300, marginTop);
                mLineMatrix.put(0, matrix1);
                break;
            }
            case 1: {
                // The first 40% slides and stretches the line in. Each of the four later slices
                // gives rotateY a start and end value: 0 to 30, 30 to 0, 0 to -15, then -15 to 0,
                // an overshoot that settles at zero.
                Float[] normals = {0.4f, 0.55f, 0.7f, 0.85f, 1f};
                if(length < normals[0]){//0 ~ 0.4
                    //将当前行的图片向中间移动
                    float per = length / normals[0];
                    // per rescales the first slice to 0..1. At length 0.2, per is 0.5 and markX
                    // sits halfway between startX, one full scaled width past the margin, and
                    // endX, half a scaled width past it. y rises from one scaled height below
                    // marginTop to marginTop. Only the horizontal scale grows with per; the
                    // vertical one stays at the ratio.
                    float startX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float endX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float markX = startX + (endX - startX) * per;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    float markY = startY + (endY - startY) * per;
                    float psx =  mScaleRatios.get(index) * per;   //x轴缩放
                    float psy = mScaleRatios.get(index) ;
                    drawBitmap(canvas, getLineBitmap(index), psx, psy, markX, markY);
                }else{
                    if(length < normals[1]){//0.4 ~ 0.55
                        // Each later slice maps its own range back to 0..1: length 0.475 gives
                        // (0.475-0.4)/0.15 = 0.5, halfway through the 0-to-30 swing. The matrix
                        // passed in is the resting pose, so the slices differ only in the values
                        // given to rotateY.
                        float per = (length - normals[0]) / (normals[1] - normals[0]);
                        // The rest x is the margin plus half the scaled width: margin 60, ratio
                        // 0.5 and width 800 give 60 + 200 = 260. The same expression recurs in
                        // every case below.
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float estimateSize = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index), estimateSize, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, 30,matrix, false);
                    }else if(length < normals[2]){//0.55 ~ 0.7
                        float per = (length - normals[1]) / (normals[2] - normals[1]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float estimateSize = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index), estimateSize, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 30, 0,matrix, false);
                    }else if(length < normals[3]){//0.7 ~ 0.85
                        float per = (length - normals[2]) / (normals[3] - normals[2]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float estimateSize = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index), estimateSize, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, -15,matrix, false);
                    }else{//0.85 ~ 1
                        float per = (length - normals[3]) / (1 - normals[3]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float estimateSize = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index), estimateSize, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), -15, 0,matrix, false);
                    }
                }
                // The resting matrix is stored whatever the progress, so a later case 4 or 10 line
                // that reads it through lastIndex gets the finished pose.
                float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix3 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx, marginTop);
                mLineMatrix.put(index, matrix3);
                //更新上一行的位置
                if(draw10Line) {
                    float lastX = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2;
                    Matrix lastMatrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), lastX, marginTop);
                    mLineMatrix.put(lastIndex, lastMatrix);
                }else{
                    if(length < normals[0]){
                        // At length 0 this x is exactly 300, matching case 0's stored matrix, so
                        // the slide starts without a jump. At length 0.2 it is halfway between 300
                        // and the rest x.
                        float mlx = 300 + (mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2 - 300) * length / normals[0] ;
                        Matrix lastMatrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), mlx, marginTop);
                        mLineMatrix.put(lastIndex, lastMatrix);
                    }else{
                        float mlx = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth() / 2 ;
                        Matrix lastMatrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), mlx, marginTop);
                        mLineMatrix.put(lastIndex, lastMatrix);
                    }
                }
                //块平移
                if(draw10Line) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1, 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    float distance = getMoveDistance(index);
                    matrix.postTranslate(0, -distance);

                    mBlockMatrix.put(index, matrix);
                }else{
                    if(length < normals[0]){
                        Matrix matrix = new Matrix();
                        matrix.preScale(1, 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                        float distance = getMoveDistance(index);
                        // At length 0.2 the block has moved up half the distance; from 0.4 on it
                        // holds the full distance.
                        matrix.postTranslate(0, -distance * length / normals[0]);
                        mBlockMatrix.put(index, matrix);
                    }else{
                        Matrix matrix = new Matrix();
                        matrix.preScale(1, 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                        float distance = getMoveDistance(index);
                        matrix.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix);
                    }
                }
                // blockMove is called only after this frame's entries for index are stored in both
                // maps.
                blockMove(canvas, index);
                break;
            }
            case 2: {
                // A fade-in takes the first 40%. Six 10% slices then scale the line through 1.2,
                // 0.9, 1.05, 0.97, 1.01 and back to 1 times its ratio, a damped pulse.
                Float[] sequentials = {0.4f,  0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};

                if(length < sequentials[0]){
                    //透明度在渐变，逐渐显示
                    float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    // The line rises from one scaled height below marginTop while changeAlpha
                    // receives length/0.4 as its fraction, so at length 0.2 it is halfway up and
                    // the fraction is 0.5.
                    float markY = startY + (endY - startY) * length / sequentials[0];
                    float psx = mScaleRatios.get(index);   //x轴缩放
                    float psy = mScaleRatios.get(index);
                    Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, mx, markY);

                    changeAlpha(canvas, length / sequentials[0], getLineBitmap(index), matrix);
                }else{
                    if(length < sequentials[1]){
                        //透明度不变
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[0]) / (sequentials[1] - sequentials[0]);
                        float scale = mScaleRatios.get(index);
                        float endScale = mScaleRatios.get(index) * 1.2f;
                        // Scale interpolates linearly inside the slice: length 0.45 gives per 0.5
                        // and a scale of 1.1 times the ratio.
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[2]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[1]) / (sequentials[2] - sequentials[1]);
                        float scale = mScaleRatios.get(index) * 1.2f;
                        float endScale = mScaleRatios.get(index) * 0.9f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[3]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[2]) / (sequentials[3] - sequentials[2]);
                        float scale = mScaleRatios.get(index) * 0.9f;
                        float endScale = mScaleRatios.get(index) * 1.05f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[4]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[3]) / (sequentials[4] - sequentials[3]);
                        float scale = mScaleRatios.get(index) * 1.05f;
                        float endScale = mScaleRatios.get(index) * 0.97f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[5]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[4]) / (sequentials[5] - sequentials[4]);
                        float scale = mScaleRatios.get(index) * 0.97f;
                        float endScale = mScaleRatios.get(index) * 1.01f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else{
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[5]) / (sequentials[6] - sequentials[5]);
                        float scale = mScaleRatios.get(index) * 1.01f;
                        float endScale = mScaleRatios.get(index) * 1f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }

                }
                // As in the other cases, the stored resting matrix uses the full ratio at
                // marginTop, not the pulse value of this frame.
                float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix3 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx, marginTop);
                mLineMatrix.put(index, matrix3);

                // The block shrinks toward half size about a pivot at the margin and the vertical
                // middle of this line's scaled bitmap, while it moves up by
                // getMoveDistance(index).
                if(draw10Line) {
                    Matrix matrix = new Matrix();
                    matrix.preScale((float) 0.5, (float) 0.5, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix);
                }else{
                    if(length < sequentials[0]){
                        Matrix matrix = new Matrix();
                        // At length 0.2 the scale is 1 - 0.1/0.4 = 0.75 and the block is halfway
                        // up. At 0.4 it reaches 0.5 and the full distance.
                        float scale = 1f - (length * 0.5f) / sequentials[0];
                        matrix.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix.postTranslate(0, -distance * length / sequentials[0]);
                        mBlockMatrix.put(index, matrix);
                    }else{
                        Matrix matrix = new Matrix();
                        matrix.preScale((float) 0.5, (float) 0.5, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix);
                    }
                }

                blockMove(canvas, index);
                break;
            }
            case 3: {
                // Rises from one scaled height below marginTop to marginTop across the whole
                // progress while showGraduallyFromLeft receives length as its fraction; there are
                // no keyframe slices.
                float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                float endY = marginTop;
                float markY = startY + (endY - startY) * length ;  //从下往上移动到中间
                float psx = mScaleRatios.get(index);   //x轴缩放
                float psy = mScaleRatios.get(index);
                Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, mx, markY);

                //从左到右逐渐显示
                showGraduallyFromLeft(canvas, length, getLineBitmap(index), matrix);

                float mx3 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix3 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx3, marginTop);
                mLineMatrix.put(index, matrix3);
                //块缩小
                if(draw10Line) {
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale((float) 0.8, (float) 0.8, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix1.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix1);
                }else {
                    Matrix matrix1 = new Matrix();
                    // The block shrinks linearly to 0.8 and moves up over the full progress:
                    // length 0.5 gives a scale of 0.9 and half the move distance.
                    float scale = 1f - (length * 0.2f) / 1f;
                    matrix1.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    float distance = getMoveDistance(index);
                    matrix1.postTranslate(0, -distance * length);
                    mBlockMatrix.put(index, matrix1);
                }
                blockMove(canvas, index);
                break;
            }
            case 4: {
                //旋转进入，再上下翻转
                Float[] orders = {0.6f, 0.7f, 0.8f, 0.9f, 1f};
                // The previous line's stored matrix maps its bitmap bounds into rectF. The
                // bottom-left corner of that rectangle is the pivot both for this line's swing-in
                // and for the block rotation, so mLineMatrix must already hold an entry for
                // lastIndex.
                RectF rectF = new RectF(0, 0, getLineBitmap(lastIndex).getWidth(), getLineBitmap(lastIndex).getHeight());
                Matrix lastMatrix = mLineMatrix.get(lastIndex);
                lastMatrix.mapRect(rectF);

                if(length < orders[0]){
                    // During the first 60% the first scale argument stays at the ratio while the
                    // second grows with per, and drawBitmapRotate receives (1-per)*90. At length
                    // 0.3, per is 0.5 and the angle is 45; it reaches 0 at length 0.6.
                    float per = length / orders[0];
                    float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float endScale = mScaleRatios.get(index);
                    float mScale = mScaleRatios.get(index) * per;
                    Matrix matrix4 = getMatrix(getLineBitmap(index), endScale, mScale, mx4, marginTop);
                    drawBitmapRotate(canvas, matrix4, getLineBitmap(index), (1 - per) * 90, rectF.left, rectF.bottom);
                }else{
                    if(length < orders[1]){
                        // Four 10% slices then give rotateX 0 to 30, 30 to 0, 0 to -15 and -15 to
                        // 0.
                        float per = (length - orders[0]) / (orders[1] - orders[0]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateX(canvas, per, getLineBitmap(index), 0, 30, matrix4, false);

                    }else{
                        if(length < orders[2]){
                            float per = (length - orders[1]) / (orders[2] - orders[1]);
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            rotateX(canvas, per, getLineBitmap(index), 30, 0, matrix4, false);
                        }else if(length < orders[3]){
                            float per = (length - orders[2]) / (orders[3] - orders[2]);
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            rotateX(canvas, per, getLineBitmap(index), 0, -15, matrix4, false);
                        }else{
                            float per = (length - orders[3]) / (orders[4] - orders[3]);
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            rotateX(canvas, per, getLineBitmap(index), -15, 0, matrix4, false);
                        }
                    }
                }
                // Here the resting matrix is built directly. It scales by the ratio about the
                // origin, then shifts so the bitmap's left edge sits at the margin and its scaled
                // height is centred on y/2. A height of 100 at ratio 0.5 puts its top at y/2 - 25.
                Matrix updateMatrix = new Matrix();
                updateMatrix.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
                updateMatrix.postTranslate(mLeftMargin,y/2 -  mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                mLineMatrix.put(index, updateMatrix);

                // The block turns by -90 about the previous line's bottom-left corner, reaching
                // the full quarter turn at 60% progress (length 0.3 gives -45) and holding it
                // after. This case has no upward shift.
                if(draw10Line) {
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(-90, rectF.left, rectF.bottom);
                    mBlockMatrix.put(index, matrix1);
                    //块移动
                    blockMove(canvas, index);
                }else {
                    if(length < orders[0]){
                        Matrix matrix1 = new Matrix();
                        matrix1.postRotate(-90 * length / orders[0], rectF.left, rectF.bottom);
                        mBlockMatrix.put(index, matrix1);
                        //块移动
                        blockMove(canvas, index);
                    }else{
                        Matrix matrix1 = new Matrix();
                        matrix1.postRotate(-90, rectF.left, rectF.bottom);
                        mBlockMatrix.put(index, matrix1);
                        //块移动
                        blockMove(canvas, index);
                    }
                }

                break;
            }
            case 5: {
                // Same entry as case 3: rise from below while being shown from the left. Only the
                // block effect differs.
                float mx5 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                float endY = marginTop;
                float markY = startY + (endY - startY) * length ;  //从下往上移动到中间
                float psx = mScaleRatios.get(index);   //x轴缩放
                float psy = mScaleRatios.get(index);
                Matrix matrix5 = getMatrix(getLineBitmap(index), psx, psy, mx5, markY);

                //从左到右逐渐显示
                showGraduallyFromLeft(canvas, length, getLineBitmap(index), matrix5);

                float mx6 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix6 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx6, marginTop);
                mLineMatrix.put(index, matrix6);
                //块变大
                if(draw10Line){
                    Matrix matrix1 = new Matrix();
                    matrix1.preScale((float) 2, (float) 2, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix1.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix1);
                }else {
                    Matrix matrix1 = new Matrix();
                    // The block grows from 1 to 2 over the whole progress while moving up by the
                    // same fraction of the distance: length 0.25 gives 1.25 and a quarter of the
                    // move.
                    float scale = 1f + length * 1f / 1f;
                    matrix1.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight() / 2);
                    float distance = getMoveDistance(index);
                    matrix1.postTranslate(0, -distance * length);
                    mBlockMatrix.put(index, matrix1);
                }
                blockMove(canvas, index);
                break;
            }
            case 6: {
                // Same fade-in and damped pulse as case 2, with the same slice boundaries; only
                // the block's target scale changes, to 0.8.
                Float[] sequentials = new Float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if(length < sequentials[0]){
                    //透明度在渐变，逐渐显示
                    float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    float markY = startY + (endY - startY) * length / sequentials[0];
                    float psx = mScaleRatios.get(index);   //x轴缩放
                    float psy = mScaleRatios.get(index);
                    Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, mx, markY);

                    changeAlpha(canvas, length / sequentials[0], getLineBitmap(index), matrix);
                }else{
                    if(length < sequentials[1]){
                        //透明度不变
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[0]) / (sequentials[1] - sequentials[0]);
                        float scale = mScaleRatios.get(index);
                        float endScale = mScaleRatios.get(index) * 1.2f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[2]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[1]) / (sequentials[2] - sequentials[1]);
                        float scale = mScaleRatios.get(index) * 1.2f;
                        float endScale = mScaleRatios.get(index) * 0.9f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[3]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[2]) / (sequentials[3] - sequentials[2]);
                        float scale = mScaleRatios.get(index) * 0.9f;
                        float endScale = mScaleRatios.get(index) * 1.05f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[4]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[3]) / (sequentials[4] - sequentials[3]);
                        float scale = mScaleRatios.get(index) * 1.05f;
                        float endScale = mScaleRatios.get(index) * 0.97f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else if(length < sequentials[5]){
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[4]) / (sequentials[5] - sequentials[4]);
                        float scale = mScaleRatios.get(index) * 0.97f;
                        float endScale = mScaleRatios.get(index) * 1.01f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }else{
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        float per = (length - sequentials[5]) / (sequentials[6] - sequentials[5]);
                        float scale = mScaleRatios.get(index) * 1.01f;
                        float endScale = mScaleRatios.get(index) * 1f;
                        float mScale = scale + (endScale - scale) * per;
                        Matrix matrix = getMatrix(getLineBitmap(index),mScale, mx, marginTop);
                        drawBitmap(canvas, matrix, getLineBitmap(index));
                    }
                }

                float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx, marginTop);
                mLineMatrix.put(index, matrix);

                //块缩小
                if(draw10Line) {
                    Matrix matrix2 = new Matrix();
                    matrix2.preScale((float) 0.8, (float) 0.8, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix2.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix2);
                }else{
                    if(length < sequentials[0]){
                        Matrix matrix2 = new Matrix();
                        // At length 0.2 the block scale is 1 - 0.04/0.4 = 0.9, reaching 0.8 at
                        // 0.4.
                        float scale = 1f - (length * 0.2f) / sequentials[0];
                        matrix2.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance * length / sequentials[0]);
                        mBlockMatrix.put(index, matrix2);
                    }else{
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale((float) 0.8, (float) 0.8, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix2);
                    }
                }
                blockMove(canvas, index);

                break;
            }
            case 7: {
                //从右侧放大移动到中间，再上下翻转
                Float[] orders = new Float[]{0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if(length < orders[0]){
                    float per = length / orders[0];
                    float startX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float endX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    // At length 0.3, per is 0.5: markX is halfway from one scaled width past the
                    // margin to the rest x, and markY is halfway up from one scaled height below
                    // marginTop.
                    float markX = startX + (endX - startX) * per;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    float markY = startY + (endY - startY) * per;
                    float psx =  mScaleRatios.get(index) * per;   //x轴缩放
                    float psy = mScaleRatios.get(index) ;
                    Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, markX, markY);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                }else{
                    if(length < orders[1]){
                        float per = (length - orders[0]) / (orders[1] - orders[0]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateX(canvas, per, getLineBitmap(index), 0, 30, matrix4, false);
                    }else if(length < orders[2]){
                        float per = (length - orders[1]) / (orders[2] - orders[1]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateX(canvas, per, getLineBitmap(index), 30, 0, matrix4, false);
                    }else if(length < orders[3]){
                        float per = (length - orders[2]) / (orders[3] - orders[2]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateX(canvas, per, getLineBitmap(index), 0, -15, matrix4, false);
                    }else{
                        float per = (length - orders[3]) / (orders[4] - orders[3]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateX(canvas, per, getLineBitmap(index), -15, 0, matrix4, false);
                    }
                }

                float mx7 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix7 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx7, marginTop);
                mLineMatrix.put(index, matrix7);
                //块缩小

                if(draw10Line) {
                    Matrix matrix2 = new Matrix();
                    matrix2.preScale((float) 0.8, (float) 0.8, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix2.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix2);
                }else{
                    if(length < orders[0]){
                        Matrix matrix2 = new Matrix();
                        // The block shrinks to 0.8 over the first 60%: length 0.3 gives 0.9 and
                        // half the move.
                        float scale = 1f - (length * 0.2f) / orders[0];
                        matrix2.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance * length / orders[0]);
                        mBlockMatrix.put(index, matrix2);
                    }else{
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale((float) 0.8, (float) 0.8, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix2);
                    }
                }
                blockMove(canvas, index);

                break;
            }
            case 8: {
                // Grows from zero size at the left margin, one scaled height below marginTop,
                // toward the rest pose during the first 60%, with both scales proportional to per.
                // Four 10% rotateY slices follow.
                Float[] sequentials = new Float[]{0.6f, 0.7f, 0.8f, 0.9f, 1f};
                if(length < sequentials[0]){
                    //从左侧放大移动到中间
                    float per = length / sequentials[0];
                    float startX = mLeftMargin;
                    float endX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float markX = startX + (endX - startX) * per;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    float markY = startY + (endY - startY) * per;
                    float psx = mScaleRatios.get(index) * per;   //x轴缩放
                    float psy = mScaleRatios.get(index) * per;
                    Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, markX, markY);
                    drawBitmap(canvas, matrix, getLineBitmap(index));
                }else{
                    if(length < sequentials[1]){
                        // The rotateY sequence 0→30, 30→0, 0→-15, -15→0 matches cases 1 and 11;
                        // length 0.65 gives per 0.5 in the first swing.
                        float per = (length - sequentials[0]) / (sequentials[1] - sequentials[0]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        final Float ratio = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index),ratio, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, 30,matrix, false);
                    }else if(length < sequentials[2]){
                        float per = (length - sequentials[1]) / (sequentials[2] - sequentials[1]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        final Float ratio = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index),ratio, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 30, 0,matrix, false);
                    }else if(length < sequentials[3]){
                        float per = (length - sequentials[2]) / (sequentials[3] - sequentials[2]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        final Float ratio = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index),ratio, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, -15,matrix, false);
                    }else{
                        float per = (length - sequentials[3]) / (sequentials[4] - sequentials[3]);
                        float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        final Float ratio = mScaleRatios.get(index);
                        Matrix matrix = getMatrix(getLineBitmap(index),ratio, mx, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), -15, 0,matrix, false);
                    }
                }

                float mx = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx, marginTop);
                mLineMatrix.put(index, matrix);

                if(draw10Line) {
                    Matrix matrix2 = new Matrix();
                    // The block scale is 1, so the block only moves up, fully by length 0.6.
                    matrix2.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix2.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix2);
                }else{
                    if(length < sequentials[0]){
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance * length / sequentials[0]);
                        mBlockMatrix.put(index, matrix2);
                    }else{
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix2);
                    }
                }
                blockMove(canvas, index);
                break;
            }
            case 9: {
                    // The first 40% grows the line from zero size while it moves from x 300 toward
                    // the rest x and up to marginTop. Six 10% slices then bounce it vertically.
                    Float[] orders = new Float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
                    if(length < orders[0]){
                        float per = length / orders[0];
                        // At length 0.2, per is 0.5: x is halfway from 300 to the rest x and both
                        // scales are half the ratio.
                        float mx1 = 300 + (mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2 - 300) * per;
                        float startY1 = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                        float endY1 = marginTop;
                        float markY1 = startY1 + (endY1 - startY1) * per;
                        float scale1 = mScaleRatios.get(index) * per;   //x轴缩放
                        float scale2 = mScaleRatios.get(index) * per;
                        Matrix matrix1 = getMatrix(getLineBitmap(index), scale1, scale2, mx1, markY1);
                        drawBitmap(canvas, matrix1, getLineBitmap(index));

                    }else{
                        //上下弹跳，幅度逐渐减小
                        if(length < orders[1]){
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[0]) / (orders[1] - orders[0]);
                            // Each pair of slices moves 0 to offset and back. The offsets are 20%,
                            // 10% and 5% of the scaled height, so height 100 at ratio 0.5 gives
                            // 10, 5 and 2.5 units.
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.2f;
                            offsetY(canvas, per, getLineBitmap(index), 0, offset, matrix4);
                        }else if(length < orders[2]){
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[1]) / (orders[2] - orders[1]);
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.2f;
                            offsetY(canvas, per, getLineBitmap(index), offset, 0, matrix4);
                        }else if(length < orders[3]){
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[2]) / (orders[3] - orders[2]);
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.1f;
                            offsetY(canvas, per, getLineBitmap(index), 0, offset, matrix4);
                        }else if(length < orders[4]){
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[3]) / (orders[4] - orders[3]);
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.1f;
                            offsetY(canvas, per, getLineBitmap(index), offset, 0, matrix4);
                        }else if(length < orders[5]){
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[4]) / (orders[5] - orders[4]);
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.05f;
                            offsetY(canvas, per, getLineBitmap(index), 0, offset, matrix4);
                        }else{
                            float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                            Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                            float per = (length - orders[5]) / (orders[6] - orders[5]);
                            float offset = mScaleRatios.get(index) * getLineBitmap(index).getHeight() * 0.05f;
                            offsetY(canvas, per, getLineBitmap(index), offset, 0, matrix4);
                        }
                    }
                float mx9 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix9 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx9, marginTop);
                mLineMatrix.put(index, matrix9);

                // The block grows to 1.5 about the margin pivot by 40% progress and moves up the
                // full distance; length 0.2 gives a scale of 1.25 and half the move.
                if(draw10Line) {
                    //块放大
                    Matrix matrix2 = new Matrix();
                    matrix2.preScale((float) 1.5, (float) 1.5, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrix2.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrix2);
                }else{
                    if(length < orders[0]){
                        Matrix matrix2 = new Matrix();
                        float scale = 1f + (length * 0.5f) / orders[0];
                        matrix2.preScale(scale, scale, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance * length / orders[0]);
                        mBlockMatrix.put(index, matrix2);
                    }else{
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale((float) 1.5, (float) 1.5, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrix2.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrix2);
                    }
                }
                blockMove(canvas, index);

                break;
            }
            case 10: {
                //从中间放大并移动到位置
                float mx10 = 300 + (mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2 - 300) * length ;
                float psx =  mScaleRatios.get(index) * length;   //x轴缩放
                float psy = mScaleRatios.get(index) * length;
                Matrix matrix = getMatrix(getLineBitmap(index), psx, psy, mx10, marginTop);

                drawBitmap(canvas, matrix, getLineBitmap(index));

                float mx10C = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                // y/2 equals marginTop, so this resting matrix matches the pose the other cases
                // store.
                Matrix matrix10C = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx10C, y/2);
                mLineMatrix.put(index, matrix10C);

                //块向右旋转
                RectF rectF1 = new RectF(0, 0, getLineBitmap(lastIndex).getWidth(), getLineBitmap(lastIndex).getHeight());
                // As in case 4, the previous line must already have a stored matrix. The pivot x
                // is fixed at 660, 60 units past the 600-unit logical width. The pivot y is one
                // mapped height above the previous line's mapped top.
                Matrix lastMatrix1 = mLineMatrix.get(lastIndex);
                lastMatrix1.mapRect(rectF1);

                if(draw10Line) {
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(90, (float) 660, rectF1.top - rectF1.height());
                    mBlockMatrix.put(index, matrix1);
                    //块移动
                    blockMove(canvas, index);
                }else {
                    Matrix matrix1 = new Matrix();
                    // The block turns by 90 times progress, e.g. 45 at length 0.5, and by the full
                    // 90 when draw10Line is set.
                    matrix1.postRotate(90 * length, (float) 660, rectF1.top - rectF1.height());
                    mBlockMatrix.put(index, matrix1);
                    //块移动
                    blockMove(canvas, index);
                }

                break;
            }
            case 11: {
                // Same shape as case 1. The slide takes the first 50%, followed by three 10%
                // rotateY slices and a final 20% slice.
                Float[] orders = new Float[]{0.5f, 0.6f, 0.7f, 0.8f, 1f};
                if(length < orders[0]){
                    float per = length / orders[0];
                    float startX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
                    float endX = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                    float markX = startX + (endX - startX) * per;
                    float startY = marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight();
                    float endY = marginTop;
                    float markY = startY + (endY - startY) * per;
                    float scaleX = mScaleRatios.get(index) * per;   //x轴缩放
                    float scaleY = mScaleRatios.get(index);
                    drawBitmap(canvas, getLineBitmap(index), scaleX, scaleY, markX, markY);
                }else{
                    if(length < orders[1]){
                        float per = (length - orders[0]) / (orders[1] - orders[0]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, 30, matrix4, false);
                    }else if(length < orders[2]){
                        float per = (length - orders[1]) / (orders[2] - orders[1]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 30, 0, matrix4, false);
                    }else if(length < orders[3]){
                        float per = (length - orders[2]) / (orders[3] - orders[2]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), 0, -15, matrix4, false);
                    }else{
                        // The last slice is twice as long as the others: length 0.9 gives
                        // (0.9-0.8)/0.2 = 0.5.
                        float per = (length - orders[3]) / (orders[4] - orders[3]);
                        float mx4 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                        Matrix matrix4 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx4, marginTop);
                        rotateY(canvas, per, getLineBitmap(index), -15, 0, matrix4, false);
                    }
                }
                float mx11 = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth() / 2;
                Matrix matrix11 = getMatrix(getLineBitmap(index), mScaleRatios.get(index), mx11, marginTop);
                mLineMatrix.put(index, matrix11);

                // The block scale is 1, so the block only moves up; the move is complete once the
                // slide ends at 50%.
                if(draw10Line) {
                    final Matrix matrixA = new Matrix();
                    matrixA.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                    float distance = getMoveDistance(index);
                    matrixA.postTranslate(0, -distance);
                    mBlockMatrix.put(index, matrixA);
                }else {
                    if(length < orders[0]){
                        Matrix matrixA = new Matrix();
                        matrixA.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrixA.postTranslate(0, -distance * length / orders[0]);
                        mBlockMatrix.put(index, matrixA);
                    }else{
                        Matrix matrixA = new Matrix();
                        matrixA.preScale((float) 1, (float) 1, mLeftMargin, marginTop + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
                        float distance = getMoveDistance(index);
                        matrixA.postTranslate(0, -distance);
                        mBlockMatrix.put(index, matrixA);
                    }
                }
                blockMove(canvas, index);
                break;
            }
            default:
                break;
        }

        // Undoes the scale and the offset translation before the draw area is reported.
        canvas.restore();
        // textY is half the logical height, about 533.3 for a 1080x1920 canvas. The reported area
        // starts at the line's offset and is 600 units wide and textY tall.
        float textY = 300f * canvas.getHeight() / canvas.getWidth();
        //更新绘制区域
        setDrawConfig(new AnimationDrawConfig(new RectF(offsetX, offsetY, offsetX + 600, offsetY + textY), null));
    }
}
