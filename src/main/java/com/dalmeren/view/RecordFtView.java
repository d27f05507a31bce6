/*
 * Draws ten bars that are tallest in the middle and shrink outward, and colours the first num of
 * them in an order that steps out from the centre, left then right.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loudness of the recording as a row of bars: num (0 to 10) bars from the middle light up.
 */
public class RecordFtView extends View {
    private static final int BAR_COUNT = 10;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public RecordFtView(Context context) {
        this(context, null);
    }

    public RecordFtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FD4274"));
        offPaint.setColor(Color.LTGRAY);
    }

    public void setNum(int num) {
        this.num = Math.max(0, Math.min(BAR_COUNT, num));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        float centre = (BAR_COUNT - 1) / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float distance = Math.abs(i - centre);
            // Bars left of centre get even ranks and bars right of it get odd ones: bars 4, 5, 3,
            // 6, 2 get ranks 0, 1, 2, 3, 4, so num 3 lights bars 4, 5 and 3.
            int rank = i < centre ? 2 * (BAR_COUNT / 2 - 1 - i) : 2 * (i - BAR_COUNT / 2) + 1;
            boolean on = rank < num;
            // centre is 4.5, so bar 4 is 0.95 of the view's height and bar 0 is 1 - 4.5/10 = 0.55
            // of it.
            float barHeight = getHeight() * (1f - distance / BAR_COUNT);
            float top = (getHeight() - barHeight) / 2f;
            // Each bar fills the middle half of its slot, leaving a quarter slot free on each
            // side.
            canvas.drawRect(i * slot + slot * 0.25f, top, (i + 1) * slot - slot * 0.25f, top + barHeight, on ? onPaint : offPaint);
        }
    }
}
