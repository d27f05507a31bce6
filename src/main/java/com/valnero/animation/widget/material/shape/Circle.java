/*
 * Draws a circle inside a stored bounding box, filled with one colour or a multi-colour linear
 * gradient and optionally outlined. draw paints only while the current time is in range, uses
 * canvas coordinates rotated about the centre, and writes the box back through setArea. singleDraw
 * paints the same look scaled to radius 300 around (300, 300). setArea and getArea keep the four
 * box fields and the DrawUnit area in step, so moving the area moves the circle on the next draw.
 */
package com.valnero.animation.widget.material.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

public class Circle extends BaseShape {

    /**
     * 实心
     */
    private String[] solidColor;
    /**
     * 实心渐变方向
     */
    private int solidColorGradientDirection = GRADIENT_COLOR_DIRECTION_NONE;
    /**
     * 空心，描边
     */
    private float strokeWidth = 0;
    /**
     * An empty string means no outline; draw and singleDraw both skip the border for it.
     */
    private String borderColor = "";

    private float left;

    private float top;

    private float right;

    private float bottom;

    /**
     * 图形使用
     *
     * @param fLeft     左上起点位置
     * @param fTop      左上起点位置
     * @param diameter  宽度
     * @param diameter2 高度
     * @param color     颜色
     * @param layer     图层
     */
    public Circle(float fLeft, float fTop, float diameter, float diameter2, String color, int layer) {
        // The colour is always wrapped in a one-element array, even when empty; the draw methods
        // then skip the fill, because they ignore a single empty colour.
        super(TYPE_CIRCLE, layer);

        RectF rectF = calculateArea(fLeft, fTop, diameter, diameter2);
        this.left = rectF.left;
        this.top = rectF.top;
        this.right = rectF.right;
        this.bottom = rectF.bottom;
        this.solidColor = new String[]{color};
    }

    /**
     * 创建一个圆形图形
     *
     * @param centerX 中心点x坐标
     * @param centerY 中心点y坐标
     * @return 圆形图形
     */
    public static BaseShape createShape(float centerX, float centerY) {
        // A 300 × 300 box centred on the point, outline only: centre (500, 400) gives a box from
        // (350, 250) to (650, 550) with a border 6 wide and no fill.
        Circle shape = new Circle(centerX - 150, centerY - 150, 300, 300, "", 0);
        shape.setBorderColor("#FD4274");
        shape.setStrokeWidth(6);
        return shape;
    }

