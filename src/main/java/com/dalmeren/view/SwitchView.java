/*
 * Draws a rounded track with a round thumb at one end and handles taps. The opened flag drives the
 * drawing and changes only through setOpened, which never calls the listener, so applying a
 * requested state cannot trigger another request.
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
 * An on/off switch. A tap only asks: it tells the listener which state the user wants, and the
 * listener applies it with setOpened (or leaves it, e.g. until a dialog is confirmed).
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onStateOpened(SwitchView view);

        void onStateClosed(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener a tap toggles the state directly. With a listener, the tap only reports
        // the opposite of the current state and leaves opened as it is.
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                listener.onStateClosed(this);
            } else {
                listener.onStateOpened(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(opened ? Color.parseColor("#FD4274") : Color.LTGRAY);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb's centre is half a height in from the chosen end, and its radius is 3 px less
        // than half the height, leaving a 3 px rim.
        float cx = opened ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }
}
