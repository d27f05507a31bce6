/*
 * Draws a bitmap logo as an EditInfo item. On first draw it sizes the bitmap toward 120 to 500
 * pixels and places it in one of four corners with a 60-pixel margin. draw calls EditInfo's draw
 * first, builds the area when not yet inited or missing, then stretches the bitmap into the area
 * rotated about its centre. drawForCompose draws the same area scaled from the origin and does
 * nothing until an area exists.
 */
package com.valnero.animation.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class LogoInfo extends EditInfo {

    private Bitmap mBitmap;

    private int mInitPos = INIT_POS_RIGHT_BOTTOM;

    public static final int INIT_POS_LEFT_TOP = 0;
    public static final int INIT_POS_LEFT_BOTTOM = 1;
    public static final int INIT_POS_RIGHT_TOP = 2;
    public static final int INIT_POS_RIGHT_BOTTOM = 3;


    /**
     * pos replaces the right-bottom default and is read by initDrawArea.
     */
    public LogoInfo(Bitmap mBitmap, int pos) {
        this.mBitmap = mBitmap;
        this.mInitPos = pos;
        setLimitSize(false);
        mMinIconSize = 120;
        mMaxIconSize = 500;
        setOutSideEnable(true);
    }

    /**
     * The time argument is unused here. The whole bitmap is stretched into the area, so the drawn
     * aspect ratio follows the area, not the bitmap.
     */
    private void drawAtArea(Canvas canvas, long mTUs) {
        RectF rectF = getDrawArea();
        float midX = rectF.centerX();
        float midY = rectF.centerY();
        canvas.save();
        canvas.rotate(getRotateDegree(), midX, midY);
        canvas.drawBitmap(getBitmap(), new Rect(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), getDrawArea(), null);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, long mTUs) {
        super.draw(canvas, mTUs);
        if (mBitmap == null) {
            return;
        }
        if (!mInited || getDrawArea() == null) {
            initDrawArea(canvas);
        }
        drawAtArea(canvas, mTUs);
    }


    @Override
    public void drawForCompose(Canvas canvas, long mTUs, float scale) {
        if (mBitmap == null || getDrawArea() == null) {
            return;
        }
        canvas.save();
        // Scaling about (0, 0) multiplies every coordinate: at scale 2 an area spanning 100 to 200
        // draws from 200 to 400.
        canvas.scale(scale, scale, 0, 0);
        drawAtArea(canvas, mTUs);
        canvas.restore();
    }


    public void initDrawArea(Canvas canvas) {
        Bitmap b = getBitmap();
        float w = b.getWidth();
        float h = b.getHeight();
        // Only the first matching branch applies, keeping aspect ratio. A 60 x 80 bitmap becomes
        // 120 x 160; a 1000 x 400 one becomes 500 x 200. A very thin 50 x 1000 one grows to 120 x
        // 2400, since the maximum is not checked after the minimum.
        if (w <= h && w < mMinIconSize) {
            h *= mMinIconSize / w;
            w = mMinIconSize;
        } else if (h <= w && h < mMinIconSize) {
            w *= mMinIconSize / h;
            h = mMinIconSize;
        } else if (w >= h && w > mMaxIconSize) {
            h *= mMaxIconSize / w;
            w = mMaxIconSize;
        } else if (h >= w && h > mMaxIconSize) {
            w *= mMaxIconSize / h;
            h = mMaxIconSize;
        }
        float right = 0;
        float bottom = 0;
        float left = 0;
        float top = 0;
        int padding = 60;
        // For a pos other than the four constants all edges stay 0, giving an all-zero area.
        if (getInitPos() == INIT_POS_LEFT_TOP) {
            right = padding + w;
            bottom = padding + h;
            left = padding;
            top = padding;
        } else if (getInitPos() == INIT_POS_LEFT_BOTTOM) {
            right = padding + w;
            bottom = canvas.getHeight() - padding;
            left = padding;
            top = bottom - h;
        } else if (getInitPos() == INIT_POS_RIGHT_TOP) {
            right = canvas.getWidth() - padding;
            bottom = padding + h;
            left = right - w;
            top = padding;
        } else if (getInitPos() == INIT_POS_RIGHT_BOTTOM) {
            right = canvas.getWidth() - padding;
            bottom = canvas.getHeight() - padding;
            left = right - w;
            top = bottom - h;
        }
        RectF rectF = new RectF(left, top, right, bottom);
        setDrawArea(rectF);
    }


    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setInitPos(int mInitPos) {
        this.mInitPos = mInitPos;
    }

    public int getInitPos() {
        return mInitPos;
    }
}
