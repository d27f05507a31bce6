/*
 * Draws a rounded-rectangle ring made of an optional fill and an optional border band. The fill
 * sits inside an inner rectangle inset by the stroke width, and the band lies between the outer
 * and inner rounded outlines. The bounds are kept in four edge fields, which the constructor,
 * setArea and draw keep in step. draw paints the ring at its stored position when checkTimeRange
 * accepts the timestamp, while singleDraw rescales the same ring to fit a 600 by 600 area centered
 * at (300, 300). Colors are strings for Color.parseColor, and an empty string skips that part.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

public class Ring extends BaseShape {
    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * Corner radii of the outer and inner outlines; the inner pair rounds both the fill and the
     * hole cut out of the border band.
     */
    private float outRadiusX;
    private float outRadiusY;
    private float inRadiusX;
    private float inRadiusY;

    /**
     * An empty string means that part is not drawn; any other value goes to Color.parseColor,
     * which throws on text it cannot parse.
     */
    private String solidColor = "";
    private String borderColor = "";
    /**
     * Gap between the outer and inner rectangles on every side, so the inner rectangle is smaller
     * by twice this value in each dimension.
     */
    private float strokeWidth = 1.0f;

    /**
     * Default ring centered on the given point: left is centerX - 150 and top is centerY - 84.375,
     * with width 300 and height 168.75, so the center lands on (centerX, centerY).
     */
    public static BaseShape createShape(float centerX, float centerY) {
        Ring ring = new Ring(centerX - 600 / 4f, centerY - 337.5f / 4, 600 / 2f, 337.5f / 2, 0);
        ring.setBorderColor("#FD4274");
        ring.setStrokeWidth(6);
        ring.setRadius(30, 30, 26, 26);
        return ring;
    }

    public Ring(float left, float top, float width, float height, int order) {
        super(2, order);
        // The edges are taken from calculateArea's result rather than directly from the arguments.
        RectF rectF = calculateArea(left, top, width, height);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
    }

    @Override
    public void draw(Canvas canvas, long timestamp) {
        if (!checkTimeRange(timestamp)) {
            return;
        }
        RectF outRectF = new RectF(left, top, right, bottom);
        // With stroke 6 and outer bounds 0..300 by 0..168.75, the inner rectangle spans 6..294 by
        // 6..162.75.
        RectF inRectF = new RectF(left + strokeWidth, top + strokeWidth, right - strokeWidth, bottom - strokeWidth);
        Paint paint = new Paint();
        canvas.save();
        // Both the fill and the border share this rotation about the outer center, and the final
        // restore undoes it.
        canvas.rotate(rotateDegree, outRectF.centerX(), outRectF.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setColor(Color.parseColor(solidColor));
            canvas.drawRoundRect(inRectF, inRadiusX, inRadiusY, paint);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            paint.setColor(Color.parseColor(borderColor));
            canvas.save();
            // The outer outline runs clockwise and the inner one counterclockwise. Under the
            // path's default winding fill, the inner area becomes a hole, so the clip keeps only
            // the band between the outlines.
            Path path = new Path();
            path.addRoundRect(outRectF, outRadiusX, outRadiusY, Path.Direction.CW);
            path.addRoundRect(inRectF, inRadiusX, inRadiusY, Path.Direction.CCW);
            canvas.clipPath(path);
            // Filling the whole outer shape under that clip paints just the band; the inner
            // restore drops the clip before the outer restore drops the rotation.
            canvas.drawRoundRect(outRectF, outRadiusX, outRadiusY, paint);
            canvas.restore();
        }
        canvas.restore();
        // Records the drawn bounds through the overridden setArea, which also rewrites the edge
        // fields with the same values.
        setArea(outRectF);
    }

    @Override
    public void singleDraw(Canvas canvas) {
        // Fits the ring into a 600 box with its aspect ratio kept: 300 by 168.75 becomes 600 by
        // 337.5, while 100 by 200 becomes 300 by 600.
        float width = right - left;
        float height = bottom - top;
        float finalWidth = 600;
        float finalHeight = 600;
        if (width > height) {
            finalHeight = finalWidth * height / width;
        } else {
            finalWidth = finalHeight * width / height;
        }

        // Both branches keep the aspect ratio, so this single factor scales the stroke and all
        // radii; the 300 by 168.75 example gives ratio 2, stroke 6 becomes 12 and radius 30
        // becomes 60.
        float ratio = finalWidth * 1.0f / (right - left);
        float finalStrokeWidth = strokeWidth * ratio;
        float startX = 300f;
        float startY = 300f;
        float finalOutRadiusX = outRadiusX * ratio;
        float finalOutRadiusY = outRadiusY * ratio;
        float finalInRadiusX = inRadiusX * ratio;
        float finalInRadiusY = inRadiusY * ratio;
        RectF outRectF = new RectF(startX - finalWidth / 2, startY - finalHeight / 2, startX + finalWidth / 2, startY + finalHeight / 2);
        RectF inRectF = new RectF(startX - finalWidth / 2 + finalStrokeWidth, startY - finalHeight / 2 + finalStrokeWidth, startX + finalWidth / 2 - finalStrokeWidth, startY + finalHeight / 2 - finalStrokeWidth);

        Paint paint = new Paint();
        canvas.save();
        canvas.rotate(rotateDegree, outRectF.centerX(), outRectF.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            // Only the exact string "#FFFFFF" is swapped for "#000000", and only in this preview;
            // the comparison is case-sensitive and draw uses the color as given.
            if (TextUtils.equals(solidColor, "#FFFFFF")) {
                paint.setColor(Color.parseColor("#000000"));
            } else {
                paint.setColor(Color.parseColor(solidColor));
            }
            canvas.drawRoundRect(inRectF, finalInRadiusX, finalInRadiusY, paint);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            if (TextUtils.equals(borderColor, "#FFFFFF")) {
                paint.setColor(Color.parseColor("#000000"));
            } else {
                paint.setColor(Color.parseColor(borderColor));
            }
            canvas.save();
            Path path = new Path();
            path.addRoundRect(outRectF, finalOutRadiusX, finalOutRadiusY, Path.Direction.CW);
            path.addRoundRect(inRectF, finalInRadiusX, finalInRadiusY, Path.Direction.CCW);
            canvas.clipPath(path);
            canvas.drawRoundRect(outRectF, finalOutRadiusX, finalOutRadiusY, paint);
            canvas.restore();
        }
        canvas.restore();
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

    public float getOutRadiusX() {
        return outRadiusX;
    }

    public void setOutRadiusX(float outRadiusX) {
        this.outRadiusX = outRadiusX;
    }

    public float getOutRadiusY() {
        return outRadiusY;
    }

    public void setOutRadiusY(float outRadiusY) {
        this.outRadiusY = outRadiusY;
    }

    public float getInRadiusX() {
        return inRadiusX;
    }

    public void setInRadiusX(float inRadiusX) {
        this.inRadiusX = inRadiusX;
    }

    public float getInRadiusY() {
        return inRadiusY;
    }

    public void setInRadiusY(float inRadiusY) {
        this.inRadiusY = inRadiusY;
    }

    /**
     * Sets all four radii at once, as createShape does.
     */
    public void setRadius(float outX, float outY, float inX, float inY) {
        this.outRadiusX = outX;
        this.outRadiusY = outY;
        this.inRadiusX = inX;
        this.inRadiusY = inY;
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
}
