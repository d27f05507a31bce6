/*
 * Lays a half-transparent black rectangle over the part of the view to the right of the progress
 * point, so the loaded part on the left shows clear.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress over a list item: the part still to load (0 to 100) is dimmed, from the
 * right edge.
 */
public class RectProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RectProgressView(Context context) {
        this(context, null);
    }

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(128, 0, 0, 0));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress 30 on a 200 px wide view starts the dimming at x = 60 and covers 60 to 200; at
        // 100 the rectangle has zero width.
        float left = getWidth() * progress / 100f;
        canvas.drawRect(left, 0, getWidth(), getHeight(), paint);
    }
}
