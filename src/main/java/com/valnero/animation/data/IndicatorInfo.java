/*
 * Draws a row of identical indicator bitmaps, three by default, that fade out one at a time across
 * a time range, from right to left. The row is laid out at natural size, each item 56 wide and 20
 * apart, and centred on the draw area. It is then scaled so its width matches the area and rotated
 * about the area's centre. draw lays out the area in the canvas middle when needed, and
 * drawForCompose reuses that area with a scale ratio.
 */
package com.valnero.animation.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class IndicatorInfo extends EditInfo {
    protected Bitmap mIndicatorBitmap;

    private long mBeginTimeUs = 0;
    /**
     * The default time range runs from 0 to 3,000,000 us.
     */
    private long mEndTimeUs = 3000000;

    private int mShapeType = -1;
    private int mIndicatorWidth = 56;
    private int mMargin = 20;
    private int mIndicatorCount = 3;

    public IndicatorInfo(Context context, Bitmap bitmap) {
        setLimitSize(false);
        setOutSideEnable(true);
        mIndicatorBitmap = bitmap;
        setEditEnable(true);
    }

    private void drawAtArea(Canvas canvas, long timeUs) {
        float progress = getProgress(timeUs);

        // getProgress returns -1 before the range and 2 after it, so both cases are skipped.
        if (progress < 0 || progress > 1) {
            return;
        }

        RectF area = this.getDrawArea();
        float cx = area.centerX();
        float cy = area.centerY();

        float totalWidth = mIndicatorWidth * mIndicatorCount + mMargin * (mIndicatorCount - 1);

        // The natural width for 3 items is 56*3 + 20*2 = 208, so an area 416 wide gives a ratio of
        // 2.
        float ratio = mDrawArea.width() / totalWidth;
        canvas.save();
        canvas.rotate(getRotateDegree(), cx, cy);
        canvas.scale(ratio, ratio, cx, cy);

        int padding = mMargin;

        Rect originRect = new Rect(0, 0, mIndicatorBitmap.getWidth(), mIndicatorBitmap.getHeight());

        Paint indicatorPaint = new Paint();
        for (int i = 0; i < mIndicatorCount; i++) {
            // Item i fades during its own slice of progress: with 3 items, item 0 fades from 2/3
            // to 1 and item 2 from 0 to 1/3. An item whose slice has passed is skipped.
            float startProgress = (mIndicatorCount - i) * 1f / mIndicatorCount;
            float endProgress = (mIndicatorCount - i - 1) * 1f / mIndicatorCount;
            if (progress < 0 || progress > startProgress) {
                continue;
            }

            float left = area.centerX() - totalWidth / 2 + (mIndicatorWidth + padding) * i;
            float top = area.centerY() - mIndicatorWidth / 2;
            float right = left + mIndicatorWidth;
            float bottom = area.centerY() + mIndicatorWidth / 2;

            int indicatorAlpha = 255;
            if (progress >= endProgress && progress <= startProgress) {
                // Alpha falls from 255 to 0 across the slice: progress 0.5 for item 1, whose slice
                // is 1/3 to 2/3, gives 255 - 127 = 128.
                indicatorAlpha = 255 - (int) ((progress - endProgress) * 255f / (startProgress - endProgress));
            }

            indicatorPaint.setAlpha(indicatorAlpha);
            RectF dstRect = new RectF((int) left, (int) top, (int) right, (int) bottom);
            canvas.drawBitmap(mIndicatorBitmap, originRect, dstRect, indicatorPaint);
        }
        canvas.restore();
    }

    private float getProgress(long timeUs) {
        if (timeUs < mBeginTimeUs) {
            return -1;
        } else if (timeUs > mEndTimeUs) {
            return 2;
        }

        return (timeUs - mBeginTimeUs) * 1f / (mEndTimeUs - mBeginTimeUs);
    }

    private void onChangeCount(int indicatorCount) {
        int tw1 = mIndicatorWidth;
        int tc1 = mIndicatorCount;
        int p1 = mMargin;

        float cx = this.mDrawArea.centerX();

        int tw2 = mIndicatorWidth;
        int tc2 = indicatorCount;
        int p2 = mMargin;

        // Needs an area already set. Scales the area width by the ratio of the new natural row
        // width to the old one and keeps centre x, top and bottom: an area 208 wide at 3 items
        // becomes 284 wide at 4.
        float width2 = mDrawArea.width() * (tw2 * tc2 + p2 * (tc2 - 1)) /
                (tw1 * tc1 + p1 * (tc1 - 1));

        width2 = width2 / 2;
        mDrawArea = new RectF(cx - width2, mDrawArea.top, cx + width2, mDrawArea.bottom);
        mIndicatorCount = indicatorCount;
    }

    @Override
    public void draw(Canvas canvas, long timeUs) {
        super.draw(canvas, timeUs);

        // The area is laid out again on each call until setInited(true) is called, and whenever no
        // area exists.
        if (!this.mInited || getDrawArea() == null) {
            initDrawArea(canvas);
        }

        drawAtArea(canvas, timeUs);
    }

    @Override
    public void drawForCompose(Canvas canvas, long timeUs, float ratio) {

        canvas.save();
        // Scales about the origin, so the area must already be set in edit coordinates; this path
        // never lays out the area itself.
        canvas.scale(ratio, ratio, 0, 0);
        drawAtArea(canvas, timeUs);
        canvas.restore();
    }

    public long getBeginTimeUs() {
        return mBeginTimeUs;
    }

    public long getEndTimeUs() {
        return mEndTimeUs;
    }

    public Bitmap getIndicatorBitmap() {
        return mIndicatorBitmap;
    }

    public int getIndicatorCount() {
        return mIndicatorCount;
    }

    public int getShapeType() {
        return mShapeType;
    }

    public void initDrawArea(Canvas canvas) {
        float totalWidth = mIndicatorWidth * mIndicatorCount + mMargin * (mIndicatorCount - 1);

        // Centred on the canvas, as wide as the natural row and as tall as one item: a 1080x1920
        // canvas gives 436, 932, 644, 988.
        mDrawArea = new RectF(
                canvas.getWidth() / 2 - totalWidth / 2,
                canvas.getHeight() / 2 - mIndicatorWidth / 2f,
                canvas.getWidth() / 2 + totalWidth / 2,
                canvas.getHeight() / 2 + mIndicatorWidth / 2f);
    }

    public void onChange(Bitmap mutableBitmap, int indicatorCount, int indicatorShapeType, long startTimePosition, long endTimePosition) {
        // A new item count resizes the area first. The bitmap is replaced only when the shape type
        // differs, while the begin and end times are set on every call.
        if (indicatorCount != getIndicatorCount()) {
            onChangeCount(indicatorCount);
        }

        if (indicatorShapeType != getShapeType()) {
            setShapeType(indicatorShapeType);
            setIndicatorBitmap(mutableBitmap);
        }

        setBeginTimeUs(startTimePosition);
        setEndTimeUs(endTimePosition);
    }

    public void setBeginAndEndTimeUs(long beginTimeUs, long endTimeUs) {
        this.mBeginTimeUs = beginTimeUs;
        this.mEndTimeUs = endTimeUs;
    }

    public void setBeginTimeUs(long beginTimeUs) {
        mBeginTimeUs = beginTimeUs;
    }

    public void setEndTimeUs(long endTimeUs) {
        mEndTimeUs = endTimeUs;
    }

    public void setIndicatorBitmap(Bitmap indicatorBitmap) {
        mIndicatorBitmap = indicatorBitmap;
    }

    public void setIndicatorCount(int indicatorCount) {
        mIndicatorCount = indicatorCount;
    }

    public void setShapeType(int shapeType) {
        mShapeType = shapeType;
    }
}
