/*
 * Draws a horizontal timeline of LineInfo items as grey rounded blocks. The user can select a
 * block by tapping and resize the selected one by dragging handle bitmaps at its edges; optional
 * setting and punch buttons are drawn on it. onDraw lays items out from their begin time and
 * duration, shifted right by half the screen width, and records each item's rectangle plus the
 * handle and button rectangles in fields. handleTouch hit-tests touches against those recorded
 * rectangles, so a draw must happen before any touch can hit something. Drags change the LineInfo
 * objects in the list given to setLineInfos directly and report each change to the listener, while
 * taps wait until the finger lifts.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LineInfoListView extends View {
    private ArrayList<LineInfo> lineInfos;
    /**
     * Item rectangles keyed by LineInfo id, in canvas coordinates after the half-screen shift;
     * onDraw fills it and setLineInfos empties it, so it stays empty until the next draw.
     */
    private HashMap<String, RectF> rectMap = new HashMap<>();
    private Bitmap rightHandleIcon;
    private Bitmap leftHandleIcon;
    private Paint.FontMetricsInt fontMetrics;
    private Paint textPaint, fillPaint, strokePaint, thickStrokePaint;
    private Paint rightTextPaint;
    /**
     * Id of the selected item, resolved by matching ids in lineInfos; an id not in the list
     * behaves as no selection.
     */
    private String selectedId;
    /**
     * Set on each draw for the selected item and nulled when nothing is selected or a button is
     * hidden; the hit tests treat null as a miss.
     */
    private RectF rightHandleRect, leftHandleRect, settingRect, punchRect;
    private boolean showSetting = true;
    private boolean showPunch = true;
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final int MODE_LEFT = 0;
    private final int MODE_RIGHT = 1;
    /**
     * MODE_LEFT, MODE_RIGHT, or -1 when the current gesture is not dragging a handle.
     */
    private int dragMode = -1;

    /**
     * Copy of the selected item taken at finger down; each move computes from it plus the total
     * drag distance since down, so clamping and rounding do not build up across move events.
     */
    private LineInfo originalInfo;
    private LineInfoTimeChangeListener listener;
    /**
     * View-relative x of the finger down that started a handle drag.
     */
    private float downX;
    /**
     * Timeline length, in units 1000 times those of LineInfo times: setDuration turns it into
     * pixels and the right-handle limit divides it by 1000.
     */
    private long duration;

    /**
     * Tap work waiting for ACTION_UP; dropped when the finger moves more than 300 ms after the
     * down.
     */
    private ActionWhenUp pendingAction;

    public LineInfoListView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Returns the id of the first recorded item rectangle containing the point, or null. x is
     * shifted back by half the screen width to undo the translate in onDraw; edges count as inside
     * here, unlike the handle and button tests, which use strict comparisons.
     */
    private String hitTestKey(float x, float y) {
        // 绘制时整体向右平移了半个屏幕宽度
        x = x - ScreenUtils.getScreenWidth(getContext()) / 2;
        for (String key : rectMap.keySet()) {
            RectF rect = rectMap.get(key);
            if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                return key;
            }
        }
        return null;
    }

    /**
     * Called from every constructor; caches the text paint's font metrics for centring labels in
     * onDraw and decodes the two handle bitmaps once.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(30f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetricsInt();

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#999999"));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FD4274"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);

        thickStrokePaint = new Paint();
        thickStrokePaint.setColor(Color.parseColor("#FD4274"));
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(8);

        rightTextPaint = new Paint();
        rightTextPaint.setColor(Color.parseColor("#000000"));
        rightTextPaint.setTextSize(30f);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);

        leftHandleIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightHandleIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_right_ico);
    }

    public LineInfoListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineInfoListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Strict inside test against the left handle as last drawn, after the same half-screen shift
     * as hitTestKey; false when no item is selected, because the rect is then null.
     */
    private boolean hitLeftHandle(float x, float y) {
        x = x - ScreenUtils.getScreenWidth(getContext()) / 2;
        if (leftHandleRect != null) {
            float left = leftHandleRect.left;
            float right = leftHandleRect.right;
            float top = leftHandleRect.top;
            float bottom = leftHandleRect.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hitLeftHandle, against the right handle rect.
     */
    private boolean hitRightHandle(float x, float y) {
        x = x - ScreenUtils.getScreenWidth(getContext()) / 2;
        if (rightHandleRect != null) {
            float left = rightHandleRect.left;
            float right = rightHandleRect.right;
            float top = rightHandleRect.top;
            float bottom = rightHandleRect.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hitLeftHandle, against the setting button rect, which is null when that button
     * is hidden.
     */
    private boolean hitSettingButton(float x, float y) {
        x = x - ScreenUtils.getScreenWidth(getContext()) / 2;
        if (settingRect != null) {
            float left = settingRect.left;
            float right = settingRect.right;
            float top = settingRect.top;
            float bottom = settingRect.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hitLeftHandle, against the punch button rect, which is null when that button is
     * hidden.
     */
    private boolean hitPunchButton(float x, float y) {
        x = x - ScreenUtils.getScreenWidth(getContext()) / 2;
        if (punchRect != null) {
            float left = punchRect.left;
            float right = punchRect.right;
            float top = punchRect.top;
            float bottom = punchRect.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                return true;
            }
        }
        return false;
    }


    /**
     * Converts to pixels at 10000 per pixel, truncating; onDraw passes LineInfo times multiplied
     * by 1000, so a begin time of 500 lands at 500*1000/10000 = 50 px.
     */
    private int toPixels(long ms) {
        return (int) (ms / (1000L * 10));
    }

    /**
     * Inverse scale of toPixels: 3 px becomes 30000; handleTouch then divides by 1000, so each
     * dragged pixel moves LineInfo times by 10.
     */
    private long toMillis(int x) {
        return x * 1000 * 10;
    }

    /**
     * Null when nothing is selected or the selected id is not in the list.
     */
    private LineInfo getSelectedLineInfo() {
        int index = getSelectedLineInfoIndex();
        if (index >= 0 && index < lineInfos.size()) {
            return lineInfos.get(index);
        } else {
            return null;
        }
    }

    /**
     * Linear search by id; -1 for an empty or null id, a null or empty list, or no match.
     */
    private int getSelectedLineInfoIndex() {
        if (TextUtils.isEmpty(selectedId)) {
            return -1;
        } else {
            if (lineInfos != null && !lineInfos.isEmpty()) {
                for (int i = 0; i < lineInfos.size(); i++) {
                    if (TextUtils.equals(selectedId, lineInfos.get(i).getId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Tests both handles with view-relative coordinates, the same space handleTouch uses.
     */
    public boolean hitHandle(float x, float y) {
        return hitLeftHandle(x, y) || hitRightHandle(x, y);
    }

    /**
     * Returns true for every event once there are items, so the view keeps getting the rest of the
     * gesture; with no items it returns false and ignores the gesture. x and y are the raw screen
     * position minus the view's screen location, the view-relative space the hit tests expect.
     */
    public boolean handleTouch(MotionEvent event) {
        if (lineInfos == null || lineInfos.isEmpty()) return false;
        int action = event.getAction();

        int[] screenLocation = new int[2];
        getLocationOnScreen(screenLocation);

        float x = event.getRawX() - screenLocation[0];
        float y = event.getRawY() - screenLocation[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragMode = -1;
                pendingAction = null;
                final LineInfo tapped = getSelectedLineInfo();
                if (tapped != null) {
                    // This snapshot is the base for every move of the gesture; tapped is captured
                    // so the button callbacks report the item that was selected at the down.
                    originalInfo = tapped.clone();
                } else {
                    originalInfo = null;
                }
                // Checked in order: left handle, right handle, setting, punch, then a plain tap. A
                // handle hit starts a drag and queues no tap action, so lifting after a drag fires
                // nothing.
                if (hitLeftHandle(x, y)) {
                    dragMode = MODE_LEFT;
                    downX = x;
                } else if (hitRightHandle(x, y)) {
                    dragMode = MODE_RIGHT;
                    downX = x;
                } else if (hitSettingButton(x, y)) {
                    pendingAction = new ActionWhenUp(System.currentTimeMillis()) {
                        @Override
                        void execute() {
                            if (listener != null) {
                                listener.onSettingClicked(tapped);
                            }
                        }
                    };
                } else if (hitPunchButton(x, y)) {
                    pendingAction = new ActionWhenUp(System.currentTimeMillis()) {
                        @Override
                        void execute() {
                            if (listener != null) {
                                listener.onPunchClicked(tapped);
                            }
                        }
                    };
                } else {
                    pendingAction = new ActionWhenUp(System.currentTimeMillis()) {
                        @Override
                        void execute() {
                            // 执行点击选中操作
                            selectedId = hitTestKey(x, y);
                            LineInfo tappedInfo = getSelectedLineInfo();
                            if (listener != null) {
                                listener.onSelected(tappedInfo);
                            }
                            postInvalidate();
                        }
                    };
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 按下后超过 300ms 才移动，则不再视为点击
                if (pendingAction != null && System.currentTimeMillis() > pendingAction.getTimestamp() + 300) {
                    pendingAction = null;
                }
                // The neighbours by list position bound the drag: the previous item's end limits
                // the left edge and the next item's begin limits the right edge.
                LineInfo lineInfo = getSelectedLineInfo();
                int index = getSelectedLineInfoIndex();
                LineInfo preLineInfo = null;
                LineInfo nextLineInfo = null;
                int preIndex = index - 1;
                int nextIndex = index + 1;
                if (preIndex >= 0 && preIndex < lineInfos.size()) {
                    preLineInfo = lineInfos.get(preIndex);
                }
                if (nextIndex >= 0 && nextIndex < lineInfos.size()) {
                    nextLineInfo = lineInfos.get(nextIndex);
                }
                if (lineInfo != null) {
                    // 根据滑动距离更新属性值
                    float dx = x - downX;
                    // ms is the drag in LineInfo time units: a 12.7 px drag truncates to 12,
                    // becomes 120000, then 120.
                    long ms = toMillis((int) dx);
                    ms = ms / 1000;
                    if (dragMode == MODE_LEFT) {
                        // The left edge is clamped to no earlier than the previous item's end (0
                        // for the first item) and no later than the original end, then so the
                        // duration stays at least 100; the last clamp wins. Example: begin 200,
                        // duration 300, previous ends at 150. A -10 px drag gives -100, below 150,
                        // so ms becomes -50 and the span is 150 to 500. A +25 px drag gives a
                        // duration of 50, so ms becomes 200 and the span is 400 to 500.
                        long startTime = 0L;
                        long endTime = originalInfo.getBeginTime() + originalInfo.getDuration();
                        if (preLineInfo != null) {
                            startTime = preLineInfo.getBeginTime() + preLineInfo.getDuration();
                        }
                        if ((originalInfo.getBeginTime() + ms) < startTime) {
                            ms = startTime - originalInfo.getBeginTime();
                        }
                        if ((originalInfo.getBeginTime() + ms) > endTime) {
                            ms = endTime - originalInfo.getBeginTime();
                        }
                        if ((originalInfo.getDuration() - ms) < 100) {
                            ms = originalInfo.getDuration() - 100;
                        }
                        // Begin and duration change together so the right edge stays where it was.
                        lineInfo.setBeginTime(originalInfo.getBeginTime() + ms);
                        lineInfo.setDuration(originalInfo.getDuration() - ms);
                        if (listener != null) {
                            listener.onTimeChanged(lineInfo);
                        }
                    } else if (dragMode == MODE_RIGHT) {
                        // endTime is the largest allowed duration: up to the next item's begin, or
                        // for the last item up to duration/1000. The minimum of 100 is applied
                        // first and the maximum second, so the maximum wins when there is less
                        // room than 100. Example: begin 200, duration 300, next begins at 600. A
                        // +20 px drag gives 500, over 400, so ms becomes 100 and the duration 400.
                        long endTime = duration / 1000 - originalInfo.getBeginTime();
                        if (nextLineInfo != null) {
                            endTime = nextLineInfo.getBeginTime() - originalInfo.getBeginTime();
                        }
                        if ((originalInfo.getDuration() + ms) < 100) {
                            ms = 100 - originalInfo.getDuration();
                        }
                        if ((originalInfo.getDuration() + ms) > endTime) {
                            ms = endTime - originalInfo.getDuration();
                        }
                        lineInfo.setDuration(originalInfo.getDuration() + ms);

                        if (listener != null) {
                            listener.onTimeChanged(lineInfo);
                        }
                    }
                }
                // 执行重绘操作
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap fires only on lift, and only if no move after 300 ms cancelled it.
                if (pendingAction != null) {
                    pendingAction.execute();
                    pendingAction = null;
                }
                break;
        }
        return true;
    }

    /**
     * Keeps the caller's list itself, so drags change those LineInfo objects. Clearing rectMap
     * stops old rectangles from being hit before the redraw. A one-item list always selects that
     * item and ignores selectedId.
     */
    public void setLineInfos(ArrayList<LineInfo> lineInfos, String selectedId, boolean showSetting, boolean showPunch) {
        this.lineInfos = lineInfos;

        rectMap.clear();

        if (lineInfos != null && lineInfos.size() == 1) {
            this.selectedId = this.lineInfos.get(0).getId();
        } else {
            this.selectedId = selectedId;
        }
        this.showSetting = showSetting;
        this.showPunch = showPunch;
        postInvalidate();
    }

    /**
     * Same as the four-argument overload, then sets the listener; the other overload leaves the
     * listener as it was.
     */
    public void setLineInfos(ArrayList<LineInfo> lineInfos, String selectedId, boolean showSetting, boolean showPunch, LineInfoTimeChangeListener listener) {
        setLineInfos(lineInfos, selectedId, showSetting, showPunch);
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineInfos == null || lineInfos.isEmpty()) return;
        canvas.setDrawFilter(drawFilter);
        // Shifts the canvas right by half the screen width so time 0 starts there; with
        // setDuration adding a full screen width, this leaves half a screen of space on each side
        // of the timeline.
        int offset = ScreenUtils.getScreenWidth(getContext());
        canvas.save();
        canvas.translate(offset / 2, 0);

        // Baseline that centres text vertically: on a 100 px tall view with top -28 and bottom 8,
        // 50 - (-20)/2 = 60.
        int baseLine = canvas.getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
        for (int i = 0; i < lineInfos.size(); i++) {
            canvas.save();
            LineInfo lineInfo = lineInfos.get(i);
            // Times are scaled by 1000 before toPixels, so 10 time units make one pixel.
            long beginTime = lineInfo.getBeginTime() * 1000;
            long endTime = (lineInfo.getBeginTime() + lineInfo.getDuration()) * 1000;
            int left = toPixels(beginTime);
            int right = toPixels(endTime);
            RectF dstRect = new RectF(left, 0, right, canvas.getHeight());

            // With one item, the black right-aligned label ends 60 px left of the block.
            if (lineInfos.size() == 1) {
                canvas.drawText("文本", dstRect.left - 60, baseLine, rightTextPaint);
            }

            // Recorded here so hit testing for taps uses exactly the drawn rectangle.
            rectMap.put(lineInfo.getId(), dstRect);
            canvas.drawRoundRect(dstRect, 10, 10, fillPaint);
            // Clip 5 px in from each side keeps the item text inside its block; the save and
            // restore around each item drop the clip before the next one.
            RectF clipRect = new RectF(dstRect.left + 5, dstRect.top, dstRect.right - 5, dstRect.bottom);
            canvas.clipRect(clipRect);
            canvas.drawText(lineInfo.getStr(), dstRect.left + 10, baseLine, textPaint);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(selectedId)) {
            RectF currentRect = rectMap.get(selectedId);
            if (currentRect != null) {
                Rect srcRect = new Rect(0, 0, leftHandleIcon.getWidth(), leftHandleIcon.getHeight());
                // Handle width is twice the icon width scaled to the view height: a 20x40 icon on
                // a 100 px tall view gives 20*2*100/40 = 100 px.
                float targetWidth = leftHandleIcon.getWidth() * 2f * canvas.getHeight() / leftHandleIcon.getHeight();
                leftHandleRect = new RectF(currentRect.left - targetWidth, 0, currentRect.left, canvas.getHeight());
                canvas.drawBitmap(leftHandleIcon, srcRect, leftHandleRect, null);

                srcRect = new Rect(0, 0, rightHandleIcon.getWidth(), rightHandleIcon.getHeight());
                rightHandleRect = new RectF(currentRect.right, 0, currentRect.right + targetWidth, canvas.getHeight());
                canvas.drawBitmap(rightHandleIcon, srcRect, rightHandleRect, null);

                // Inset 4 px top and bottom, half the 8 px stroke width, so the outline stays
                // inside the view.
                canvas.drawRect(new RectF(currentRect.left, 4, currentRect.right, canvas.getHeight() - 4), thickStrokePaint);

                if (showSetting) {
                    // Setting button: 120 px wide, half the item's height, centred vertically, 10
                    // px in from the item's right edge. If it would cross the item's left edge (an
                    // item narrower than 130 px), it moves to 10 px left of the left handle.
                    float btnHeight = currentRect.height() / 2f;
                    float offset1 = btnHeight / 2f;
                    float startX = 10;
                    settingRect = new RectF(currentRect.right - startX - 120, currentRect.centerY() - offset1, currentRect.right - startX, currentRect.centerY() + offset1);
                    if (settingRect.left < currentRect.left) {
                        settingRect = new RectF(leftHandleRect.left - startX - 120, currentRect.centerY() - offset1, leftHandleRect.left - startX, currentRect.centerY() + offset1);

                    }
                    Paint pain = new Paint();
                    pain.setColor(Color.parseColor("#FF8913"));
                    pain.setStyle(Paint.Style.FILL);
                    canvas.drawRect(settingRect, pain);

                    Paint textPaint = new Paint();
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(25);
                    Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                    float x = settingRect.centerX();
                    // Same centring formula as baseLine, measured from the button's centre.
                    float y = settingRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                    canvas.save();
                    canvas.clipRect(settingRect);
                    canvas.drawText("设置动画", x, y, textPaint);
                    canvas.restore();
                } else {
                    settingRect = null;
                }

                // Punch button: same size. With the setting button shown it sits 10 px left of it,
                // and it moves left of the left handle if their horizontal ranges touch or
                // overlap; without the setting button it follows the setting button's placement
                // rules.
                if (showPunch) {
                    float btnHeight = currentRect.height() / 2f;
                    if (settingRect != null) {
                        float offset1 = btnHeight / 2f;
                        float startX = 10;
                        punchRect = new RectF(settingRect.left - startX - 120, currentRect.centerY() - offset1, settingRect.left - startX, currentRect.centerY() + offset1);
                        // 与左侧拖动把手重叠时，移到把手左边
                        if (!(punchRect.right < leftHandleRect.left || punchRect.left > leftHandleRect.right)) {
                            punchRect = new RectF(leftHandleRect.left - startX - 120, currentRect.centerY() - offset1, leftHandleRect.left - startX, currentRect.centerY() + offset1);
                        }
                    } else {
                        float offset1 = btnHeight / 2f;
                        float startX = 10;
                        punchRect = new RectF(currentRect.right - startX - 120, currentRect.centerY() - offset1, currentRect.right - startX, currentRect.centerY() + offset1);
                        if (punchRect.left < currentRect.left) {
                            punchRect = new RectF(leftHandleRect.left - startX - 120, currentRect.centerY() - offset1, leftHandleRect.left - startX, currentRect.centerY() + offset1);
                        }
                    }

                    Paint pain = new Paint();
                    pain.setColor(Color.parseColor("#008888"));
                    pain.setStyle(Paint.Style.FILL);
                    canvas.drawRect(punchRect, pain);

                    Paint textPaint = new Paint();
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(25);
                    Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                    float x = punchRect.centerX();
                    float y = punchRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                    canvas.save();
                    canvas.clipRect(punchRect);
                    canvas.drawText("卡点", x, y, textPaint);
                    canvas.restore();
                } else {
                    punchRect = null;
                }
            } else {
                // With no rect for the selected id, every handle and button test misses until a
                // matching item is drawn.
                leftHandleRect = null;
                rightHandleRect = null;
                settingRect = null;
                punchRect = null;
            }
        } else {
            // With no selection, every handle and button hit test misses.
            leftHandleRect = null;
            rightHandleRect = null;
            settingRect = null;
            punchRect = null;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Stores the timeline length and widens the view to one screen width plus the timeline in
     * pixels: a duration of 50,000,000 adds 5000 px. Layout params must already be set on the
     * view.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        int startOffset = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = startOffset + toPixels(this.duration);
        setLayoutParams(layoutParams);
    }

    /**
     * Called from handleTouch: onTimeChanged on every move of a handle drag, the others when the
     * finger lifts after a tap; onSelected may receive null.
     */
    public interface LineInfoTimeChangeListener {
        void onTimeChanged(LineInfo lineInfo);

        void onSelected(LineInfo lineInfo);

        void onSettingClicked(LineInfo lineInfo);

        void onPunchClicked(LineInfo lineInfo);
    }

    /**
     * Tap work queued at finger down and run at ACTION_UP; the timestamp marks the down so a move
     * more than 300 ms later can cancel it. As an inner class, execute reaches the view's fields.
     */
    public abstract class ActionWhenUp {
        private long timestamp;

        public ActionWhenUp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        abstract void execute();
    }
}
