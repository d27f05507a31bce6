/*
 * Models one timed pop effect. createByIndex picks colors, scales and a drift offset from an
 * index, and the constructor adds a random jitter. draw(canvas, bitmaps, timeT) returns false
 * outside the object's time window. Inside it, it interpolates scale and drift by the elapsed
 * fraction, then calls draw(canvas, area, bitmaps), which tints two bitmaps with the two colors
 * and stacks them over a square around the area. The caller supplies canvas, bitmaps and timestamp
 * on each frame.
 */
package com.valnero.animation.captions.wordAnimations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

public class PopObject {

    public static final long POP_APPEAR_INTERVAL_T_US = 500_000L / 10;
    //总体动画作用的时长
    public static final long POP_APPEAR_DURATION_T_US = 2_000_000L;

    private int mIndex = 0;
    //特效的颜色,#开头
    private String[] mColors;

    //基础绘制区域
    private RectF mBeginDrawArea;
    //动画开始的默认放大倍数
    private float beginScale;
    //动画结束的默认放大倍数
    private float endScale;

    //动画起始时间戳
    private long beginTUs;
    //动画结束时间戳
    private long endTUs;
    //随机偏移
    private float transX = 0;
    private float transY = 0;
    /**
     * Drift reached at the end, scaled by the elapsed fraction: at percent 0.5 an offset of {-100,
     * -50} adds (-50, -25).
     */
    private float[] totalOffset;


    public PopObject(String[] colors) {
        this.mColors = colors;
    }

    /**
     * Index 0 has its own entry; other indices use index % 10, so 10 and 20 share case 0 and 13
     * uses case 3. A negative remainder stays negative in Java, so -3 falls to default while -10
     * still hits case 0. Each call builds a fresh color array, so setColor on one object leaves
     * the others unchanged.
     */
    public static PopObject createByIndex(int index, RectF baseDrawAreaBuffer, long beginTUs) {
        if (index == 0) {
            return new PopObject(0, new String[]{"#FF0000", "#FFFFFF"}, baseDrawAreaBuffer, 0.2f, (float) (0.5 + 1),
                    beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-10, -10});
        }

