/*
 * Draws a horizontal gradient from white at the left to the base color at the right, multiplied by
 * a vertical gradient from white at the top to black at the bottom. A touch moves a cursor that is
 * clamped to the padded area. colorAt recomputes the same blend numerically at the cursor, and
 * both touches and setHue report that color to the listener.
 */
package com.dalmeren.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorPadView extends View {
    /**
     * Used as a packed RGB color: onDraw makes it a gradient end color, and colorAt splits it into
     * channels.
     */
    private int hue = Color.parseColor("#FF0000"); // 初始颜色
    /**
     * Set in onDraw from the canvas size, so touch handling and colorAt use the last drawn bounds.
     */
    private Rect bounds; // 视图边界
    private static int padding = 15; // 视图内边距
    private Paint cursorPaint; // 光标画笔
    /**
     * These are relative to bounds.left and bounds.top and are clamped to the bounds' width and
     * height after a touch.
     */
    private int cursorX, cursorY; // 光标位置


    private ColorSelectListener colorSelectListener;

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public ColorPadView(Context context) {
        super(context);
        initPaint();
    }

    public ColorPadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorPadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(4);
        cursorPaint.setColor(Color.parseColor("#000000"));
    }

    /**
     * Keeps the cursor where it is and reports the new color under it at once, without waiting for
     * the redraw.
     */
    public void setHue(int hue) {
        this.hue = hue;
        postInvalidate();  // 通知重绘
        if(colorSelectListener != null) {
            // Before any touch the cursor sits at 0,0, the top-left corner, so white is reported.
            int color = colorAt(cursorX, cursorY);
            colorSelectListener.onColorSelected(color);
        }
    }


    private float[] toRgbFloats(int color) {
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = ((color >> 0) & 0xFF) / 255.0f;
        return new float[]{r, g, b};
    }

    private float[] parseRgb(String hexColor) {
        int color = Color.parseColor(hexColor);
        return toRgbFloats(color);
    }

    private float[] interpolate(float[] start, float[] end, float ratio) {
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = start[i] + ratio * (end[i] - start[i]);
        }
        return result;
    }

    private int colorAt(int x, int y) {
        float[] topColor = toRgbFloats(hue);
        // Ratio for horizontal interpolation from hue to white
        float rx = (x - bounds.width()) * 1.0f / (0 - bounds.width());
        float[] red = interpolate(topColor, parseRgb("#FFFFFF"), rx);

        // Ratio for vertical interpolation from white to black
        float ry = (y - 0) * 1.0f / (bounds.height() - 0);
        float[] black = interpolate(parseRgb("#FFFFFF"), parseRgb("#000000"), ry);

        // Multiply the two interpolations to get the final color
        float[] finalColor = new float[3];
        // For example, with base red and the cursor at the center: (1, 0.5, 0.5) times (0.5, 0.5,
        // 0.5) gives (0.5, 0.25, 0.25), which rounds to 128, 64, 64.
        finalColor[0] = red[0] * black[0];
        finalColor[1] = red[1] * black[1];
        finalColor[2] = red[2] * black[2];

        int a = 0xff;
        int r = (int) (finalColor[0] * 255 + 0.5f);
        int g = (int) (finalColor[1] * 255 + 0.5f);
        int b = (int) (finalColor[2] * 255 + 0.5f);

        return a << 24 | r << 16 | g << 8 | b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds = new Rect(padding, padding, canvas.getWidth() - padding, canvas.getHeight() - padding);
        LinearGradient hpGradient = new LinearGradient(bounds.right, bounds.top, bounds.left, bounds.top, hue, Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
        LinearGradient vpGradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(hpGradient);
        canvas.drawRect(bounds, p);
        p.setShader(vpGradient);
        // MULTIPLY over the first rectangle darkens the horizontal gradient by the vertical one,
        // which is the blend that colorAt reproduces.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(bounds, p);

        // 绘制光标
        canvas.drawCircle(bounds.left + cursorX, bounds.top + cursorY, 10, cursorPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Converted to pad coordinates, then clamped so that a drag outside the pad pins the
        // cursor to the nearest edge.
        cursorX = (int) (x - bounds.left);
        cursorY = (int) (y - bounds.top);
        if (cursorX < 0) {
            cursorX = 0;
        } else if (cursorX > bounds.width()) {
            cursorX = bounds.width();
        }
        if (cursorY < 0) {
            cursorY = 0;
        } else if (cursorY > bounds.height()) {
            cursorY = bounds.height();
        }
        postInvalidate(); // 更新视图，重新绘制
        if(colorSelectListener != null) {
            int color = colorAt(cursorX, cursorY);
            colorSelectListener.onColorSelected(color);
        }
        // Returning true consumes the down event, so move events keep arriving during a drag.
        return true;
    }

    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }
}
