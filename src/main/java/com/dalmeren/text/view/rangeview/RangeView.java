/*
 * Two-handle range selector. The handles are stored as fractions startPercent <= endPercent of a
 * track, which is the view width less one handle width at each end. setValues maps values in
 * minValue..maxValue to those fractions. A touch moves the nearer handle and reports the
 * fractions, together with min and max, to the listener, which converts them back into values
 * itself. Drawing dims everything outside the range and paints each handle just outside it.
 */
package com.dalmeren.text.view.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a start and an end between minValue and maxValue with two handles, drawn over a waveform;
 * the part outside the range is dimmed.
 */
public class RangeView extends View {

    public interface OnRangeValueListener {
        /**
         * startPercent and endPercent are the handles' places as fractions 0..1 of the width.
         */
        void onRangeValueChanged(float minValue, float maxValue, float startPercent, float endPercent);
    }

    public interface OnRangeDraggingListener {
        void onDraggingStateChanged(DraggingState draggingState);
    }

    private float minValue = 0f;
    private float maxValue = 1f;
    private float startPercent = 0f;
    private float endPercent = 1f;
    /**
     * -1 none, 0 the start handle, 1 the end handle.
     */
    private int draggingHandle = -1;
    private final float handleWidth;
    private final Paint maskPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private OnRangeValueListener rangeValueListener;
    private OnRangeDraggingListener rangeDraggingListener;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each handle is 12 dp wide, in pixels, and it also pads the track at both ends.
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        handlePaint.setColor(0xFFFD4274);
    }

    /**
     * Changing the bounds does not recompute the stored fractions; call setValues afterwards to
     * re-place the handles.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * start and end are values between minValue and maxValue.
     */
    public void setValues(float start, float end) {
        // minValue must differ from maxValue, or the division below has no finite result.
        float length = maxValue - minValue;
        // With a range of 0..60, setValues(15, 90) gives a start of 0.25 and an end clamped to 1.
        startPercent = Math.max(0f, Math.min(1f, (start - minValue) / length));
        // The end never lies below the start: setValues(40, 10) on 0..60 puts both at about 0.667.
        endPercent = Math.max(startPercent, Math.min(1f, (end - minValue) / length));
        invalidate();
    }

    public void setRange(float start, float end) {
        setValues(start, end);
    }

    public void setRangeValueChangeListener(OnRangeValueListener rangeValueListener) {
        this.rangeValueListener = rangeValueListener;
    }

    public void setRangeDraggingChangeListener(OnRangeDraggingListener rangeDraggingListener) {
        this.rangeDraggingListener = rangeDraggingListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 300 px view with 36 px handles leaves a 228 px track, so startPercent 0.25
        // puts startX at 36 + 57 = 93.
        float width = getWidth() - 2 * handleWidth;
        float startX = handleWidth + startPercent * width;
        float endX = handleWidth + endPercent * width;
        canvas.drawRect(0, 0, startX, getHeight(), maskPaint);
        canvas.drawRect(endX, 0, getWidth(), getHeight(), maskPaint);
        // The start handle sits left of startX and the end handle right of endX, so at 0 and 1
        // they fill the outer padding.
        canvas.drawRect(startX - handleWidth, 0, startX, getHeight(), handlePaint);
        canvas.drawRect(endX, 0, endX + handleWidth, getHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * handleWidth;
        // Before layout, or when the view is narrower than two handles, touches are not consumed.
        if (width <= 0) {
            return false;
        }
        // The touch x is clamped to the track, so dragging past either end pins the handle at 0 or
        // 1.
        float percent = Math.max(0f, Math.min(1f, (event.getX() - handleWidth) / width));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle is taken; between them, the start handle wins a tie.
                draggingHandle = Math.abs(percent - startPercent) <= Math.abs(percent - endPercent) ? 0 : 1;
                if (rangeDraggingListener != null) {
                    rangeDraggingListener.onDraggingStateChanged(DraggingState.DRAGGING_START);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingHandle == 0) {
                    // A handle cannot pass the other one; each stops where the other one is.
                    startPercent = Math.min(percent, endPercent);
                } else if (draggingHandle == 1) {
                    endPercent = Math.max(percent, startPercent);
                }
                invalidate();
                if (rangeValueListener != null) {
                    // The listener fires only on moves, not on setValues or on touch down and up;
                    // value = min + percent * (max - min).
                    rangeValueListener.onRangeValueChanged(minValue, maxValue, startPercent, endPercent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingHandle = -1;
                if (rangeDraggingListener != null) {
                    rangeDraggingListener.onDraggingStateChanged(DraggingState.DRAGGING_END);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
