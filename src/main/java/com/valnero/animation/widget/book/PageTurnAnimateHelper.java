package com.valnero.animation.widget.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.valnero.animation.TransAnimateDrawCallBack;

/**
 * Turns the previous page over from its right edge to the left, uncovering the current page. The
 * fold is a vertical line moving from the right edge (progress 0) to the left edge (progress 1);
 * the turned part shows its back, a pale mirror of the page, laid over the page's left side.
 * Works in the screen space set by setScreen.
 */
public class PageTurnAnimateHelper {

    private int mScreenWidth = 600;
    private int mScreenHeight = 1067;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();

    public PageTurnAnimateHelper() {
        // 背面的页面颜色变淡
        mBackPaint.setAlpha(90);
    }

    public void setScreen(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void draw(Context context, Canvas canvas, Bitmap prevPage, float progress, TransAnimateDrawCallBack cb) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        float w = mScreenWidth;
        float h = mScreenHeight;
        // 折线位置
        float foldX = w * (1 - progress);

        // 当前页在最下面
        cb.drawCurrentPage(context, canvas);
        if (prevPage == null || foldX <= 0) {
            return;
        }
        Rect src = new Rect(0, 0, prevPage.getWidth(), prevPage.getHeight());
        RectF dst = new RectF(0, 0, w, h);

        // 上一页未翻起的部分
        canvas.save();
        canvas.clipRect(0, 0, foldX, h);
        canvas.drawBitmap(prevPage, src, dst, mBitmapPaint);
        canvas.restore();

        // 翻起部分的背面: the part right of the fold, mirrored about the fold line.
        float flapWidth = Math.min(w - foldX, foldX);
        if (flapWidth > 0) {
            canvas.save();
            canvas.clipRect(foldX - flapWidth, 0, foldX, h);
            canvas.drawColor(Color.WHITE);
            canvas.scale(-1, 1, foldX, 0);
            canvas.drawBitmap(prevPage, src, dst, mBackPaint);
            canvas.restore();

            // 折线处的阴影
            float shadow = Math.min(30, flapWidth);
            mShadowPaint.setShader(new LinearGradient(foldX, 0, foldX + shadow, 0,
                    0x66000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(foldX, 0, foldX + shadow, h, mShadowPaint);
        }
    }
}