        switch (index % 10) {

            case 0:
                return new PopObject(index, new String[]{"#FF0099", "#FFFFFF"}, baseDrawAreaBuffer, 0.2f, (float) (0.4 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 1:
                return new PopObject(index, new String[]{"#FF5F00", "#FFFFFF"}, baseDrawAreaBuffer, 0.5f, (float) (0.3 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{10, -10});
            case 2:
                return new PopObject(index, new String[]{"#8900FF", "#FFFFFF"}, baseDrawAreaBuffer, 0.3f, (float) (-0.3 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 3:
                return new PopObject(index, new String[]{"#FFEE00", "#FFFFFF"}, baseDrawAreaBuffer, 0.8f, (float) (0.7 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-80, -20});
            case 4:
                return new PopObject(index, new String[]{"#2BFF00", "#FFFFFF"}, baseDrawAreaBuffer, 0.6f, (float) (0.1 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -30});
            case 5:
                return new PopObject(index, new String[]{"#00FFE7", "#FFFFFF"}, baseDrawAreaBuffer, 0.3f, (float) (0.2 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 6:
                return new PopObject(index, new String[]{"#009AFF", "#FFFFFF"}, baseDrawAreaBuffer, 0.6f, (float) (0.1 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 7:
                return new PopObject(index, new String[]{"#001FFF", "#FFFFFF"}, baseDrawAreaBuffer, 0.4f, (float) (0.1 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 8:
                return new PopObject(index, new String[]{"#8900FF", "#FFFFFF"}, baseDrawAreaBuffer, 0.3f, (float) (-0.3 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            case 9:
                return new PopObject(index, new String[]{"#BC00FF", "#FFFFFF"}, baseDrawAreaBuffer, 0.3f, (float) (0.1 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
            default:
                return new PopObject(index, new String[]{"#FF0099", "#FFFFFF"}, baseDrawAreaBuffer, 0.2f, (float) (0.4 + 1),
                        beginTUs, beginTUs + POP_APPEAR_DURATION_T_US, new float[]{-100, -50});
        }
    }


    /**
     * @return 是否在动画时间范围内
     */
    public boolean draw(Canvas canvas, Bitmap[] bitmaps, long timeT) {
        // Both bounds are inclusive, so the first and last timestamps still draw.
        if (timeT < this.beginTUs || timeT > this.endTUs) {
            return false;
        }

        canvas.save();
        // Example: 500,000 µs into the 2,000,000 µs span gives percent 0.25, and for index 0 the
        // scale is 0.2 + 0.25 × (1.5 − 0.2) = 0.525.
        float percent = (timeT - this.beginTUs) * 1.0f / (this.endTUs - this.beginTUs);
        float thisScale = this.beginScale + percent * (this.endScale - this.beginScale);

        // The jitter stays fixed while the drift grows. Translating before scaling makes the scale
        // pivot move with both.
        canvas.translate(transX + totalOffset[0] * percent, transY + totalOffset[1] * percent);
        canvas.scale(thisScale, thisScale, mBeginDrawArea.centerX(), mBeginDrawArea.centerY());
        draw(canvas, this.mBeginDrawArea, bitmaps);
        canvas.restore();

        return true;
    }

    public long getBeginTUs() {
        return beginTUs;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Replaces only the color applied to bitmaps[0]. Color.parseColor throws at draw time if the
     * string cannot be parsed.
     */
    public void setColor(String colorStr) {
        this.mColors[0] = colorStr;
    }

    /**
     * transX and transY each fall in [-100, 100), because Math.random returns values in [0, 1).
     * The area and offset arrays are stored without copying, so later changes to them show up when
     * drawing.
     */
    public PopObject(int index, String[] colors, RectF baseDrawAreaBuffer,
                     float beginScale, float endScale,
                     long beginTUs, long endTUs, float[] totalOffset) {
        this.mIndex = index;
        this.mColors = colors;
        this.mBeginDrawArea = baseDrawAreaBuffer;
        this.beginScale = beginScale;
        this.endScale = endScale;
        this.beginTUs = beginTUs;
        this.endTUs = endTUs;
        this.transX = (float) (Math.random() * 200) - 100;
        this.transY = (float) (Math.random() * 200) - 100;
        this.totalOffset = totalOffset;
    }

    public void draw(Canvas canvas, RectF drawArea, Bitmap[] bitmaps) {
        // Nothing is drawn unless exactly two non-null bitmaps are given.
        if (bitmaps == null || bitmaps.length != 2) {
            return;
        }

        if (bitmaps[0] == null || bitmaps[1] == null) {
            return;
        }
        canvas.save();
        canvas.scale(1.5f, 1.5f, drawArea.centerX(), drawArea.centerY());

        // Example: a 200 × 100 area centred at (150, 50) gives side 200 and a square from (50,
        // −50) to (250, 150).
        float drawAreaRadius = drawArea.width() > drawArea.height() ? drawArea.width() : drawArea.height();
        //以长边为边长、中心不变的正方形区域
        RectF perfectDrawArea = new RectF(
                drawArea.centerX() - drawAreaRadius / 2,
                drawArea.centerY() - drawAreaRadius / 2,
                drawArea.centerX() + drawAreaRadius / 2,
                drawArea.centerY() + drawAreaRadius / 2
        );

        canvas.translate(perfectDrawArea.left, perfectDrawArea.top);

        // Each bitmap gets its own layer because drawColor with SRC_IN keeps the color only where
        // the layer has pixels. Done directly on the canvas, it would also tint everything
        // beneath.
        int buttomCount = canvas.saveLayer(new RectF(
                0, 0,
                perfectDrawArea.width(),
                perfectDrawArea.height()), null);

        canvas.drawBitmap(bitmaps[0], new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight()),
                new RectF(0, 0,
                        perfectDrawArea.width(),
                        perfectDrawArea.height()), null);
        canvas.drawColor(Color.parseColor(mColors[0]), PorterDuff.Mode.SRC_IN);
        // Compositing the first layer before the second is drawn stacks bitmaps[1] on top of
        // bitmaps[0].
        canvas.restoreToCount(buttomCount);


        int topCount = canvas.saveLayer(new RectF(
                0, 0,
                perfectDrawArea.width(),
                perfectDrawArea.height()), null);

        canvas.drawBitmap(bitmaps[1], new Rect(0, 0, bitmaps[1].getWidth(), bitmaps[1].getHeight()),
                new RectF(0, 0,
                        perfectDrawArea.width(),
                        perfectDrawArea.height()), null);
        canvas.drawColor(Color.parseColor(mColors[1]), PorterDuff.Mode.SRC_IN);
        canvas.restoreToCount(topCount);

        canvas.restore();
    }


}
