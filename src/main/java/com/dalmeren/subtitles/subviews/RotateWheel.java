/*
 * Draws a horizontal ruler whose ticks scroll with a finger drag, plus a red marker for a fixed
 * value and a center line, and reports the scroll amount to a listener. Drawing and offset both
 * use a 100-unit-wide space mapped onto the view width, with the center line at 50. setValue puts
 * the ruler offset at the value, so the marker starts on the center line. Dragging changes only
 * offset, which is what the listener receives, and ACTION_UP snaps it to the nearest subdivision.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class RotateWheel extends View {
    public interface ValueChangeListener {
        void onValueChanged(float value);
    }

    /**
     * Major ticks are 100/(5+1), about 16.67 units apart. Each interval is split by 3 subticks
     * into 4 steps of about 4.17 units.
     */
    private int tickCount = 5;
    private int subdivisions = 3;
    /**
     * value places the marker and is changed only by setValue. offset is the ruler's scroll
     * position in units; dragging changes it as well.
     */
    private float value = 0;
    private float offset = 0;
    /**
     * Subdivision step in units, written by onDraw. It stays 0 until the first draw, and ACTION_UP
     * skips snapping while it is 0.
     */
    private float tickSpacing;
    /**
     * offset and finger x at ACTION_DOWN, which each drag update starts from.
     */
    private float startOffset;
    private float touchDownX;
    private ValueChangeListener valueChangeListener;
    private Paint tickPaint;
    private Paint indicatorPaint;
    private Paint centerPaint;
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    public RotateWheel(Context context) {
        super(context);
        initPaints();
    }

    public RotateWheel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RotateWheel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#A2A2A2"));
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickPaint.setStrokeWidth(0.5f);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.parseColor("#7fFF0000"));
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setStrokeWidth(0.5f);

        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#FF0000"));
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerPaint.setStrokeWidth(1f);
    }

    // 100分宽度
    private float getRatio() {
        // Pixels per unit of the 100-unit space.
        return 1.0f * getWidth() / 100;
    }

    public void setValueAndListener(float value, ValueChangeListener listener) {
        setValue(value);
        valueChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // 转换坐标系为100的宽度内，因为offset的显示值也是-50到50直接定死的，总宽为100
        float ratio = getRatio();
        canvas.scale(ratio,ratio);

        // View height in units, so tick lengths keep the view's proportions after scaling.
        float height = 100.0f * canvas.getHeight() / canvas.getWidth();

        float tickSpacing = 100.0f / (tickCount + 1); // 绘制100的宽度内，刻度间隔
        this.tickSpacing = tickSpacing / (subdivisions + 1); // 绘制100的宽度内，子刻度单个间隔

        // 长尺
        int[] hightColors = new int[]{Color.parseColor("#EEEEEE"), Color.parseColor("#A2A2A2"), Color.parseColor("#EEEEEE")};
        float[] positions = new float[]{0.0f, 0.5f, 1.0f};
        // The gradient fades the ticks toward both ends of the ruler.
        LinearGradient shader = new LinearGradient(0, 0, 100, 0, hightColors, positions, Shader.TileMode.CLAMP);
        tickPaint.setShader(shader);

        canvas.save();
        // 平移到当前定位
        canvas.translate(offset % tickSpacing, 0);
        for (int i = -1; i <= tickCount + 1; i++) {
            float x = i * tickSpacing;
            canvas.drawLine(x, 0, x, height * 3f / 4, tickPaint);
            for (int j = 1; j <= subdivisions; j++) {
                float subX = x + j * this.tickSpacing;
                canvas.drawLine(subX, height / 2f - height / 4f, subX, height / 2f + height / 4f, tickPaint);
            }
        }
        canvas.restore();

        // Draw indicator
        float min = this.offset - 50;
        float max = this.offset + 50;
        // The marker is drawn only while value lies within 50 units of offset, and its position is
        // flipped. With offset 0, value 10 gives 0.6, which flips to 0.4, so the marker sits at
        // 40, left of center.
        if (this.value >= min && this.value <= max) {
            float ratio1 =  (this.value - min)*1.0f / (max - min);
            ratio1 = 1-ratio1;// 负offet时，位移是正向的；正offset时，位移是负项的；
            float indicatorX = 100 * ratio1;
            canvas.drawLine(indicatorX, 0, indicatorX, height * 3f / 4, indicatorPaint);
        }

        // Draw center line
        canvas.drawLine(50, 0, 50, height, centerPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is what makes ACTION_MOVE and ACTION_UP arrive.
                touchDownX = x;
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                float ratio = getRatio();
                // Finger movement in pixels divided by the ratio gives units, and moving right
                // increases offset.
                offset = startOffset + (x - touchDownX)/ ratio;
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChanged(offset);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps the absolute offset to the nearest multiple of the subdivision step and
                // keeps the sign. With a step of about 4.17, -6 leaves a remainder of 1.83, below
                // half, and becomes about -4.17. A remainder of exactly half leaves the offset
                // unchanged.
                offset = startOffset + (x - touchDownX)/ getRatio();

                // Snap to nearest subdivision if tickSpacing is positive
                if (tickSpacing > 0) {
                    float absOffset = Math.abs(offset);
                    float fractionalPart = absOffset % tickSpacing;
                    int nearestTickIndex = (int) Math.floor(absOffset / tickSpacing);

                    if (fractionalPart < tickSpacing / 2) {
                        absOffset = nearestTickIndex * tickSpacing;
                    } else if (fractionalPart > tickSpacing / 2) {
                        absOffset = (nearestTickIndex + 1) * tickSpacing;
                    }

                    // Restore the sign of the adjusted offset
                    offset = offset > 0 ? absOffset : -absOffset;
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChanged(offset);
                    }
                    invalidate();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Moves ruler and marker together so the marker sits on the center line; the listener is not
     * called.
     */
    public void setValue(float value) {
        this.value = value;
        this.offset = value;
    }
}
