package com.dalmeren.view.framewall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmeren.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline of snippets drawn as labelled ranges under a center needle. Swiping scrolls
 * the timeline, and the sliders of the selected snippet can be dragged to change its
 * start/end.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FrameWallRangeBar extends View {

    public static class Snippet implements Comparable<Snippet> {

        /**
         * The order of the snippet of all clips
         */
        public long order;
        public long start;
        public long end;
        public String label;

        /**
         * end is raised to at least start + 500, then capped at max. The cap runs last, so max
         * wins when start + 500 exceeds it.
         */
        void clampEnd(long max) {
            if (end < start + 500)
                end = start + 500;
            if (end > max)
                end = max;
        }

        /**
         * start is lowered to at most end - 500, then floored at 0. The floor runs last, so 0 wins
         * when end is below 500.
         */
        void clampStart() {
            if (start > end - 500)
                start = end - 500;
            if (start < 0)
                start = 0;
        }

        @Override
        public int compareTo(Snippet another) {
            if (null == another)
                return 0;
            if (this.start < another.start)
                return -1;
            else if (this.start > another.start)
                return 1;
            else
                return 0;
        }
    }

    public interface SliderListener {
        void onSliderMoved(int slider, long value);

        void onSliderReleased(int slider);

        void onSliderPressed(int slider);
    }

    public interface OffsetChangeListener {
        void onOffsetChanged(int delta);
    }

    public interface CenterValueListener {
        void onCenterValueChanged(long value);
    }

    public interface CenterSnippetListener {
        void onSnippetEnteredCenter(Snippet snippet);

        void onSnippetLeftCenter(Snippet snippet);

        void onSelectedChanged(Snippet snippet);
    }

    /**
     * The needle is 16px wide
     */
    private static final int DEFAULT_NEEDLE_WIDTH = 16;

    private static final int COLOR_FILE_BAR = Color.parseColor("#80F62E42");

    /**
     * Vertical inset of a snippet's rect
     */
    private static final int BORDER_STROKE = 2;

    /**
     * Some value associated with different kind of slider-drag, so that we know
     * which slider is selected and what to do next.
     */
    private static final int DRAG_NONE = 0, DRAG_START = 1, DRAG_END = 2;

    private List<Snippet> snippets = new ArrayList<Snippet>();

    /**
     * The largest value on the bar.
     */
    private long maxValue;

    /**
     * The horizontal offset of the view, aka. the canvas should move this
     * distance to the left before drawing, this value should not be modified
     * directly, call offsetBy() instead.
     */
    private int offset = 0;

    /**
     * Outline color of snippet rects
     */
    private int fillColor = COLOR_FILE_BAR;

    private int textColor = Color.parseColor("#333333");
    private int maskHeight;
    private int borderHeight;
    /**
     * Pixels per value unit.
     */
    private float ratio = 1, touchX = -1, downX = -1;

    private OffsetChangeListener offsetChangeListener;
    private CenterValueListener centerValueListener;
    private CenterSnippetListener centerSnippetListener;
    private List<SliderListener> sliderListeners = new ArrayList<FrameWallRangeBar.SliderListener>();
    private SliderListener sliderListener;

    /**
     * While a slider is dragged, this handler keeps moving the slider to the
     * touch position and auto-scrolls when the touch is near an edge.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clearing message 68 first keeps at most one pending in the queue. It is reposted
            // with no delay, so the loop runs on every looper pass until stopAutoScroll() removes
            // it.
            handler.removeMessages(68);
            if (selectedSnippet == null) {
                return;
            }
            float x = touchX;
            float offset = 0;
            boolean needUpdateOffset = false;
            // Edge zones are the outer quarters of the width. Scrolling starts only once the
            // finger has moved more than 2px past downX toward that edge, so pressing inside a
            // zone does not scroll by itself. Speed grows with depth into the zone: at width 1000
            // and x 100 it is (100 - 250) * 100 / 1000 - 5 = -20px per message, and at x 900 it is
            // +20px.
            if (x < getWidth() / 4) { // left
                if (x < (downX - 2)) {
                    needUpdateOffset = true;
                }
                if (needUpdateOffset) {
                    offset = (x - getWidth() / 4) * 100 / getWidth() - 5;
                }
            } else if (x > getWidth() * 3 / 4) {
                if (x > (downX + 2)) {
                    needUpdateOffset = true;
                }
                if (needUpdateOffset) {
                    offset = (x - getWidth() * 3 / 4) * 100 / getWidth() + 5;
                }
            }
            if (dragType == DRAG_START) {
                selectedSnippet.start = screenXToValue(touchX + FrameWallRangeBar.this.offset);
                if (occupyChecker != null) {
                    // The neighbour bound is applied before clampStart(), so the 500 minimum
                    // length and the floor of 0 win over it.
                    occupyChecker.clampToNeighbours(selectedSnippet);
                }
                selectedSnippet.clampStart();
                if (sliderListener != null) {
                    sliderListener.onSliderMoved(dragType, selectedSnippet.start);
                }
                for (SliderListener sListenr : sliderListeners) {
                    sListenr.onSliderMoved(dragType, selectedSnippet.start);
                }
            } else if (dragType == DRAG_END) {
                selectedSnippet.end = screenXToValue(touchX + FrameWallRangeBar.this.offset);
                if (occupyChecker != null) {
                    occupyChecker.clampToNeighbours(selectedSnippet);
                }
                selectedSnippet.clampEnd(maxValue);
                if (sliderListener != null) {
                    sliderListener.onSliderMoved(dragType, selectedSnippet.end);
                }
                for (SliderListener sListenr : sliderListeners) {
                    sListenr.onSliderMoved(dragType, selectedSnippet.end);
                }
            }
            offsetBy(offset);
            invalidate();
            handler.sendEmptyMessage(68);
        };
    };

    private Paint textPaint;
    private RectF snippetRect;
    private boolean updatePending = false;
    private OccupyChecker occupyChecker;

    private List<Snippet> centerSnippets = new ArrayList<FrameWallRangeBar.Snippet>();

    private Paint needlePaint;
    private RectF needleRect;
    private Bitmap leftArrowBitmap;
    private Bitmap rightArrowBitmap;
    private Paint arrowPaint;
    private Paint borderPaint;

    private Snippet pendingSnippet;
    private Snippet selectedSnippet;

    private int dragType;

    public FrameWallRangeBar(Context context) {
        super(context);
    }

    public FrameWallRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameWallRangeBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stop any auto-scrolling we might have launched during a drag.<br>
     * See "handler"
     */
    private void stopAutoScroll() {
        updatePending = false;
        handler.removeMessages(68);
    }

    /**
     * When the dragged edge has left the needle, it is scrolled back so the start lands 1px left
     * of the needle, or the end 1px right. isInCenter() then holds. This reads dragType, so it
     * must run before dragType is reset.
     */
    private void ensureVisible(Snippet snippet) {
        float s = valueToScreenX(snippet.start) - offset, e = valueToScreenX(snippet.end) - offset;
        // if not crossing center, scroll the dragged edge back to the needle
        if (s > getWidth() / 2 - 1 || e < getWidth() / 2 + 1) {
            if (dragType == DRAG_START) {
                offsetBy(s - getWidth() / 2 + 1);
            } else if (dragType == DRAG_END) {
                offsetBy(e - getWidth() / 2 - 1);
            }
        }
    }

    private void updateCenterSnippets() {
        // check center state to notify 'enter' or 'left' event to outside
        if (!centerSnippets.isEmpty()) {
            // Walks backward so removing entries does not skip the next one. Removals are reported
            // before new entries.
            for (int i = centerSnippets.size() - 1; i >= 0; i--) {
                Snippet snippet = centerSnippets.get(i);
                if (!isInCenter(snippet)) {
                    removeCenterSnippet(snippet);
                }
            }
        }
        for (Snippet snippet : snippets) {
            if (isInCenter(snippet) && !centerSnippets.contains(snippet)) {
                addCenterSnippet(snippet);
            }
        }
    }

    private int getSliderWidth() {
        if (null != leftArrowBitmap) {
            return leftArrowBitmap.getWidth();
        }
        // Falls back to 50px until the arrow bitmap is decoded on the first draw of a selection.
        return 50;
    }

    /**
     * Returns the internal list itself, so changes by callers affect drawing and neighbour
     * clamping.
     */
    public List<Snippet> getAllSnippets() {
        return snippets;
    }

    /**
     * Return the value under the center needle
     */
    public long getCenterNeedleValue() {
        // offset is in pixels, so dividing by ratio gives the value under the needle. For example,
        // offset 300 at ratio 0.1 gives 3000.
        long current = (long) (offset / ratio);
        if (current < 0) {
            current = 0;
        } else if (current > maxValue) {
            current = maxValue;
        }
        return current;
    }

    public List<Snippet> getCenterSnippets() {
        return centerSnippets;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Snippet lastDragSnippet = findSelectedSnippet();
        // Snippets are drawn before the handles. drawSelectedHandles() reuses snippetRect, which
        // is allocated here, and this order keeps the handles and needle on top.
        for (Snippet snippet : snippets) {
            drawSnippet(canvas, snippet);
        }
        if (lastDragSnippet != null) {
            drawSelectedHandles(canvas, lastDragSnippet);
        }
        drawNeedle(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchedX = event.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            Snippet pressedSnippet = findSelectedSnippet();
            if (null == pressedSnippet) {
                dragType = DRAG_NONE;
            } else {
                float startX = valueToScreenX(pressedSnippet.start) - offset;
                float endX = valueToScreenX(pressedSnippet.end) - offset;
                float sliderWidth = getSliderWidth();
                // The start edge is tested first, so on a short snippet where both hit areas
                // overlap the start slider wins. Hit areas reach one slider width on each side of
                // the edge.
                if (touchedX > startX - sliderWidth && touchedX < startX + sliderWidth) {
                    dragType = DRAG_START;
                } else if (touchedX > endX - sliderWidth && touchedX < endX + sliderWidth) {
                    dragType = DRAG_END;
                } else {
                    dragType = DRAG_NONE;
                }
            }
            if (sliderListener != null) {
                sliderListener.onSliderPressed(dragType);
            }
            for (SliderListener sListener : sliderListeners) {
                sListener.onSliderPressed(dragType);
            }
            touchX = touchedX;
            downX = touchedX;
            // Pinning the pressed snippet keeps it selected for the whole gesture, even if
            // scrolling moves it away from the needle.
            pendingSnippet = pressedSnippet;

            break;
        case MotionEvent.ACTION_MOVE:
            if (selectedSnippet != null) {
                if (dragType == DRAG_NONE) {
                    // Moving the finger left makes touchX - touchedX positive, which raises offset
                    // and moves later values toward the needle.
                    offsetBy(touchX - touchedX);
                } else if (dragType == DRAG_START) {
                    selectedSnippet.start = screenXToValue(touchedX + offset);
                    if (occupyChecker != null) {
                        occupyChecker.clampToNeighbours(selectedSnippet);
                    }
                    selectedSnippet.clampStart();
                } else if (dragType == DRAG_END) {
                    selectedSnippet.end = screenXToValue(touchedX + offset);
                    if (occupyChecker != null) {
                        occupyChecker.clampToNeighbours(selectedSnippet);
                    }
                    selectedSnippet.clampEnd(maxValue);
                }
            } else {
                // if no snippet is selected, drag the whole bar
                offsetBy(touchX - touchedX);
            }
            if (DRAG_NONE != dragType) {
                // The auto-scroll loop runs only while a slider is dragged, and it keeps moving
                // that slider even if the finger stops.
                scheduleUpdate();
            }
            // report the dragged slider's value
            if (sliderListener != null && selectedSnippet != null) {
                if (dragType == DRAG_START) {
                    sliderListener.onSliderMoved(dragType, selectedSnippet.start);
                    for (SliderListener sListenr : sliderListeners) {
                        sListenr.onSliderMoved(dragType, selectedSnippet.start);
                    }
                } else if (dragType == DRAG_END) {
                    sliderListener.onSliderMoved(dragType, selectedSnippet.end);
                    for (SliderListener sListenr : sliderListeners) {
                        sListenr.onSliderMoved(dragType, selectedSnippet.end);
                    }
                }
            }
            touchX = touchedX;
            invalidate();
            super.onTouchEvent(event);
            return true;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Stopped first so no queued message moves the slider after release.
            stopAutoScroll();
            if (selectedSnippet != null && dragType != DRAG_NONE) {
                ensureVisible(selectedSnippet);
            }
            if (sliderListener != null) {
                sliderListener.onSliderReleased(dragType);
            }
            for (SliderListener sListener : sliderListeners) {
                sListener.onSliderReleased(dragType);
            }
            // check center state to notify 'enter' or 'left' event to outside
            updateCenterSnippets();
            pendingSnippet = null;
            dragType = DRAG_NONE;
            // Resetting to -1 marks that no gesture is active, which setCenterNeedleValue() relies
            // on.
            touchX = -1;
            break;
        default:
            break;
        }
        invalidate();
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Has side effects and runs on every draw. Priority is: the snippet pressed in this gesture,
     * then the current selection while it still covers the needle, then the last center snippet
     * (highest order, since addCenterSnippet keeps ascending order). onSelectedChanged fires only
     * for a change to a non-null snippet.
     */
    public Snippet findSelectedSnippet() {
        Snippet lastSelection = this.selectedSnippet;
        if (pendingSnippet != null) {
            // the snippet pressed by the user wins
            this.selectedSnippet = pendingSnippet;
        } else {
            // update selected snippet by center snippets list
            if (lastSelection != null && isInCenter(lastSelection)) {
                this.selectedSnippet = lastSelection;
            } else {
                this.selectedSnippet = centerSnippets.isEmpty() ? null : centerSnippets.get(centerSnippets
                        .size() - 1);
            }
        }
        // notify when the selection changed
        if (selectedSnippet != lastSelection && selectedSnippet != null) {
            if (centerSnippetListener != null) {
                centerSnippetListener.onSelectedChanged(selectedSnippet);
            }
        }
        return selectedSnippet;
    }

    /**
     * Use this method to let certain value under the center needle
     * 
     * @param value
     */
    public void setCenterNeedleValue(long value) {
        // The target offset is value * ratio, since valueToScreenX adds back the half width. For
        // example, value 5000 at ratio 0.1 gives 500.
        int x = (int) (valueToScreenX(value) - getWidth() / 2);
        // touchX stays -1 outside a gesture, so any value >= 0 means a finger is down.
        if (touchX >= 0) {
            // we are dragging, stop outside positioning
            return;
        }
        // offset it without notifying the center value listener
        CenterValueListener whosListener = centerValueListener;
        // The listener is muted only during this call, so programmatic moves are not echoed back.
        // Offset and enter/left callbacks still fire.
        centerValueListener = null;
        scrollBy(x - offset);
        centerValueListener = whosListener;
    }

    public void setCenterSnippetListener(FrameWallRangeBar.CenterSnippetListener centerSnippetListener) {
        this.centerSnippetListener = centerSnippetListener;
    }

    /**
     * Set callback that receives the value under the center needle whenever
     * the offset changes.
     *
     * @param listener
     */
    public void setCenterValueChangeListener(CenterValueListener listener) {
        this.centerValueListener = listener;
    }

    public void setMaskHeight(int height) {
        this.maskHeight = height;
        invalidate();
    }

    /**
     * Set the largest value on the bar.
     *
     * @param e
     */
    public void setMaxValue(long e) {
        // Does not reclamp offset or redraw. The new bound takes effect on the next offsetBy().
        maxValue = e;
    }

    /***
     * Attempts to set the value of occupyChecker. If provided "true" then will
     * Initialize it if needed and assign it. Otherwise will set occupyChecker
     * to null.
     *
     * @param value True if occupyChecker should be defined, false if it should
     *        be set to null.
     */
    public void setNeedOccupyChecker(boolean value) {
        if (value == true) {
            if (occupyChecker == null) {
                // The checker holds this same list reference, so later changes to snippets are
                // visible to it.
                occupyChecker = new OccupyChecker(snippets);
            }
        } else {
            occupyChecker = null;
        }
    }

    /**
     * Monitor the offset change events.
     *
     * @param listener
     */
    public void setOnOffsetChangeListener(OffsetChangeListener listener) {
        offsetChangeListener = listener;
    }

    /**
     * Set callback for interested data slide event
     */
    public void setSlideListener(SliderListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    /**
     * Both ends are inclusive, so a snippet whose edge sits exactly under the needle counts as
     * centered.
     */
    public boolean isInCenter(Snippet snippet) {
        float s = valueToScreenX(snippet.start) - offset, e = valueToScreenX(snippet.end) - offset;
        if (s > getWidth() / 2f || e < getWidth() / 2f) {
            return false;
        }
        return true;
    }

    /**
     * Use this to move the view horizontally, in pixel unit
     *
     * @param delta horizontal offset when drawing canvas
     */
    public void scrollBy(float delta) {
        offsetBy(delta);
        invalidate();
    }

    private void addCenterSnippet(Snippet snippet) {
        if (centerSnippets.contains(snippet)) {
            centerSnippets.remove(snippet);
        }
        // put back to its order
        int i = 0;
        for (; i < centerSnippets.size(); i++) {
            if (centerSnippets.get(i).order > snippet.order) {
                break;
            }
        }
        centerSnippets.add(i, snippet);
        if (centerSnippetListener != null) {
            centerSnippetListener.onSnippetEnteredCenter(snippet);
        }
    }

    /**
     * Keeps offset in [0, valueToPixel(maxValue)]. halfWidth holds getWidth(), so up - halfWidth
     * is maxValue * ratio. For example, maxValue 10000 at ratio 0.1 caps offset at 1000.
     */
    private void clampOffset() {
        int halfWidth = getWidth();
        if (offset < 0) {
            offset = 0;
        }
        int up = (int) valueToPixel(maxValue) + 1 * (halfWidth);
        if (offset + halfWidth > up) {
            offset = up - halfWidth;
        }
    }

    private void drawNeedle(Canvas canvas) {
        if (needlePaint == null) {
            needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            needlePaint.setColor(Color.parseColor("#FD4274"));
        }

        if (needleRect == null) {
            needleRect = new RectF();
            needleRect.set(getWidth() / 2f - (DEFAULT_NEEDLE_WIDTH / 2), 0,
                    getWidth() / 2f + (DEFAULT_NEEDLE_WIDTH / 2), getHeight());
        }
        canvas.drawRoundRect(needleRect, DEFAULT_NEEDLE_WIDTH / 2, DEFAULT_NEEDLE_WIDTH / 2, needlePaint);
    }

    private void drawSelectedHandles(Canvas canvas, Snippet selectedSnippet) {
        int w = getWidth();
        int h = getHeight();
        int mask = maskHeight;
        if (mask == 0) {
            mask = h;
        }
        // A maskHeight of 0 means the full height. The band is centered vertically: with h 200 and
        // mask 120, it spans 40 to 160.
        int marginTop = (h - mask) / 2;
        int marginBottom = marginTop + mask;

        float left = valueToPixel(selectedSnippet.start) - offset + w / 2;
        float right = valueToPixel(selectedSnippet.end) - offset + w / 2;
        // draw arrow on each side of the snippet if it is selected
        if (arrowPaint == null) {
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        boolean drawArrow = false;
        if (leftArrowBitmap == null) {
            leftArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choose_left_ico);
        }
        if (rightArrowBitmap == null) {
            rightArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choose_right_ico);
        }

        if (selectedSnippet == this.selectedSnippet) {
            // Arrows are scaled to two thirds of the bitmap width and sit just outside the snippet
            // edges.
            snippetRect.set((int) (left - ((2 * leftArrowBitmap.getWidth()) / 3)), marginTop, (int) (left),
                    marginBottom);
            canvas.drawBitmap(leftArrowBitmap, null, snippetRect, arrowPaint);
            snippetRect.set((int) (right), marginTop,
                    (int) (right + ((2 * rightArrowBitmap.getWidth()) / 3)), marginBottom);
            canvas.drawBitmap(rightArrowBitmap, null, snippetRect, arrowPaint);
            drawArrow = true;
        }

        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(0xFFFF7E14);
        }
        // draw bars above and below if it is selected
        if (drawArrow) {
            // The bars extend one left-arrow width past each edge and sit outside the mask band,
            // borderHeight thick.
            snippetRect.set((int) (left - (this.leftArrowBitmap.getWidth())),
                    marginTop - borderHeight, (int) (right + (this.leftArrowBitmap.getWidth())),
                    marginTop);
            canvas.drawRect(snippetRect, borderPaint);
            snippetRect.set((int) (left - (this.leftArrowBitmap.getWidth())), marginBottom,
                    (int) (right + (this.leftArrowBitmap.getWidth())),
                    marginBottom + borderHeight);
            canvas.drawRect(snippetRect, borderPaint);
        }
    }

    private void drawSnippet(Canvas canvas, Snippet snippet) {
        if (snippetRect == null) {
            snippetRect = new RectF();
        }
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(40);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(3);

        int w = getWidth();
        int h = getHeight();

        int mask = maskHeight;
        if (mask == 0) {
            mask = h;
        }
        int marginTop = (h - mask) / 2;

        int border = BORDER_STROKE;

        float left = valueToPixel(snippet.start) - offset + w / 2f;
        float right = valueToPixel(snippet.end) - offset + w / 2f;

        snippetRect.set(left, marginTop + border, right, marginTop + mask - border);

        textPaint.setColor(fillColor);
        canvas.drawRoundRect(snippetRect, 0, 0, textPaint);

        // draw snippet label text
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        String labelText = snippet.label;
        if (!TextUtils.isEmpty(labelText)) {
            int length = labelText.length();
            float measureWidth = right - left;
            int width = textPaint.breakText(labelText, 0, length, true, measureWidth, null);
            // breakText returns how many characters fit. When some but not all fit, one fewer is
            // kept plus "...". For example, "ABCDEFGH" with 5 fitting becomes "ABCD...". When 0
            // fit, the full label is drawn.
            if (width < length && width > 0) {
                labelText = labelText.substring(0, width - 1) + "...";
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float x = (left + right) / 2;
            // FontMetrics.top is negative, so this baseline puts the middle of the glyph box at h
            // / 2.
            float y = (h) / 2f - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            canvas.drawText(labelText, x, y, textPaint);
        }
    }

    /**
     * The argument is content x, meaning screen x plus offset. With width 1000, ratio 0.1, touch
     * 700 and offset 300, the result is (1000 - 500) / 0.1 = 5000, clamped to [0, maxValue].
     */
    private long screenXToValue(float f) {
        long value = (long) ((f - getWidth() / 2) / ratio);
        if (value < 0)
            value = 0;
        else if (value > maxValue)
            value = maxValue;
        return value;
    }

    /**
     * Set the number of pixels per value unit.
     * 
     * @param ratio pixels per value unit
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    private float valueToPixel(long v) {
        return v * ratio;
    }

    private float valueToScreenX(long v) {
        // value 0 sits under the center needle
        return (v * ratio) + (getWidth() / 2);
    }

    /**
     * Moves under 0.01px are ignored. Adding 0.5 before the int cast rounds non-negative sums to
     * the nearest pixel. The listener gets the delta after clamping, which can be 0. Enter/left
     * events are refreshed on every applied move.
     */
    private void offsetBy(float delta) {
        if (delta > -0.01f && delta < 0.01f)
            return;
        int oldOffset = offset;
        offset = (int) (offset + delta + 0.5f);
        clampOffset();
        if (offsetChangeListener != null) {
            offsetChangeListener.onOffsetChanged(offset - oldOffset);
        }
        if (centerValueListener != null) {
            long currentValue = getCenterNeedleValue();
            centerValueListener.onCenterValueChanged(currentValue);
        }
        // check center state to notify 'enter' or 'left' event to outside
        updateCenterSnippets();
    }

    private void removeCenterSnippet(Snippet snippet) {
        if (centerSnippets.isEmpty())
            return;
        if (centerSnippets.contains(snippet)) {
            centerSnippets.remove(snippet);
            if (centerSnippetListener != null) {
                centerSnippetListener.onSnippetLeftCenter(snippet);
            }
        }
    }

    /**
     * Start the auto-scroll loop if it isn't running
     */
    private void scheduleUpdate() {
        if (!updatePending) {
            updatePending = true;
            handler.sendEmptyMessage(68);
        }
    }

    class OccupyChecker {

        List<Snippet> snippets;

        OccupyChecker(List<Snippet> list) {
            snippets = list;
        }

        /***
         * Checks that the provided snippet falls between its neighbors on the
         * timeline. If it does not, it will be corrected to fall between its
         * neighbors.
         *
         * @param snippet A Snippet contained in the list.
         */
        void clampToNeighbours(Snippet snippet) {
            // Neighbours are found by list position, so the list must be in timeline order for
            // these bounds to mean adjacent snippets.
            int index = snippets.indexOf(snippet);
            if (index == -1)
                throw new IllegalStateException("You should not check the Snippet which can not be drag");
            // ensure left neighbour, modify our own value instead of neighbour
            if ((index - 1) >= 0 && (index - 1) < snippets.size()) {
                Snippet lastSnippet = snippets.get(index - 1);
                if (snippet.start < lastSnippet.end) {
                    snippet.start = lastSnippet.end;
                }
            }
            // ensure right neighbour
            if ((index + 1) >= 0 && (index + 1) < snippets.size()) {
                Snippet nextSnippet = snippets.get(index + 1);
                if (snippet.end > nextSnippet.start) {
                    snippet.end = nextSnippet.start;
                }
            }
        }
    }
}
