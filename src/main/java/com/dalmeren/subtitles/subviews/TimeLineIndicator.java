/*
 * Draggable marker for a timeline: a bitmap handle at the top with a vertical line below it, drawn
 * at x = offset + margin. A touch that starts inside the handle's last drawn bounds begins a drag.
 * Each move shifts offset by the finger's travel, clamps it into the width minus both margins,
 * redraws, and reports the new offset to the listener. onDraw refreshes bounds on every frame, and
 * onTouchEvent uses them for hit testing.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class TimeLineIndicator extends View {

    private SlidListener sliderListener;

    /**
     * Horizontal distance in pixels of the marker from the left margin; 0 puts the line at x =
     * margin.
     */
    private int offset = 0;
    private float touchDownX;
    private float startOffset;
    private int indicatorWidth = 60;
    private int indicatorHeight = 60;
    private int margin = 40;

    private Bitmap indicatorBitmap;
    private Paint linePaint;
    private Paint centerPaint;

    private RectF bounds;

    public TimeLineIndicator(Context context) {
        super(context);
        initResources(context);
    }

    public TimeLineIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public TimeLineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void initResources(Context context) {
        indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.indictor_down);
        // Scales the height to keep the bitmap's aspect ratio at the fixed width, using integer
        // math: a 40x30 bitmap gives 60*30/40 = 45.
        indicatorHeight = indicatorWidth * indicatorBitmap.getHeight() / indicatorBitmap.getWidth();

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FD4274"));

        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#FD4274"));
        centerPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect src = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
        // The handle is centred on the line; with margin 40 and offset 0 it spans x 10 to 70.
        RectF dst = bounds = new RectF(offset + margin - indicatorWidth / 2, 0, offset + margin + indicatorWidth / 2, indicatorHeight);
        canvas.drawBitmap(indicatorBitmap, src, dst, null);

        canvas.drawLine(offset + margin, indicatorHeight, offset + margin, getHeight(), linePaint);

        // Draws a horizontal stroke at half the handle height, from margin to the handle's left
        // edge; when that edge lies left of margin, both ends sit at margin.
        if (dst.left < margin) {
            canvas.drawLine(margin, indicatorHeight / 2, margin, indicatorHeight / 2, centerPaint);
        } else {
            canvas.drawLine(margin, indicatorHeight / 2, dst.left, indicatorHeight / 2, centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touch_action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (touch_action) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the handle is consumed, and returning true is what makes the
                // view receive the ACTION_MOVE events that follow.
                if (x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom) {
                    touchDownX = x;
                    startOffset = offset;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - touchDownX;
                // Offset is measured from its value at press time rather than added up move by
                // move, so the int truncation does not build up.
                offset = (int) (startOffset + dx);
                if (offset < 0) {
                    offset = 0;
                }

                // The upper clamp keeps the line within both margins: width 1000 and margin 40
                // allow offsets 0 to 920, which puts the line between x 40 and 960.
                if (offset > getWidth() - margin * 2) {
                    offset = getWidth() - margin * 2;
                }
                invalidate();

                if (sliderListener != null) {
                    sliderListener.onSlide(offset);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setSliderListener(SlidListener listener) {
        this.sliderListener = listener;
    }

    public interface SlidListener {
        void onSlide(int offset);
    }
}
