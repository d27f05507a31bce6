/*
 * Draws a single bitmap scaled to fit inside the view while keeping its aspect ratio, centered
 * along the axis with room to spare. setBitmap stores the bitmap, computes displayRect and matrix
 * in fitBitmap, and triggers a redraw; onSizeChanged recomputes them when the view size changes,
 * and onDraw paints through the matrix. SetBitmapAction lets an Rx Action1 deliver the bitmap.
 */
package com.ralreno.image.ps.widget;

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

    private Paint paint;

    private Bitmap cutoutBitmap;

    /**
     * Maps bitmap pixels onto displayRect; public and rebuilt on every fit.
     */
    public Matrix matrix;

    /**
     * Area the bitmap covers in view coordinates after fitting.
     */
    public RectF displayRect;

    private void initPaint(Context context) {

        paint = new Paint();

        paint.setColor(Color.RED);

        paint.setAlpha(100);

        matrix = new Matrix();
    }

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

    /**
     * Needs a bitmap and a measured size; called from setBitmap and onSizeChanged.
     */
    private void fitBitmap() {

        Rect mRect = new Rect(0, 0, cutoutBitmap.getWidth(), cutoutBitmap.getHeight());

        int mWidth = getMeasuredWidth();

        int mHeight = getMeasuredHeight();

        // 如果宽度更大，则以宽为基准；如果高度更大，则以高为基准；
        if (1.0f * mRect.width() / mRect.height() > 1.0f * mWidth / mHeight) {
            // Width-based example: a 400x200 bitmap in a 1000x1000 view gives height 1000 / 2 =
            // 500 and top 500 - 250 = 250, so displayRect is (0, 250, 1000, 750).
            int nTerminalHeight = (int) (mWidth / (1.0f * mRect.width() / mRect.height()));
            int nStartHeight = (mHeight >> 1) - (nTerminalHeight >> 1);

            displayRect = new RectF(0 + 0.0f, nStartHeight + 0.0f, mWidth + 0.0f, nStartHeight + nTerminalHeight + 0.0f);
            mHeight = nTerminalHeight;

        } else {
            // Height-based example: a 200x400 bitmap in a 1000x1000 view gives width 0.5 * 1000 =
            // 500 and left 250, so displayRect is (250, 0, 750, 1000); equal ratios also land
            // here.
            int nTerminalWidth = (int) (1.0f * mRect.width() / mRect.height() * mHeight);
            int nLeftPadding = (mWidth >> 1) - (nTerminalWidth >> 1);

            displayRect = new RectF(nLeftPadding + 0.0f, 0 + 0.0f, nLeftPadding + nTerminalWidth + 0.0f, mHeight + 0.0f);
            mWidth = nTerminalWidth;
        }

        // Move the bitmap to the display rect, then scale it to fill the rect
        matrix.setTranslate(displayRect.left, displayRect.top);
        // Scaling about the rect's top-left keeps the translated origin fixed; in the 400x200
        // example both factors are 1000 / 400 = 500 / 200 = 2.5.
        matrix.postScale(1.0f * mWidth / cutoutBitmap.getWidth(), 1.0f * mHeight / cutoutBitmap.getHeight(), displayRect.left, displayRect.top);

        float scale = displayRect.width() / mRect.width();
    }

    public void setBitmap(Bitmap bitmap) {

        cutoutBitmap = bitmap;

        fitBitmap();

        // postInvalidate queues a redraw and may be called off the main thread.
        postInvalidate();

        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap set before the view was measured is fitted again at the new size.
        if (cutoutBitmap != null) {
            fitBitmap();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {

            canvas.drawBitmap(cutoutBitmap, matrix, null);
        }
    }

    /**
     * Rx action that casts its argument to Bitmap and passes it to setBitmap; canvasView must be
     * assigned first.
     */
    static class SetBitmapAction implements Action1 {

        WSCutoutCanvasView canvasView;

        @Override
        public final void call(Object o) {

            Bitmap bitmap = (Bitmap) o;
            canvasView.setBitmap(bitmap);
        }
    }
}
