/*
 * Draws a vertical gradient bar inset by a fixed padding, with a small outlined indicator box
 * across it at the touched height, and turns that height into a color. Each touch event stores a
 * clamped offset from the bar's top. It then computes an opaque color by interpolating between the
 * two neighbouring stops of gradientColors, reports it to the registered listener and requests a
 * redraw. The bar rectangle is rebuilt in every onDraw and the touch handler reads it, so the view
 * must be drawn before it is touched.
 */
package com.dalmeren.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorSlideBar extends View {

    private Paint paint;
    private RectF bounds;//拖动区域
    /**
     * Inset in pixels on every side of the view; because it is static, all instances share one
     * value.
     */
    private static int padding = 15;
    /**
     * Indicator position as a distance in pixels from the bar's top; onTouchEvent keeps it between
     * 0 and the bar height.
     */
    private float touchOffset = 0;
    private SelectColorListener colorListener;

    /**
     * Stops spaced evenly from top to bottom, both by the drawn gradient and by getColor, so the
     * reported color matches what is shown under the indicator; seven entries give six equal
     * intervals.
     */
    private String[] gradientColors = {
            "#FF0000",
            "#FF00FF",
            "#0000FF",
            "#00FFFF",
            "#00FF00",
            "#FFFF00",
            "#FF0000"
    };

    public ColorSlideBar(Context context) {
        super(context);
        initPaint();
    }

    // 将颜色转换为 RGB 分量
    private float[] toRgbFloats(String hexColor) {
        // Alpha is discarded and each channel is scaled to a fraction from 0 to 1, so interpolate
        // works on unit values.
        int color = Color.parseColor(hexColor);
        return new float[]{
                (color >> 16 & 0xFF) / 255f, // R
                (color >> 8 & 0xFF) / 255f,  // G
                (color & 0xFF) / 255f         // B
        };
    }

    // 线性插值
    private float[] interpolate(float[] start, float[] end, float t) {
        // Each channel is blended on its own: t of 0 returns start, 1 returns end, and 0.5 the
        // channel-wise midpoint.
        return new float[]{
                start[0] + (end[0] - start[0]) * t,
                start[1] + (end[1] - start[1]) * t,
                start[2] + (end[2] - start[2]) * t
        };
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#000000"));
    }

    private int getColor() {
        // Example: with a 600 px bar and touchOffset 150, position is 0.25; with six intervals of
        // about 0.1667, the loop stops at i = 2 and t = (0.25 - 0.1667) / 0.1667 = 0.5, the
        // midpoint between stops 1 and 2.
        float position = (1.0f * touchOffset) / (1.0f * bounds.height());
        // 根据位置判断插值的区间
        for (int i = 1; i < gradientColors.length; i++) {
            // Takes the first interval whose upper end is at or above position, so a position
            // exactly on a boundary uses the interval below it.
            if (position <= (1.0f * i) / (gradientColors.length - 1)) {
                // 计算相对位置
                float intervalStart = (1.0f * (i - 1)) / (gradientColors.length - 1);
                float intervalEnd = (1.0f * (i)) / (gradientColors.length - 1);
                // 计算插值因子
                float t = (1.0f * (position - intervalStart)) / (intervalEnd - intervalStart);
                // 插值计算新的颜色
                float[] startRgb = toRgbFloats(gradientColors[i - 1]);
                float[] endRgb = toRgbFloats(gradientColors[i]);
                float[] interpolatedRgb = interpolate(startRgb, endRgb, t);
                int alpha = 0xFF; // 不透明
                // Adding 0.5 before the int cast rounds each channel to the nearest integer
                // instead of truncating.
                int r = (int)(interpolatedRgb[0] * 255 + 0.5f);
                int g = (int)(interpolatedRgb[1] * 255 + 0.5f);
                int b = (int)(interpolatedRgb[2] * 255 + 0.5f);
                return alpha << 24 | r << 16 | g << 8 | b;
            }
        }
        // Reached only when no interval matched, that is when position is above 1 or not a number
        // (a zero bar height makes it 0 / 0).
        return Color.parseColor(gradientColors[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed from the current view size on each draw, so the bar follows size changes.
        bounds = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        int[] colors = new int[gradientColors.length];
        for(int i = 0; i < gradientColors.length; i++){
            colors[i] = Color.parseColor(gradientColors[i]);
        }
        // 创建一个 RectF 表示指示框的位置
        RectF moveRect = new RectF( bounds.left - 5, bounds.top +touchOffset - 5, bounds.right + 5, bounds.top + touchOffset + 5);
        // 创建线性渐变
        LinearGradient gradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, null, Shader.TileMode.CLAMP);
        Paint seekBarPaint = new Paint();
        seekBarPaint.setShader(gradient);
        // 绘制渐变条
        canvas.drawRect(bounds, seekBarPaint);
        // 绘制指示框
        canvas.drawRect(moveRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Down, move and up are all handled the same way, so tapping and dragging both pick a
        // color.
        touchOffset = y - bounds.top;
        if(touchOffset < 0){
            touchOffset = 0;
        }else if(touchOffset > bounds.height()){
            touchOffset = bounds.height();
        }
        if(colorListener != null){
            colorListener.onColorChanged(getColor());
        }
        postInvalidate();
        // Returning true claims the gesture, so later move events keep arriving here.
        return true;
    }

    public void setSelectColorListener(SelectColorListener colorListener){
        this.colorListener = colorListener;
    }

    public interface SelectColorListener{
        void onColorChanged(int color);
    }

    public ColorSlideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorSlideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


}
