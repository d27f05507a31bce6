/*
 * Draws a straight segment between two stored points, optionally dashed, while the current time is
 * in range, rotated about its midpoint. The endpoints are mirrored into the DrawUnit area as a
 * RectF whose left/top is the start and right/bottom the stop, so setArea and getArea carry the
 * segment's direction. singleDraw redraws the segment fitted to a 600-unit preview.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.text.TextUtils;

public class Line extends BaseShape {

    private float startX;
    private float stopX;
    private float startY;
    private float stopY;
    private String solidColor = "";
    private float stokeWidth = 1f;

    private boolean dash = false;

    /**
     * Arguments take both x values first, then both y values, unlike the usual (x, y) point order.
     */
    public Line(float sX, float eX, float sY, float eY, String solidColor, float stokeWidth, int layer) {
        super(BaseShape.TYPE_LINE, layer);
        this.startX = sX;
        this.stopX = eX;
        this.startY = sY;
        this.stopY = eY;
        this.solidColor = solidColor;
        this.stokeWidth = stokeWidth;
    }

    /**
     * 以中心点创建线段
     *
     * @param centerX 中心点x坐标
     * @param centerY 中心点y坐标
     */
    public static BaseShape createShape(float centerX, float centerY) {
        // A horizontal segment 300 long centred on the point: (500, 400) gives (350, 400) to (650,
        // 400), with width 6.
        return new Line(centerX - 150, centerX - 150 + 300, centerY - 0, centerY + 0, "#FD4274", 6, 0);
    }


    @Override
    public void draw(Canvas canvas, long currentTimeUs) {
        if (!checkTimeRange(currentTimeUs)) {
            return;
        }

        Paint paint = new Paint();

        canvas.save();

        // With an empty colour nothing is drawn and no rotation is applied, yet the area is still
        // updated below. drawLine always strokes, so the FILL style has no effect.
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(solidColor));
            paint.setStrokeWidth(stokeWidth);
            canvas.rotate(rotateDegree, (startX + stopX) / 2, (startY + stopY) / 2);

            if (dash) {
                // Dashes run 3 on and 3 off in canvas units, starting at phase 0.
                PathEffect pathEffect = new DashPathEffect(new float[]{3, 3}, 0);
                paint.setPathEffect(pathEffect);
            }

            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        // The RectF is not sorted, so a segment drawn right to left gives left > right; setArea
        // maps it straight back, keeping both endpoints.
        setArea(new RectF(startX, startY, stopX, stopY));
        canvas.restore();
    }

    @Override
    public RectF getArea() {
        RectF rectF = super.getArea();
        if (rectF == null) {
            rectF = new RectF(startX, startY, stopX, stopY);
        }
        return rectF;
    }

    public String getSolidColor() {
        return solidColor;
    }

    public float getStokeWidth() {
        return stokeWidth;
    }

    @Override
    public void setArea(RectF rectF) {
        super.setArea(rectF);
        this.startX = rectF.left;
        this.startY = rectF.top;
        this.stopX = rectF.right;
        this.stopY = rectF.bottom;
    }

    public void setDash(boolean dash) {
        this.dash = dash;
    }

    public void setSolidColor(String solidColor) {
        this.solidColor = solidColor;
    }

    public void setStokeWidth(float stokeWidth) {
        this.stokeWidth = stokeWidth;
    }

    /**
     * The longer extent is fitted to 600 around (300, 300): a 300 × 0 line becomes (0, 300)
     * to (600, 300). Unlike the other shapes, the stroke width is not scaled.
     */
    @Override
    public void singleDraw(Canvas canvas) {
        float dstWidth;
        float dstHeight;

        float width = stopX - startX;
        float height = stopY - startY;
        // Dividing signed extents keeps the slope. A segment from (100, 0) to (0, 50) gives 600 ×
        // -300 and is drawn from (0, 450) to (600, 150): still slope -0.5, but with its ends
        // swapped. Equal extents and vertical lines take the else branch.
        if (Math.abs(width) > Math.abs(height)) {
            dstWidth = 600;
            dstHeight = 600 * height / width;
        } else {
            dstHeight = 600;
            dstWidth = 600 * width / height;
        }

        float startX2 = 300 - dstWidth / 2;
        float startY2 = 300 - dstHeight / 2;
        float stopX2 = 300 + dstWidth / 2;
        float stopY2 = 300 + dstHeight / 2;

        Paint paint = new Paint();

        canvas.save();

        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            // Only the exact string #FFFFFF is drawn as black instead.
            if (TextUtils.equals(solidColor, "#FFFFFF")) {
                paint.setColor(Color.parseColor("#000000"));
            } else {
                paint.setColor(Color.parseColor(solidColor));
            }
            paint.setStrokeWidth(stokeWidth);
            canvas.rotate(rotateDegree, (startX2 + stopX2) / 2, (startY2 + stopY2) / 2);

            if (dash) {
                PathEffect pathEffect = new DashPathEffect(new float[]{3, 3}, 0);
                paint.setPathEffect(pathEffect);
            }

            canvas.drawLine(startX2, startY2, stopX2, stopY2, paint);
        }

        canvas.restore();
    }
}
