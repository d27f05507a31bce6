/*
 * Shows one decoded image inside a fixed width and height given at construction, and lets the user
 * move it with one finger or scale and rotate it with two, all through imageMatrix, which onDraw
 * and getBitmap apply. Each gesture copies imageMatrix into savedMatrix, builds a candidate in
 * workMatrix on every move, and keeps the candidate only if isOutOfBounds accepts it. replaceImage
 * and applyFilter swap the bitmap and refit it, centred at a uniform scale. getBitmap renders the
 * current placement into a new bitmap of the fixed size.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.LogUtils;
import com.lansosdk.box.BitmapGetFilters;
import com.lansosdk.box.onGetFiltersOutFrameListener;
import com.valnero.animation.utils.PicFilterUtils;

/**
 * 支持手势的容器
 */
public class TouchImageView extends AppCompatImageView {
    private Bitmap bitmap;
    /**
     * originalBitmap is the source that applyFilter starts from, while bitmap is what is currently
     * drawn.
     */
    private Bitmap originalBitmap;
    Paint paint;
    PaintFlagsDrawFilter drawFilter;
    private int viewWidth;
    private int viewHeight;
    float lastX = 0f;
    float lastY = 0f;
    PointF midPoint = new PointF();
    float oldDist = 1f;
    float oldDegree = 0;
    /**
     * imageMatrix is what gets drawn, savedMatrix holds it at gesture start, and workMatrix is the
     * candidate for each move. Every move is computed from the gesture start, and a rejected move
     * leaves the image where it was.
     */
    Matrix imageMatrix = new Matrix();
    Matrix workMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();


    private int mode = 0;//0表示无效，1表示移动，2表示缩放和旋转
    private boolean outOfBounds = false;
    private boolean replaced = false;//图片资源是否被替换过


    /**
     * w and h set the area used for fitting, bounds checks and export, independent of the measured
     * view size.
     */
    public TouchImageView(Context context, String imagePath, int w, int h) {
        super(context);
        setImage(imagePath, w, h);
    }

    /**
     * 按比例放大或缩小图片，使其自适应View的宽和高
     */
    private void fitToView() {
        // Example: a 1000x500 bitmap in a 500x500 area gives scales of 0.5 and 1. The smaller,
        // 0.5, yields a 500x250 bitmap, which is then translated by (0, 125) to centre it.
        float scaleX = viewWidth * 1.0f / bitmap.getWidth();
        float scaleY = viewHeight * 1.0f / bitmap.getHeight();
        float comparedScale = Math.min(scaleX, scaleY);//max和min中选取哪个取决于设置的scaleType，fit_** 和center系列用min，center_crop系列用max
        // The bitmap itself is resampled so the matrix can be a pure translation; any earlier
        // move, scale or rotation is discarded.
        bitmap = scaleBitmap(bitmap, comparedScale);
        Point widgetCenter = new Point(viewWidth / 2, viewHeight / 2);
        Point imgCenter = new Point(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        imageMatrix.setTranslate(widgetCenter.x - imgCenter.x, widgetCenter.y - imgCenter.y);   //不减imgCenter那么左上角将会居widgetCenter
    }

    /**
     * 判断图片是否过小、过大，或四个角是否都偏出View的某一侧三分之一
     *
     * @return
     */
    private boolean isOutOfBounds() {
        float[] values = new float[9];
        // Entries 0 to 5 are the affine part of the matrix; they are used to map each bitmap
        // corner into view coordinates by hand.
        workMatrix.getValues(values);

        float srcPtX = 0;
        float srcPtY = 0;
        float x = srcPtX * values[0] + srcPtY * values[1] + values[2];
        float y = srcPtX * values[3] + srcPtY * values[4] + values[5];

        float srcPtX2 = bitmap.getWidth();
        float srcPtY2 = 0;
        float x2 = srcPtX2 * values[0] + srcPtY2 * values[1] + values[2];
        float y2 = srcPtX2 * values[3] + srcPtY2 * values[4] + values[5];

        float srcPtX3 = 0;
        float srcPtY3 = bitmap.getHeight();
        float x3 = srcPtX3 * values[0] + srcPtY3 * values[1] + values[2];
        float y3 = srcPtX3 * values[3] + srcPtY3 * values[4] + values[5];

        float srcPtX4 = bitmap.getWidth();
        float srcPtY4 = bitmap.getHeight();
        float x4 = srcPtX4 * values[0] + srcPtY4 * values[1] + values[2];
        float y4 = srcPtX4 * values[3] + srcPtY4 * values[4] + values[5];

        // Length of the mapped top edge, which reflects scale but not rotation; with viewWidth 600
        // it must stay between 200 and 1800.
        double distTopLR = Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));

