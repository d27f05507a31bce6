/*
 * Draws a rounded rectangle with an optional fill and an optional border stroke that can be
 * dashed. The bounds are kept in four edge fields, which the constructors, setArea and draw keep
 * in step. draw paints the shape at its stored position, scaled and rotated about its center, and
 * only when checkTimeRange accepts the timestamp. singleDraw rescales the same shape to fit a 600
 * by 600 area centered at (300, 300) and ignores the scale fields. An empty color string skips
 * that part, and any other value goes to Color.parseColor.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

public class RoundRectangle extends BaseShape {
    private float left;
    private float top;
    private float right;
    private float bottom;

    private float radiusX;
    private float radiusY;

    private String solidColor = "";
    private String borderColor = "";
    /**
     * When set, the border uses a dash pattern of 3 units on and 3 units off.
     */
    private boolean borderDash = false;
    private float strokeWidth = 1.0f;

    /**
     * Applied only in draw, about the rectangle's center; singleDraw does not use them.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    public static BaseShape createShape(float centerX, float centerY) {
        // The second constructor gives zero radii, so the corners are square, and the empty solid
        // color leaves the shape unfilled with only a border.
        RoundRectangle roundRectangle = new RoundRectangle(centerX - 600 / 4f, centerY - 337.5f / 4, 600 / 2f, 337.5f / 2, 0, 0, "", "#FD4274", 0);
        roundRectangle.setStrokeWidth(6);
        return roundRectangle;
    }

    public RoundRectangle(float left, float top, float width, float height, String solidColor, String borderColor, int order) {
        super(3, order);
        RectF rectF = calculateArea(left, top, width, height);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
        // Both radii become half the height: a height of 100 gives radii of 50.
        this.radiusY = this.radiusX = height / 2;
        this.solidColor = solidColor;
        this.borderColor = borderColor;
    }

    public RoundRectangle(float left, float top, float width, float height, float radiusX, float radiusY, String solidColor, String borderColor, int order) {
        super(3, order);
        RectF rectF = calculateArea(left, top, width, height);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.solidColor = solidColor;
        this.borderColor = borderColor;
    }

    @Override
    public void singleDraw(Canvas canvas) {
        float width = right - left;
        float height = bottom - top;
        float finalWidth = 600;
        float finalHeight = 600;
        // Fits the shape into a 600 box with its aspect ratio kept, so the longer side becomes
        // 600; 300 by 168.75 becomes 600 by 337.5.
        if (width > height) {
            finalHeight = finalWidth * height / width;
        } else {
            finalWidth = finalHeight * width / height;
        }
        // One factor serves both axes because the aspect ratio is preserved; in that example the
        // ratio is 2, so stroke 6 becomes 12 and the radii double.
        float ratio = finalWidth * 1.0f / (right - left);
        float finalRadiusX = radiusX * ratio;
        float finalRadiusY = radiusY * ratio;
        float finalStrokeWidth = ratio * strokeWidth;
        float startX = 300f;
        float startY = 300f;
        RectF rectF = new RectF(startX - finalWidth / 2, startY - finalHeight / 2, startX + finalWidth / 2, startY + finalHeight / 2);

        Paint paint = new Paint();
        canvas.save();
        canvas.rotate(rotateDegree, rectF.centerX(), rectF.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(solidColor));
            canvas.drawRoundRect(rectF, finalRadiusX, finalRadiusY, paint);
        }
        // A stroke width of zero or less skips the border entirely. The stroke is centered on the
        // outline, so half of it falls outside the rectangle.
        if (!TextUtils.isEmpty(borderColor) && finalStrokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(finalStrokeWidth);
            paint.setColor(Color.parseColor(borderColor));
            if (borderDash) {
                // The dash lengths are not multiplied by ratio, so the dashes keep the same size
                // at any preview scale.
                paint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
            }
            canvas.drawRoundRect(rectF, finalRadiusX, finalRadiusY, paint);
        }
        canvas.restore();
    }


    @Override
    public void draw(Canvas canvas, long timestamp) {
        if (!checkTimeRange(timestamp)) {
            return;
        }
        RectF rectF = new RectF(left, top, right, bottom);
        Paint paint = new Paint();
        canvas.save();
        // Scaling is set before rotation, both about the same center, so the scale applies to the
        // already rotated drawing.
        canvas.scale(scaleX, scaleY, rectF.centerX(), rectF.centerY());
        canvas.rotate(rotateDegree, rectF.centerX(), rectF.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(solidColor));
            canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
        }
        // The same Paint is switched from fill to stroke; since a new Paint is made on each call,
        // the dash effect never carries over between calls.
        if (!TextUtils.isEmpty(borderColor) && strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(borderColor));
            if (borderDash) {
                paint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
            }
            canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
        }
        canvas.restore();
        // Records the unscaled bounds, so the stored area does not reflect scaleX or scaleY.
        setArea(rectF);
    }


    @Override
    public RectF getArea() {
        // Falls back to the stored edges when the base class has no area recorded.
        RectF rectF = super.getArea();
        return rectF == null ? new RectF(left, top, right, bottom) : rectF;
    }

    @Override
    public void setArea(RectF rectF) {
        // rectF must not be null, since its edges are read right after the base call.
        super.setArea(rectF);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
    }

    public float getRadiusX() {
        return radiusX;
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
    }

    public float getRadiusY() {
        return radiusY;
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
    }

    public String getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(String solidColor) {
        this.solidColor = solidColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Takes effect on the next draw or singleDraw call.
     */
    public void setBorderDash(boolean borderDash) {
        this.borderDash = borderDash;
    }
}
