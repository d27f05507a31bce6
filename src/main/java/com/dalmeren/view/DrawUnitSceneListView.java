/*
 * Draws a horizontal strip of scenes as green bars whose lengths follow their times at one pixel
 * per 10000 microseconds. The canvas is shifted right by half the screen width so time zero sits
 * at the screen centre. The user can select a scene, drag its edges or tap an add button. onDraw
 * records each bar, the handles and the add button as rectangles, and each hit test reads them
 * after undoing the same half-screen shift, so touches only match what was last drawn. Taps queue
 * an ActionWhenUp that runs on ACTION_UP, while handle drags edit the shared scene objects
 * directly and report each change through the listener.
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

import com.dalmeren.material.DrawUnitScene;
import com.dalmeren.material.DrawUnitSceneInfo;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DrawUnitSceneListView extends View {
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint selectedBorderPaint;
    /**
     * Held by reference from setScenes; edge drags change these scene objects in place, so the
     * caller's list sees the new times.
     */
    private ArrayList<DrawUnitScene> scenes;
    private String selectedSceneId;
    /**
     * Rebuilt on every onDraw, keyed by scene id, in the shifted canvas coordinates; findSceneAt
     * and the selection drawing both read it.
     */
    private HashMap<String, RectF> sceneRects = new HashMap<>();
    /**
     * Set in onDraw only while a drawn scene is selected, otherwise null so the handle hit tests
     * report a miss.
     */
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF addRect;

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private long duration;
    private DrawUnitSceneTimeChangeListener listener;

    private Bitmap addBitmap;

    /**
     * Tap work deferred to ACTION_UP; cleared on each ACTION_DOWN and dropped by a move that comes
     * more than 300 ms after the press.
     */
    private ActionWhenUp pendingAction;
    private float touchDownX;
    /**
     * Snapshot of the selected scene taken at ACTION_DOWN; drag limits are measured from it, so
     * each move sets times from the original values rather than adding to the previous move.
     */
    private DrawUnitSceneInfo pressedSceneInfo;
    /**
     * -1 means no edge is being dragged, so ACTION_MOVE changes no times.
     */
    private int dragMode = -1;
    private final static int DRAG_LEFT = 0, DRAG_RIGHT = 1;

    public DrawUnitSceneListView(Context context) {
        super(context);
        initPaints();
    }

    public DrawUnitSceneListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawUnitSceneListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Linear search by id; an empty id or no scenes gives -1, which getSceneAt turns into null.
     */
    private int indexOfScene(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) return -1;
        if (scenes == null || scenes.isEmpty()) return -1;
        for (int i = 0; i < scenes.size(); i++) {
            if (TextUtils.equals(sceneId, scenes.get(i).getId())) return i;
        }
        return -1;
    }

    private DrawUnitScene getSceneById(String sceneId) {
        return getSceneAt(indexOfScene(sceneId));
    }

    private DrawUnitScene getSceneAt(int index) {
        // Because indexOfScene returns -1 when scenes is null, the short-circuit keeps
        // scenes.size() from being reached in that case.
        if (index < 0 || index >= scenes.size()) return null;
        return scenes.get(index);
    }

    private String findSceneAt(float offsetX, float y) {
        // Undoes the half-screen shift onDraw applies with canvas.translate, so x matches the
        // stored rects. Bounds are inclusive, so at the shared edge of two touching scenes either
        // id may come back, depending on HashMap order; with no match, or before any draw, the
        // result is null.
        offsetX -= ScreenUtils.getScreenWidth(getContext()) / 2;
        Set<String> keys = sceneRects.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            RectF rectF = sceneRects.get(key);
            if (offsetX >= rectF.left && offsetX <= rectF.right && y >= rectF.top && y <= rectF.bottom)
                return key;
        }
        return null;
    }

    private int getSelectedDrawUnitIndex() {
        return indexOfScene(selectedSceneId);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        // Text size is set before the font metrics are read, since onDraw's baseline centring uses
        // these cached metrics.
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetricsInt();

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#1C9C20"));
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);

        selectedBorderPaint = new Paint();
        selectedBorderPaint.setColor(Color.parseColor("#FD4274"));
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setStrokeWidth(8);

        // Handle bitmaps are decoded once here and reused on every draw; onDraw sizes the handles
        // from their proportions.
        leftHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_right_ico);
    }

    private boolean isInAddButton(float offsetX, float y) {
        offsetX -= ScreenUtils.getScreenWidth(getContext()) / 2;
        // With no rect drawn yet, all bounds stay 0 and the strict comparisons below can never
        // pass, so the answer is false.
        float left = 0, right = 0, top = 0, bottom = 0;
        if (addRect != null) {
            left = addRect.left;
            right = addRect.right;
            top = addRect.top;
            bottom = addRect.bottom;
        }
        if (offsetX > left && offsetX < right && y > top && y < bottom) return true;
        return false;
    }

    /**
     * Same test as isInAddButton, against the handle drawn just left of the selected scene.
     */
    private boolean isInLeftHandle(float offsetX, float y) {
        offsetX -= ScreenUtils.getScreenWidth(getContext()) / 2;
        float left = 0, right = 0, top = 0, bottom = 0;
        if (leftHandleRect != null) {
            left = leftHandleRect.left;
            right = leftHandleRect.right;
            top = leftHandleRect.top;
            bottom = leftHandleRect.bottom;
        }
        if (offsetX > left && offsetX < right && y > top && y < bottom) return true;
        return false;
    }

    private boolean isInRightHandle(float offsetX, float y) {
        offsetX -= ScreenUtils.getScreenWidth(getContext()) / 2;
        float left = 0, right = 0, top = 0, bottom = 0;
        if (rightHandleRect != null) {
            left = rightHandleRect.left;
            right = rightHandleRect.right;
            top = rightHandleRect.top;
            bottom = rightHandleRect.bottom;
        }
        if (offsetX > left && offsetX < right && y > top && y < bottom) return true;
        return false;
    }

    // one pixel of the timeline stands for 10000 microseconds
    private int timeToPixels(long time) {
        // Integer division drops any remainder: 2,500,000 µs gives 250 px, and 9,999 µs gives 0.
        return (int) (time / 10000L);
    }

    private long pixelsToTime(int pixels) {
        // Inverse of timeToPixels: 25 px gives 250000 µs; the product is computed in int before
        // widening to long.
        return pixels * 10000;
    }

    public DrawUnitScene getSelectedDrawUnitScene() {
        return getSceneAt(getSelectedDrawUnitIndex());
    }

    /**
     * Takes view-local coordinates, like handleTouch's offsets, and is true when the point falls
     * on either handle of the selected scene or on the add button.
     */
    public boolean isTouchingControl(float x, float y) {
        return isInLeftHandle(x, y) || isInRightHandle(x, y) || isInAddButton(x, y);
    }

    public void clearSelection() {
        selectedSceneId = null;
        postInvalidate();
    }

    public boolean handleTouch(MotionEvent event) {
        // With no scenes the event is left unconsumed; otherwise every event is consumed.
        if (scenes == null || scenes.isEmpty()) return false;
        int action = event.getAction();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Raw screen position minus the view's screen position gives view-local coordinates, so
        // the result is the same whether this runs from onTouchEvent or from another view passing
        // the event in.
        float offsetX = event.getRawX() - location[0];
        float offsetY = event.getRawY() - location[1];

        long time = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragMode = -1;
                pendingAction = null;
                // Taken before deciding what was pressed, so a later drag works from the times as
                // they stood at the press.
                DrawUnitScene selectedScene = getSelectedDrawUnitScene();
                if (selectedScene != null)
                    pressedSceneInfo = selectedScene.cloneInfo();
                else pressedSceneInfo = null;

                // Handles are checked before the add button and the bars, so a press on a handle
                // drawn over a neighbouring bar drags instead of selecting that neighbour.
                if (isInLeftHandle(offsetX, offsetY)) {
                    dragMode = DRAG_LEFT;
                    touchDownX = offsetX;
                } else if (isInRightHandle(offsetX, offsetY)) {
                    dragMode = DRAG_RIGHT;
                    touchDownX = offsetX;
                } else if (isInAddButton(offsetX, offsetY)) {
                    pendingAction = new ActionWhenUp(time) {
                        @Override
                        void execute() {
                            if (listener != null) listener.onAddRequested();
                        }
                    };
                } else {
                    selectedScene = getSelectedDrawUnitScene();
                    // The scene under the press is looked up now, and the same coordinates are
                    // checked again on ACTION_UP; a press on empty space clears the selection and
                    // passes null to onSceneSelected.
                    DrawUnitScene clickedScene = getSceneById(findSceneAt(offsetX, offsetY));
                    pendingAction = new ActionWhenUp(time) {
                        @Override
                        void execute() {
                            selectedSceneId = findSceneAt(offsetX, offsetY);
                            if (listener != null) listener.onSceneSelected(clickedScene);
                            postInvalidate();
                        }
                    };
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 取消点击事件
                if (pendingAction != null && time > pendingAction.getStartTime() + 300) {
                    // A move more than 300 ms after the press counts as a drag or hold, so the tap
                    // no longer fires on ACTION_UP; quicker moves keep it.
                    pendingAction = null;
                }
                selectedScene = getSelectedDrawUnitScene();
                // Neighbours are the scenes just before and after the selected one in list order;
                // with no selection the index is -1, so scene 0 becomes nextScene, but the null
                // check on selectedScene below skips all edits.
                int selectedIndex = getSelectedDrawUnitIndex();
                DrawUnitScene preScene = null;
                DrawUnitScene nextScene = null;
                if (selectedIndex - 1 >= 0 && selectedIndex - 1 < scenes.size())
                    preScene = scenes.get(selectedIndex - 1);
                if (selectedIndex + 1 >= 0 && selectedIndex + 1 < scenes.size())
                    nextScene = scenes.get(selectedIndex + 1);

                if (selectedScene != null) {
                    // Finger travel in pixels becomes microseconds, then is divided by 1000 into
                    // the units of getBeginTime and getDuration: a 25 px move gives 250000 then
                    // 250, and -3 px gives -30000 then -30.
                    long curDrag = pixelsToTime((int) (offsetX - touchDownX));
                    if ((curDrag / 1000L) == 0) {
                        curDrag = 0;
                    } else {
                        curDrag = curDrag / 1000L;
                    }
                    if (dragMode == DRAG_LEFT) {
                        // The first scene has no left neighbour, so its left edge cannot be
                        // dragged and nothing changes.
                        if (preScene == null) break;

                        // The new begin stays at or above the left neighbour's begin plus 500 and
                        // at or below the original end, and the remaining duration stays at least
                        // 500. Example: begin 2000, duration 1000, neighbour begin 1000; a drag of
                        // -1500 is cut to -500 (begin 1500, duration 1500), and +900 is cut to
                        // +500 (begin 2500, duration 500).
                        long maxDrag = pressedSceneInfo.getBeginTime() + pressedSceneInfo.getDuration();
                        long minDrag = preScene != null ? preScene.getBeginTime() + 500 : 0;
                        if (pressedSceneInfo.getBeginTime() + curDrag < minDrag) {
                            curDrag = minDrag - pressedSceneInfo.getBeginTime();
                        }
                        if (pressedSceneInfo.getBeginTime() + curDrag > maxDrag) {
                            curDrag = maxDrag - pressedSceneInfo.getBeginTime();
                        }

                        if (pressedSceneInfo.getDuration() - curDrag < 500) {
                            curDrag = pressedSceneInfo.getDuration() - 500;
                        }
                        selectedScene.setBeginTime(pressedSceneInfo.getBeginTime() + curDrag);
                        selectedScene.setDuration(pressedSceneInfo.getDuration() - curDrag);

                        if (preScene != null) {
                            // The left neighbour's end moves to the new begin so the two scenes
                            // stay edge to edge.
                            preScene.setEndTimeUs(selectedScene.getBeginTimeUs());
                        }
                        if (listener != null) listener.onSceneTimeChanged(preScene, selectedScene);
                    } else if (dragMode == DRAG_RIGHT) {
                        // The new end stays at least 500 after the original begin and, when a next
                        // scene exists, at most 500 before that scene's end; -1 marks no upper
                        // limit for the last scene.
                        long minDrag = pressedSceneInfo.getBeginTime() + 500;
                        long maxDrag = nextScene != null ? nextScene.getEndTime() - 500 : -1;

                        if (pressedSceneInfo.getEndTime() + curDrag < minDrag) {
                            curDrag = minDrag - pressedSceneInfo.getEndTime();
                        }
                        if (maxDrag >= 0 && pressedSceneInfo.getEndTime() + curDrag > maxDrag) {
                            curDrag = maxDrag - pressedSceneInfo.getEndTime();
                        }
                        // The end is set in microseconds, so curDrag is scaled back by 1000:
                        // curDrag 250 moves the end by 250000 µs.
                        selectedScene.setEndTimeUs(pressedSceneInfo.getEndTimeUs() + curDrag * 1000L);

                        if (nextScene != null) {
                            // The next scene's begin follows the new end, keeping the two edge to
                            // edge.
                            nextScene.setBeginTimeUs(selectedScene.getEndTimeUs());
                        } else {
                            // For the last scene the end-time report is queued for ACTION_UP; it
                            // is rebuilt on every move, so the 300 ms check at the top of
                            // ACTION_MOVE cannot drop it before the finger lifts.
                            final DrawUnitScene changedScene = selectedScene;
                            pendingAction = new ActionWhenUp(time) {
                                @Override
                                void execute() {
                                    if (listener != null)
                                        listener.onEndTimeChanged(changedScene.getEndTimeUs());
                                    postInvalidate();
                                }
                            };
                        }
                        // Reported on every move; nextScene is null when the last scene is being
                        // stretched.
                        if (listener != null) listener.onSceneTimeChanged(selectedScene, nextScene);
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a queued tap or end-time report runs here; an edge drag has already applied
                // its changes during the moves.
                if (pendingAction != null) {
                    pendingAction.execute();
                    pendingAction = null;
                }
                break;
        }
        return true;
    }

    public void setScenes(ArrayList<DrawUnitScene> scenes, String selectedId) {
        this.scenes = scenes;
        // Cached rects belong to the old list, so they are cleared until the next draw rebuilds
        // them; the selected id is kept as given even if no scene has it.
        sceneRects.clear();
        this.selectedSceneId = selectedId;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the empty check, so with no scenes nothing remains for findSceneAt to
        // hit.
        sceneRects.clear();
        if (scenes == null || scenes.isEmpty()) return;

        canvas.setDrawFilter(drawFilter);
        int width = ScreenUtils.getScreenWidth(getContext());
        canvas.save();
        // Moves the origin half a screen right so time zero starts at the screen centre; the extra
        // screen width added in setDuration covers this half and leaves half a screen after the
        // end.
        canvas.translate(width / 2, 0);
        // Baseline for vertically centred text: half the height minus the midpoint of the font's
        // top and bottom, which lie above and below the baseline.
        float y = canvas.getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
        for (int i = 0; i < scenes.size(); i++) {
            canvas.save();
            DrawUnitScene scene = scenes.get(i);
            long startTime = scene.getBeginTimeUs();
            long endTime = scene.getEndTimeUs();
            int start = timeToPixels(startTime);
            int end = timeToPixels(endTime);
            RectF rectF = new RectF(start, 0, end, (float) canvas.getHeight());
            sceneRects.put(scene.getId(), rectF);
            canvas.drawRoundRect(rectF, 10, 10, fillPaint);
            // Each name is clipped to its bar inset by 5 px per side, inside its own save/restore,
            // so long names do not spill into the next scene.
            RectF textRect = new RectF(rectF.left + 5, rectF.top, rectF.right - 5, rectF.bottom);
            canvas.clipRect(textRect);
            canvas.drawText(scene.getName(), rectF.left + 10, y, textPaint);
            canvas.restore();
        }

        RectF lastRectF = sceneRects.get(scenes.get(scenes.size() - 1).getId());
        if (addBitmap == null) addBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_edit_add);
        // The add button goes after the last scene in list order: a square two thirds of the bar
        // height, 40 px to its right and vertically centred; its bitmap is decoded once on first
        // draw.
        float addWidth = lastRectF.height() * 2 / 3;
        addRect = new RectF(lastRectF.right + 40, lastRectF.centerY() - addWidth / 2, lastRectF.right + 40 + addWidth, lastRectF.centerY() + addWidth / 2);
        canvas.drawBitmap(addBitmap, new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight()), addRect, null);

        if (!TextUtils.isEmpty(selectedSceneId)) {
            RectF rectF = sceneRects.get(selectedSceneId);
            if (rectF != null) {
                Rect src = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
                // Each handle is twice as wide as the bitmap would be when scaled to the view
                // height: a 20×60 bitmap in a 120 px view gives 80 px. Both handles use the left
                // bitmap's size and sit just outside the scene's edges.
                float handleWidth = 2.0F * leftHandleBitmap.getWidth() * canvas.getHeight() / leftHandleBitmap.getHeight();
                leftHandleRect = new RectF(rectF.left - handleWidth, 0, rectF.left, canvas.getHeight());
                canvas.drawBitmap(leftHandleBitmap, src, leftHandleRect, null);
                rightHandleRect = new RectF(rectF.right, 0, rectF.right + handleWidth, canvas.getHeight());
                canvas.drawBitmap(rightHandleBitmap, new Rect(0, 0, rightHandleBitmap.getWidth(), rightHandleBitmap.getHeight()), rightHandleRect, null);
                // The 8 px stroke straddles the rect edge, so insetting top and bottom by 4 px
                // keeps it inside the view.
                canvas.drawRect(new RectF(rectF.left, 4, rectF.right, canvas.getHeight() - 4), selectedBorderPaint);
            } else {
                // Null handle rects make the handle hit tests fail, so a handle from an earlier
                // selection cannot start a drag.
                leftHandleRect = null;
                rightHandleRect = null;
            }
        } else {
            leftHandleRect = null;
            rightHandleRect = null;
        }
        canvas.restore();
    }

    public interface DrawUnitSceneTimeChangeListener {
        /**
         * Receives the two scenes whose times changed during an edge drag, left one first; the
         * second is null when the last scene's right edge is dragged.
         */
        void onSceneTimeChanged(DrawUnitScene... drawUnitSceneArr);

        /**
         * Called on ACTION_UP after the last scene's right edge was dragged, with its new end in
         * microseconds.
         */
        void onEndTimeChanged(long endTimeUs);

        void onAddRequested();

        /**
         * Receives null when the tap hit no scene.
         */
        void onSceneSelected(DrawUnitScene drawUnitScene);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    public void setData(ArrayList<DrawUnitScene> scenes, String selectedId, DrawUnitSceneTimeChangeListener listener) {
        setScenes(scenes, selectedId);
        this.listener = listener;
    }

    /**
     * Needs layout params already assigned, since it edits them; the width becomes one screen
     * width plus the duration in pixels, so 10,000,000 µs on a 1080 px screen gives 2080 px.
     */
    public void setDuration(long duration) {
        this.duration = duration;

        int width = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int lastWidth = timeToPixels(this.duration);
        layoutParams.width = width + lastWidth;
        setLayoutParams(layoutParams);
    }

    public void setSelectedDrawUnitSceneId(String id) {
        this.selectedSceneId = id;
        postInvalidate();
    }

    /**
     * Inner class so its execute bodies can read and change the view's fields; startTime is the
     * wall-clock time in milliseconds at creation, used for the 300 ms cancel.
     */
    public abstract class ActionWhenUp {
        private long startTime;

        public long getStartTime() {
            return startTime;
        }

        public ActionWhenUp(long startTime) {
            this.startTime = startTime;
        }

        abstract void execute();
    }
}