        if (distTopLR < viewWidth / 3 || distTopLR > viewWidth * 3) {
            return true;
        }
        // Rejected when all four corners lie in the left third or all in the right third; with
        // viewWidth 600 the limits are 200 and 400 after integer division. The vertical check
        // below works the same way with viewHeight.
        if ((x < viewWidth / 3 && x2 < viewWidth / 3 && x3 < viewWidth / 3 && x4 < viewWidth / 3)
                || (x > viewWidth * 2 / 3 && x2 > viewWidth * 2 / 3 && x3 > viewWidth * 2 / 3 && x4 > viewWidth * 2 / 3)) {
            return true;
        }
        if ((y < viewHeight / 3 && y2 < viewHeight / 3 && y3 < viewHeight / 3 && y4 < viewHeight / 3)
                || (y > viewHeight * 2 / 3 && y2 > viewHeight * 2 / 3 && y3 > viewHeight * 2 / 3 && y4 > viewHeight * 2 / 3)) {
            return true;
        }
        return false;

    }

    /**
     * 计算中间点
     *
     * @param point
     * @param event
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        // Uses pointers 0 and 1, so at least two pointers must be down.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * 计算旋转角度
     *
     * @param event
     * @return
     */
    private float computeRotation(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        // Angle of the vector from the second pointer to the first; ACTION_MOVE subtracts the
        // angle at gesture start to get the rotation to apply.
        double radians = Math.atan2(deltaY, deltaX);//返回点(deltaX, deltaY)的方位角，范围是 [-PI, PI]
        return (float) Math.toDegrees(radians);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // createBitmap with this matrix returns a new scaled bitmap, with filtering turned off.
        matrix.postScale(scale, scale);//操作后相当于设定了matrix矩阵
        // 得到新的图片
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                false);

        return newBmp;
    }

    /**
     * 计算多点触控的距离，两点之间的
     *
     * @param event
     * @return
     */
    private float computeSpacing(MotionEvent event) {
        // A change from 100 to 150 pixels apart gives a scale of 1.5 in ACTION_MOVE.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);

    }


    public void applyFilter(int ftype, OnProcessListener listener) {
        // Filters always start from originalBitmap, so they do not stack. After replaceImage, that
        // source is the already scaled replacement.
        if (originalBitmap == null) {
            return;
        }
        PicFilterUtils.getBitmapFilters(getContext(), originalBitmap, ftype, new onGetFiltersOutFrameListener() {
            @Override
            public void onOutFrame(BitmapGetFilters v, Object pFrame) {
                // The filtered result replaces what is shown and is refitted, which also resets
                // the user's placement.
                bitmap = (Bitmap) pFrame;
                fitToView();
                LogUtils.logDebugWithTag("devuser", "滤镜图片：" + bitmap.getWidth() + " " + bitmap.getHeight());

                if (listener != null) {
                    listener.onProcessed();
                }
            }
        });
    }

    public void setImage(String imagePath, int w, int h) {
        replaced = false;
        // Enables anti-aliasing and bitmap filtering for both onDraw and getBitmap.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        bitmap = BitmapUtils.decodeFile(imagePath);
        // Both fields point to the same decoded bitmap at first.
        originalBitmap = bitmap;
        viewWidth = w;
        viewHeight = h;
        imageMatrix = new Matrix();
        if (bitmap != null) {
            LogUtils.logDebugWithTag("devuser", "设置图片：" + bitmap.getWidth() + " " + bitmap.getHeight());
            float scaleX = viewWidth * 1.0f / bitmap.getWidth();
            float scaleY = viewHeight * 1.0f / bitmap.getHeight();
            // Each axis is scaled separately, so the aspect ratio can change: 1000x500 into
            // 500x500 gives 0.5 across and 1 down. A later replacement or filter switches to a
            // uniform fit.
            imageMatrix.setScale(scaleX, scaleY);//初始拉伸铺满View
        } else {
            LogUtils.logDebugWithTag("devuser", "图片加载失败，文件不存在或已损坏," + imagePath);
        }

    }


    public boolean isReplaced() {
        return replaced;
    }

    public Bitmap getBitmap() {
        // Parts of the image moved outside the fixed area are cropped, and uncovered areas stay
        // transparent.
        Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, paint);
        }
        canvas.save();
        canvas.restore();
        return bmp;
    }

    public void replaceImage(String path) {
        Bitmap decoded = BitmapUtils.decodeFile(path);
        // On a failed decode nothing changes, including the replaced flag.
        if (decoded == null) {
            LogUtils.logDebugWithTag("devuser", "图片加载失败，文件不存在或已损坏," + path);
            return;
        }
        replaced = true;
        bitmap = decoded;
        LogUtils.logDebugWithTag("devuser", "替换图片：" + bitmap.getWidth() + " " + bitmap.getHeight());
        float scaleX = viewWidth * 1.0f / bitmap.getWidth();
        float scaleY = viewHeight * 1.0f / bitmap.getHeight();
        float comparedScale = Math.min(scaleX, scaleY);//max和min中选取哪个取决于设置的scaleType，fit_** 和center系列用min，center_crop系列用max
        bitmap = scaleBitmap(bitmap, comparedScale);//首先自己为图片进行缩放，这里图片取宽高较小值进行缩放
        // The scaled bitmap also becomes the filter source.
        originalBitmap = bitmap;
        Point widgetCenter = new Point(viewWidth / 2, viewHeight / 2);
        Point imgCenter = new Point(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        imageMatrix.setTranslate(widgetCenter.x - imgCenter.x, widgetCenter.y - imgCenter.y);   //不减imgCenter那么左上角将会居widgetCenter
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Clears to transparent and skips ImageView's own drawing, so only the bitmap placed by
        // imageMatrix appears.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, touches are consumed and ignored.
        if (bitmap == null) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // One finger starts move mode, measured from this point and from the matrix as it
                // is now.
                mode = 1;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN://多点触屏
                // A second finger switches to scale and rotate and takes a fresh snapshot, so the
                // change is measured from here. The pivot midPoint stays fixed for the rest of the
                // gesture.
                mode = 2;
                oldDist = computeSpacing(event);
                oldDegree = computeRotation(event);
                savedMatrix.set(imageMatrix);
                computeMidPoint(midPoint, event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    workMatrix.set(savedMatrix);

                    float degree = computeRotation(event);
                    degree -= oldDegree;
                    float newDist = computeSpacing(event);
                    float scale = newDist / oldDist;

                    // Scale and then rotate, both about the starting midpoint.
                    workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 縮放
                    workMatrix.postRotate(degree, midPoint.x, midPoint.y);

                    // Out-of-bounds candidates are dropped, leaving the last accepted placement on
                    // screen.
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(workMatrix);
                        invalidate();
                    }

                    return true;
                } else if (mode == 1) {//移动
                    workMatrix.set(savedMatrix);
                    workMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    outOfBounds = isOutOfBounds();
                    if (!outOfBounds) {
                        imageMatrix.set(workMatrix);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves then do nothing until a new
                // ACTION_DOWN.
                mode = 0;
                break;
        }
        return true;
    }

    public interface OnProcessListener {
        void onProcessed();
    }

    /**
     * Lets a caller set or clear the flag that replaceImage sets and setImage clears.
     */
    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }
}
