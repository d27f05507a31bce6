/*
 * Draws a ring with a filled wedge inside it whose angle follows a progress value from 0 to 100.
 * The setters store their value and invalidate, and onDraw works out all the geometry from the
 * current view size each time.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a pie: a ring with the done part (0 to 100) filled clockwise from the top.
 */
public class PieProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int mDiameter;

    public PieProgressView(Context context) {
        this(context, null);
    }

    public PieProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
        piePaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays between 0 and 360 degrees.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Diameter in pixels; 0 means the smaller side of the view.
     */
    public void setmDiameter(int diameter) {
        this.mDiameter = diameter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = mDiameter > 0 ? mDiameter : Math.min(getWidth(), getHeight());
        float stroke = ringPaint.getStrokeWidth();
        // The square of side size is centred in the view and inset by one stroke width, so the
        // stroke, which is drawn centred on the oval's edge, stays inside the square.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawOval(oval, ringPaint);
        // Shrinks the oval by another 1.5 stroke widths on each side, leaving a gap between the
        // ring and the wedge.
        oval.inset(stroke * 1.5f, stroke * 1.5f);
        // Starts at -90 degrees, which is the top, and sweeps clockwise with the centre included;
        // progress 25 sweeps 90 degrees, a quarter from twelve to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100f, true, piePaint);
    }
}