    @Override
    public void draw(Canvas canvas, long currentTimeUs) {
        if (!checkTimeRange(currentTimeUs)) {
            return;
        }

        Paint paint = new Paint();

        // The radius comes from the width alone, so a box 200 wide and 100 high gives centre (100,
        // 50) and radius 100, spilling past its top and bottom.
        float cX = (left + right) / 2;
        float cY = (top + bottom) / 2;
        float radius = (right - left) / 2;

        // The rotation by rotateDegree is about the centre and is undone by the matching restore,
        // so later drawing on this canvas is not rotated.
        canvas.save();
        canvas.rotate(rotateDegree, cX, cY);
        if (solidColor != null && solidColor.length > 1) {
            paint.setStyle(Paint.Style.FILL);
            int[] colors = new int[solidColor.length];
            float[] position = new float[solidColor.length];
            for (int i = 0; i < solidColor.length; i++) {
                colors[i] = Color.parseColor(solidColor[i]);
                // Stops are spaced i / n, so the last colour starts before the far edge: three
                // colours get 0, 0.33 and 0.67, and CLAMP holds the last colour for the rest.
                position[i] = 1F * i / solidColor.length;
            }
            Shader shader = null;
            switch (solidColorGradientDirection) {
                case GRADIENT_COLOR_DIRECTION_X:
                    shader = new LinearGradient(left, top, right, top, colors, position, Shader.TileMode.CLAMP);
                    break;
                case GRADIENT_COLOR_DIRECTION_Y:
                    shader = new LinearGradient(left, top, left, bottom, colors, position, Shader.TileMode.CLAMP);
                    break;
                default:
            }
            paint.setShader(shader);
            canvas.drawCircle(cX, cY, radius, paint);
        } else if (solidColor != null && solidColor.length == 1 && !TextUtils.isEmpty(solidColor[0])) {
            paint.setColor(Color.parseColor(solidColor[0]));
            paint.setShader(null);
            canvas.drawCircle(cX, cY, radius, paint);
        }
        // The border is drawn after the fill so it lies on top, and the shader is cleared so the
        // stroke uses a flat colour.
        if (!TextUtils.isEmpty(borderColor)) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor(borderColor));
            canvas.drawCircle(cX, cY, radius, paint);
        }

        // Reapplying the unchanged box keeps the DrawUnit area set once the circle has been drawn.
        setArea(new RectF(left, top, right, bottom));
        canvas.restore();
    }

    @Override
    public RectF getArea() {
        RectF rectF = super.getArea();
        // Before any area has been set on DrawUnit, the box fields are returned instead.
        if (rectF == null) {
            rectF = new RectF(left, top, right, bottom);
        }
        return rectF;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String[] getSolidColor() {
        return solidColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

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

    /**
     * Null or empty clears the fill; any other value becomes the only fill colour.
     */
    public void setSolidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            this.solidColor = null;
        } else {
            this.solidColor = new String[]{color};
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void singleDraw(Canvas canvas) {
        final float size = 300;

        float radius = (right - left) / 2;
        // Everything is scaled so the radius becomes 300: a radius of 50 with stroke 6 gives ratio
        // 6 and a stroke of 36 around the centre (300, 300).
        float ratio = size / radius;
        float radius2 = size;
        float strokeWidth2 = strokeWidth * ratio;

        Paint paint = new Paint();

        float cX = radius2;
        float cY = radius2;

        canvas.save();
        canvas.rotate(rotateDegree, cX, cY);
        if (solidColor != null && solidColor.length > 1) {
            paint.setStyle(Paint.Style.FILL);
            int[] colors = new int[solidColor.length];
            float[] position = new float[solidColor.length];
            for (int i = 0; i < solidColor.length; i++) {
                colors[i] = Color.parseColor(solidColor[i]);
                position[i] = 1F * i / solidColor.length;
            }
            Shader shader = null;
            switch (solidColorGradientDirection) {
                case GRADIENT_COLOR_DIRECTION_X:
                    // The gradient spans the full 600-unit diameter of the preview circle.
                    shader = new LinearGradient(0, 0, radius2 * 2, 0, colors, position, Shader.TileMode.CLAMP);
                    break;
                case GRADIENT_COLOR_DIRECTION_Y:
                    shader = new LinearGradient(0, 0, 0, radius2 * 2, colors, position, Shader.TileMode.CLAMP);
                    break;
                default:
            }
            paint.setShader(shader);
            canvas.drawCircle(radius2, radius2, radius2, paint);
        } else if (solidColor != null && solidColor.length == 1 && !TextUtils.isEmpty(solidColor[0])) {
            paint.setColor(Color.parseColor(solidColor[0]));
            paint.setShader(null);
            canvas.drawCircle(radius2, radius2, radius2, paint);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth2);
            paint.setColor(Color.parseColor(borderColor));
            canvas.drawCircle(radius2, radius2, radius2, paint);
        }

        canvas.restore();
    }

    /**
     * A gradient is kept only for two or more colours with a direction other than NONE; otherwise
     * only the first colour is kept, and null or empty clears the fill. The array is stored as
     * passed, so later writes to it change what is drawn.
     */
    public void setSolidColor(String[] colors, int direction) {
        if (colors == null || colors.length == 0) {
            solidColor = null;
            solidColorGradientDirection = GRADIENT_COLOR_DIRECTION_NONE;
        } else if (colors.length == 1) {
            solidColor = new String[]{colors[0]};
            solidColorGradientDirection = GRADIENT_COLOR_DIRECTION_NONE;
        } else {
            if (direction == GRADIENT_COLOR_DIRECTION_NONE) {
                solidColor = new String[]{colors[0]};
                solidColorGradientDirection = GRADIENT_COLOR_DIRECTION_NONE;
            } else {
                solidColor = colors;
                solidColorGradientDirection = direction;
            }
        }
    }
}
