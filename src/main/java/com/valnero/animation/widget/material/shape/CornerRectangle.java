/*
 * Draws a rectangle with a separate radius for each corner, filled and/or outlined, only while the
 * current time is in range. Both painting methods build the same outline with getPath: draw uses
 * the stored box in canvas coordinates, while singleDraw scales the box so its longer side is 600
 * around (300, 300). The fill comes from clipping to the outline and filling the whole box, and
 * the border is a stroke of the same outline. setArea keeps the box fields and the DrawUnit area
 * in step.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

public class CornerRectangle extends BaseShape {

    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * 圆角
     */
    private float radiusLeftTop;
    /**
     * Radii default to 0, giving square corners until setCorner or a radius setter is called.
     */
    private float radiusLeftBottom;
    private float radiusRightTop;
    private float radiusRightBottom;
    /**
     * 矩形边框颜色
     */
    private String borderColor = "";
    /**
     * 填充颜色
     */
    private String solidColor = "";
    /**
     * Used only when borderColor is set; singleDraw multiplies it by the preview scale.
     */
    private float strokeWidth = 1f;

    public CornerRectangle(float fLeft, float fTop, float width, float height, String solidColor, String lineColor, int layer) {
        super(BaseShape.TYPE_CORNER_RECTANGLE, layer);

        RectF rectF = calculateArea(fLeft, fTop, width, height);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;

        // An empty solidColor or lineColor skips the fill or the border in both painting methods.
        this.solidColor = solidColor;
        this.borderColor = lineColor;
    }

    /**
     * 创建一个圆角矩形图形
     *
     * @param centerX 中心点x坐标
     * @param centerY 中心点y坐标
     * @return 圆角矩形图形
     */
    public static BaseShape createShape(float centerX, float centerY) {
        // A 300 × 168.75 (16:9) outline centred on the point. Using setCorner's order (left-top,
        // left-bottom, right-top, right-bottom), it rounds only the top-left and bottom-right
        // corners, by 30.
        CornerRectangle shape = new CornerRectangle(centerX - 150, centerY - 150f * 9 / 16, 300, 300f * 9 / 16, "", "#FD4274", 0);
        shape.setCorner(30, 0f, 0f, 30f);
        shape.setStrokeWidth(6);
        return shape;
    }

    /**
     * Parameters run left-top, left-bottom, right-top, right-bottom, as in setCorner. The outline
     * starts on the top edge and runs clockwise, each corner an arc of a square 2r wide: -90 to 0
     * degrees at top-right, then bottom-right, bottom-left and top-left. It ends back at the start
     * point without close().
     */
    private Path getPath(float left, float top,
                         float right, float bottom,
                         float leftRadius, float leftBottomRadius, float rightRadius, float rightBottomRadius) {
        RectF leftTopOval = new RectF(left, top, left + 2 * leftRadius, top + 2 * leftRadius);
        RectF rightTopOval = new RectF(right - 2 * rightRadius, top, right, top + 2 * rightRadius);
        RectF rightBottomOval = new RectF(right - 2 * rightBottomRadius, bottom - 2 * rightBottomRadius,
                right, bottom);
        RectF leftBottomOval = new RectF(left, bottom - 2 * leftBottomRadius, left + 2 * leftBottomRadius, bottom);

        Path path = new Path();
        path.moveTo(left + leftRadius, top);
        path.lineTo(right - rightRadius, top);
        path.arcTo(rightTopOval, -90, 90);
        path.lineTo(right, bottom - rightBottomRadius);
        path.arcTo(rightBottomOval, 0, 90);
        path.lineTo(left + leftBottomRadius, bottom);
        path.arcTo(leftBottomOval, 90, 90);
        path.lineTo(left, top + leftRadius);
        path.arcTo(leftTopOval, 180, 90);
        return path;
    }

    @Override
    public void draw(Canvas canvas, long currentTimeUs) {
        if (!checkTimeRange(currentTimeUs)) {
            return;
        }

        RectF rect = new RectF(left, top, right, bottom);
        Paint paint = new Paint();
        canvas.save();
        // Rotation is about the box centre and is undone by the final restore.
        canvas.rotate(rotateDegree, rect.centerX(), rect.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(solidColor));
            // The inner save and restore remove the clip before the border is drawn, so the stroke
            // is not cut to the outline and its outer half stays visible.
            canvas.save();
            canvas.clipPath(getPath(left, top, right, bottom, radiusLeftTop, radiusLeftBottom, radiusRightTop, radiusRightBottom));
            canvas.drawRect(rect, paint);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(borderColor)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(borderColor));
            Path path = getPath(left, top, right, bottom, radiusLeftTop, radiusLeftBottom, radiusRightTop, radiusRightBottom);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
        // Called after restore with the unrotated box, so the stored area ignores rotation.
        setArea(rect);
    }

    @Override
    public RectF getArea() {
        RectF rectF = super.getArea();
        // Until DrawUnit holds an area, the stored box fields stand in for it.
        if (rectF == null) {
            rectF = new RectF(left, top, right, bottom);
        }
        return rectF;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public float getRadiusLeftBottom() {
        return radiusLeftBottom;
    }

    public float getRadiusLeftTop() {
        return radiusLeftTop;
    }

    public float getRadiusRightBottom() {
        return radiusRightBottom;
    }

    public float getRadiusRightTop() {
        return radiusRightTop;
    }

    public String getSolidColor() {
        return solidColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Moving or resizing the area changes the box used by the next draw.
     */
    @Override
    public void setArea(RectF rectF) {
        super.setArea(rectF);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setCorner(float radiusLeftTop, float radiusLeftBottom, float radiusRightTop, float radiusRightBottom) {
        this.radiusLeftTop = radiusLeftTop;
        this.radiusLeftBottom = radiusLeftBottom;
        this.radiusRightTop = radiusRightTop;
        this.radiusRightBottom = radiusRightBottom;
    }

    public void setRadiusLeftBottom(float radiusLeftBottom) {
        this.radiusLeftBottom = radiusLeftBottom;
    }

    public void setRadiusLeftTop(float radiusLeftTop) {
        this.radiusLeftTop = radiusLeftTop;
    }

    public void setRadiusRightBottom(float radiusRightBottom) {
        this.radiusRightBottom = radiusRightBottom;
    }

    public void setRadiusRightTop(float radiusRightTop) {
        this.radiusRightTop = radiusRightTop;
    }

    public void setSolidColor(String solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void singleDraw(Canvas canvas) {
        float width = right - left;
        float height = bottom - top;

        float dstWidth;
        float dstHeight;
        // The longer side becomes 600 and the other keeps the aspect ratio: a 300 × 168.75 box
        // becomes 600 × 337.5 with ratio 2, placed from (0, 131.25) to (600, 468.75). Radii of 30
        // become 60, and a stroke of 6 becomes 12. A square takes the else branch.
        if (width > height) {
            dstWidth = 600;
            dstHeight = 600 * height / width;
        } else {
            dstHeight = 600;
            dstWidth = 600 * width / height;
        }

        // The same ratio holds for the height, since both sides are scaled together.
        float ratio = dstWidth / (right - left);
        float strokeWidth2 = strokeWidth * ratio;
        float left2 = 300 - dstWidth / 2;
        float top2 = 300 - dstHeight / 2;
        float right2 = 300 + dstWidth / 2;
        float bottom2 = 300 + dstHeight / 2;
        float radiusLeftTop2 = radiusLeftTop * ratio;
        float radiusLeftBottom2 = radiusLeftBottom * ratio;
        float radiusRightTop2 = radiusRightTop * ratio;
        float radiusRightBottom2 = radiusRightBottom * ratio;

        RectF rect = new RectF(left2, top2, right2, bottom2);
        Paint paint = new Paint();
        canvas.save();
        canvas.rotate(rotateDegree, rect.centerX(), rect.centerY());
        if (!TextUtils.isEmpty(solidColor)) {
            paint.setStyle(Paint.Style.FILL);
            // Only the exact string #FFFFFF is swapped for black; TextUtils.equals compares
            // case-sensitively, so #ffffff is still drawn white.
            if (TextUtils.equals(solidColor, "#FFFFFF")) {
                paint.setColor(Color.parseColor("#000000"));
            } else {
                paint.setColor(Color.parseColor(solidColor));
            }
            canvas.save();
            canvas.clipPath(getPath(left2, top2, right2, bottom2, radiusLeftTop2, radiusLeftBottom2, radiusRightTop2, radiusRightBottom2));
            canvas.drawRect(rect, paint);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(borderColor)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth2);
            if (TextUtils.equals(borderColor, "#FFFFFF")) {
                paint.setColor(Color.parseColor("#000000"));
            } else {
                paint.setColor(Color.parseColor(borderColor));
            }
            Path path = getPath(left2, top2, right2, bottom2, radiusLeftTop2, radiusLeftBottom2, radiusRightTop2, radiusRightBottom2);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }
}
