/*
 * Shows one bitmap scaled to fit inside the view with its aspect ratio kept, centred along
 * whichever axis has room to spare. setBitmap stores the bitmap and calls layoutBitmap, which
 * computes imageRect (the area the image covers in view coordinates) and the public matrix, then
 * asks for a redraw. onSizeChanged repeats the fit at the new size, and onDraw draws through the
 * matrix. SetBitmapAction passes bitmaps from an RxJava stream on to setBitmap.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import rx.functions.Action1;

public class WSCutoutCanvasView extends View {

    private Paint paint = new Paint();   // 绘制画笔

    private Bitmap bitmap;
    /**
     * 绘制bitmap的矩阵matrix
     */
    public Matrix matrix;
    /**
     * Stays null until layoutBitmap first runs.
     */
    public RectF imageRect;

    public WSCutoutCanvasView(Context context) {
        super(context);
        initPaint(context);
    }

    public WSCutoutCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public WSCutoutCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint.setColor(Color.RED);
        paint.setAlpha(100);

        matrix = new Matrix();
    }

    /**
     * 按控件测量大小等比例缩放图片并居中，计算绘制区域和矩阵
     */
    private void layoutBitmap() {
        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        float bitmapRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        // Example: a 400x200 bitmap (ratio 2.0) in a 300x300 view (ratio 1.0) takes this branch,
        // giving fitHeight 150, top 75, imageRect (0, 75, 300, 225) and a scale of 0.75 on both
        // axes.
        if (bitmapRatio > 1.0f * viewWidth / viewHeight) {
            // 图片更宽：宽度占满，高度按比例缩放并垂直居中
            int fitHeight = (int) (viewWidth / bitmapRatio);
            int top = (viewHeight >> 1) - (fitHeight >> 1);
            imageRect = new RectF(0, top, viewWidth + 0, top + fitHeight);
            // viewHeight is reused as the fitted height so that the scale below maps the bitmap
            // onto imageRect and not onto the whole view.
            viewHeight = fitHeight;
        }
        else {
            // 图片更高：高度占满，宽度按比例缩放并水平居中
            int fitWidth = (int) (bitmapRatio * viewHeight);
            int left = (viewWidth >> 1) - (fitWidth >> 1);
            imageRect = new RectF(left, 0, left + fitWidth, viewHeight + 0);
            viewWidth = fitWidth;
        }

        // 平移并缩放矩阵
        matrix.setTranslate(imageRect.left, imageRect.top);
        // The scale pivots on imageRect's top-left corner, so that corner stays where the
        // translation put it and the bitmap's far corner lands exactly on imageRect's far corner.
        matrix.postScale((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight(), imageRect.left, imageRect.top);

        imageRect.width();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        layoutBitmap();

        // postInvalidate only queues a redraw, so onDraw picks up the new matrix on the next
        // frame.
        postInvalidate();
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap set before the view was measured is fitted again at the new size.
        if (bitmap != null) {
            layoutBitmap();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Canvas refuses to draw a recycled bitmap, so a missing or recycled bitmap leaves the
        // view blank instead.
        if(null != bitmap && !bitmap.isRecycled()){
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * The view field must be assigned before call() runs.
     */
    static class SetBitmapAction implements Action1<Bitmap> {
        WSCutoutCanvasView view;

        @Override
        public final void call(Bitmap bitmap) {
            view.setBitmap(bitmap);
        }
    }
}
