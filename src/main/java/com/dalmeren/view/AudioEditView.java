/*
 * Draws an audio timeline with a selected range between two handles and a play cursor, and turns
 * touches into range edits or seeks. All state lives in one ScrollInfo: setDuration,
 * updateProgress, the +/- step methods and handle drags write its times, and notifyChanged derives
 * its pixel fields, redraws, and hands that same instance to onScrollChanged. Times map linearly
 * onto the view's width in both directions. Touches are ignored until setDuration has set a
 * duration above zero.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The audio timeline of the audio editor: a selected part between a start and an end handle,
 * and the play cursor. Dragging a handle or a +/- button moves the part; a tap elsewhere seeks.
 * Every change (and every progress tick) is reported with a ScrollInfo.
 */
public class AudioEditView extends View {
    /** Step of the +/- buttons, in ms. */
    private static final int STEP_MS = 100;

    /**
     * onSeek is called only when a touch that grabbed no handle is lifted; onScrollChanged is
     * called on every change, progress updates included.
     */
    public interface OnScrollListener {
        void onSeek(ScrollInfo scrollInfo);

        void onScrollChanged(ScrollInfo scrollInfo);
    }

    /**
     * Times in ms, positions in pixels of this view.
     */
    public static class ScrollInfo {
        /**
         * Length in ms; every other time is kept within 0..duration by the setters.
         */
        private int duration;
        private int startTime;
        private int endTime;
        private int currentTime;
        /**
         * Pixel x of currentTime, computed in notifyChanged from the width at that moment, so it
         * reads 0 before the view has been laid out.
         */
        private float cursorX;
        /**
         * Pixel x of endTime, derived the same way as cursorX.
         */
        private float endX;

        public int getDuration() {
            return duration;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public float getCursorX() {
            return cursorX;
        }

        public float getEndX() {
            return endX;
        }

        @NonNull
        @Override
        public String toString() {
            return "ScrollInfo{duration=" + duration + ", startTime=" + startTime + ", endTime=" + endTime
                    + ", currentTime=" + currentTime + "}";
        }
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The single instance every listener call receives; it is changed in place afterwards, so a
     * listener that keeps values must copy them.
     */
    private final ScrollInfo info = new ScrollInfo();
    private OnScrollListener listener;
    /** 0 = none, 1 = start handle, 2 = end handle. */
    private int dragging;

    public AudioEditView(Context context) {
        this(context, null);
    }

    public AudioEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.DKGRAY);
        selectPaint.setColor(Color.parseColor("#66FD4274"));
        handlePaint.setColor(Color.parseColor("#FD4274"));
        // 4 dp converted to pixels; for example, density 2.0 gives an 8 px handle line.
        handlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * The audio's length in ms; the whole audio becomes the selected part.
     */
    public void setDuration(int duration) {
        // Resets the selection to the whole audio and the cursor to its start; for example,
        // duration 20000 gives start 0, end 20000, current 0.
        info.duration = duration;
        info.startTime = 0;
        info.endTime = duration;
        info.currentTime = 0;
        notifyChanged();
    }

    /**
     * The playing position in ms; the cursor stops at the end of the selected part.
     */
    public void updateProgress(int positionMs) {
        // Clamps the cursor into the selection, e.g. start 1000, end 5000, position 6200 gives
        // 5000, so playback past the end never moves it further.
        info.currentTime = Math.max(info.startTime, Math.min(info.endTime, positionMs));
        notifyChanged();
    }

    public void increaseStartTime() {
        setStartTime(info.startTime + STEP_MS);
    }

    public void decreaseStartTime() {
        setStartTime(info.startTime - STEP_MS);
    }

    public void increaseEndTime() {
        setEndTime(info.endTime + STEP_MS);
    }

    public void decreaseEndTime() {
        setEndTime(info.endTime - STEP_MS);
    }

    private void setStartTime(int time) {
        // Keeps start within 0..endTime; start may equal end, leaving an empty selection. For
        // example, start 50 minus one step gives -50, clamped to 0.
        info.startTime = Math.max(0, Math.min(info.endTime, time));
        // If the new start passes the cursor, the cursor is pushed forward to it.
        info.currentTime = Math.max(info.currentTime, info.startTime);
        notifyChanged();
    }

    private void setEndTime(int time) {
        // Keeps end within startTime..duration, the mirror of setStartTime.
        info.endTime = Math.max(info.startTime, Math.min(info.duration, time));
        info.currentTime = Math.min(info.currentTime, info.endTime);
        notifyChanged();
    }

    private float timeToX(int time) {
        // Linear mapping; a duration of 0 or less yields 0 and avoids dividing by zero. Width
        // 1000, duration 20000, time 5000 gives 250.
        return info.duration <= 0 ? 0 : getWidth() * (float) time / info.duration;
    }

    private int xToTime(float x) {
        if (getWidth() == 0) {
            return 0;
        }
        // Clamps x into the view first, then scales and truncates; with width 1000 and duration
        // 20000, x 1200 gives 20000 and x 333.3 gives 6666.
        return (int) (Math.max(0, Math.min(getWidth(), x)) / getWidth() * info.duration);
    }

    private void notifyChanged() {
        // The pixel fields are refreshed before the listener runs so it sees values that match the
        // times.
        info.cursorX = timeToX(info.currentTime);
        info.endX = timeToX(info.endTime);
        invalidate();
        if (listener != null) {
            listener.onScrollChanged(info);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        canvas.drawRect(0, h * 0.3f, getWidth(), h * 0.7f, barPaint);
        float startX = timeToX(info.startTime);
        float endX = timeToX(info.endTime);
        // Drawn after the bar so the selection tints it; the handles and then the cursor are drawn
        // last so they stay on top.
        canvas.drawRect(startX, 0, endX, h, selectPaint);
        canvas.drawLine(startX, 0, startX, h, handlePaint);
        canvas.drawLine(endX, 0, endX, h, handlePaint);
        float cursorX = timeToX(info.currentTime);
        canvas.drawLine(cursorX, 0, cursorX, h, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means no later event of this gesture is delivered here.
        if (info.duration <= 0) {
            return false;
        }
        // 24 dp grab distance around each handle.
        float slop = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float startX = timeToX(info.startTime);
                float endX = timeToX(info.endTime);
                // The start handle wins when in reach and at least as close as the end handle, so
                // ties go to start. With start at 100 px, end at 110 px and a touch at 106, the
                // end handle is closer (4 vs 6) and is picked.
                if (Math.abs(event.getX() - startX) < slop && Math.abs(event.getX() - startX) <= Math.abs(event.getX() - endX)) {
                    dragging = 1;
                } else if (Math.abs(event.getX() - endX) < slop) {
                    dragging = 2;
                } else {
                    dragging = 0;
                }
                // Stops a scrolling parent from taking the following moves away from this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    setStartTime(xToTime(event.getX()));
                } else if (dragging == 2) {
                    setEndTime(xToTime(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Any gesture that grabbed no handle seeks on lift, even if the finger moved; the
                // release x is clamped into the selection.
                if (dragging == 0) {
                    info.currentTime = Math.max(info.startTime, Math.min(info.endTime, xToTime(event.getX())));
                    notifyChanged();
                    if (listener != null) {
                        // Called after onScrollChanged, so the listener has already seen the new
                        // cursor.
                        listener.onSeek(info);
                    }
                }
                dragging = 0;
                return true;
            default:
                // ACTION_CANCEL lands here and leaves dragging unchanged until the next
                // ACTION_DOWN resets it.
                return true;
        }
    }
}
