/*
 * Draws a track with two round thumbs that choose a range [smallValue, bigValue] inside
 * 0..bigRange, and drags whichever thumb is nearer the touch. The thumb radius is a third of the
 * view height, and the track is inset by that radius at each end so thumbs never leave the view.
 * Touch down and move always report both values to the listener; setBigRange and setBigValue
 * change the values without reporting them.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a part of 0..bigRange: the small and the big value.
 */
public class DoubleSlideSeekBar extends View {

    /**
     * Called on every touch down and move, with float values in 0..bigRange.
     */
    public interface onRangeListener {
        void onRangeChanged(float smallValue, float bigValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults select the whole 0..100 range.
     */
    private float bigRange = 100;
    private float smallValue;
    private float bigValue = 100;
    private boolean draggingSmall;
    private onRangeListener rangeListener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.parseColor("#FD4274"));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * The end of the scale; the values are kept inside it.
     */
    public void setBigRange(int bigRange) {
        // Kept at 1 or more because both coordinate mappings divide by it; the values are then
        // pulled into the new range, big first so small can be bounded by it.
        this.bigRange = Math.max(1, bigRange);
        bigValue = Math.min(bigValue, this.bigRange);
        smallValue = Math.min(smallValue, bigValue);
        invalidate();
    }

    public void setBigValue(int bigValue) {
        // Only bounded from below, by smallValue; nothing is reported to the listener.
        this.bigValue = Math.max(smallValue, bigValue);
        invalidate();
    }

    private float thumbRadius() {
        return getHeight() / 3f;
    }

    private float valueToX(float value) {
        float r = thumbRadius();
        // Width 300 and height 30 give r = 10, so value 50 of 100 lands at 10 + 280 * 0.5 = 150.
        return r + (getWidth() - 2 * r) * value / bigRange;
    }

    private float xToValue(float x) {
        float r = thumbRadius();
        // Inverse of valueToX, clamped so touches beyond either end pin to 0 or bigRange.
        float value = (x - r) / (getWidth() - 2 * r) * bigRange;
        return Math.max(0, Math.min(bigRange, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        canvas.drawLine(r, cy, getWidth() - r, cy, linePaint);
        float x1 = valueToX(smallValue);
        float x2 = valueToX(bigValue);
        canvas.drawLine(x1, cy, x2, cy, rangePaint);
        canvas.drawCircle(x1, cy, r, thumbPaint);
        canvas.drawCircle(x2, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = xToValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toSmall = Math.abs(value - smallValue);
                float toBig = Math.abs(value - bigValue);
                // On a tie, the small thumb is taken when the touch is left of it or the big thumb
                // is already at the end. With both thumbs at 100 of 100, a touch at 100 grabs the
                // small one so it can move down; with both at 0, the big one is grabbed so it can
                // move up.
                draggingSmall = toSmall < toBig
                        || (toSmall == toBig && (value < smallValue || bigValue >= bigRange));
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingSmall) {
                    // The small thumb stops at the big one, and the big one stops at the small
                    // one, so the range never inverts.
                    smallValue = Math.min(value, bigValue);
                } else {
                    bigValue = Math.max(value, smallValue);
                }
                invalidate();
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(smallValue, bigValue);
                }
                return true;
            default:
                // ACTION_UP and ACTION_CANCEL are consumed; draggingSmall is decided again on the
                // next ACTION_DOWN.
                return true;
        }
    }
}
