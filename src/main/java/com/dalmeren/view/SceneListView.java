/*
 * Draws a horizontal strip of scene cards, each spanning its scene's left and right coordinates,
 * and lets the user select, resize, merge and long-press them. Each frame, onDraw rebuilds the
 * merge-button rectangles between unselected neighbours and the two drag-handle rectangles beside
 * the selected scene. On touch-down, hitTestScene reads those rectangles, so a frame must be drawn
 * before hits can register. Down records which target was hit in pressedIndex or mergeIndex. Move
 * drags a handle to shift a shared boundary. Up reports a resize, asks to confirm a merge, or
 * changes selection. Timed runnables on one Handler expire presses and fire long presses.
 */
package com.dalmeren.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dalmeren.component.PromptDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.handdraw.SceneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 场景列表编辑view
 */

public class SceneListView extends View {
    /**
     * setScenes replaces this reference with the caller's own list, so selection and time edits
     * made here change the caller's objects directly.
     */
    private ArrayList<SceneInfo> scenes = new ArrayList<>();

    private Paint textPaint;
    /**
     * Captured once after the text size is set; onDraw uses it to centre scene titles vertically.
     */
    private Paint.FontMetricsInt textFontMetrics;

    private Paint strokePaint;
    private Paint fillPaint;

    private Bitmap indexBitmap;
    private Paint indexPaint;
    private Paint.FontMetricsInt indexFontMetrics;

    private Bitmap mergeBitmap;
    /**
     * This default is overwritten in initPaints with 17 dp converted to pixels.
     */
    private int mergeButtonSize = 50;
    /**
     * Keyed by the index of the left scene of each mergeable pair. It is cleared and refilled on
     * every draw, and read by hitTestScene.
     */
    private HashMap<Integer, RectF> mergeRects;

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    /**
     * Non-null only while a scene is selected at draw time. The rectangles are in translated
     * canvas coordinates, so hit tests subtract paddingLeft first.
     */
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    /**
     * A horizontal offset applied both to the canvas in onDraw and to touch x in the hit tests, so
     * drawing and hitting stay aligned.
     */
    private int paddingLeft;

    public SceneListView(Context context) {
        super(context);
        initPaints();
    }

    public SceneListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SceneListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private SceneEditListener listener;

    /**
     * Callbacks for edit gestures, plus a 500 ms throttle. Merge and scroll both pass through the
     * throttle, so they share one window.
     */
    public abstract static class SceneEditListener {
        abstract void onScrollToCenter(int centerX);

        abstract void onMergeScenes(ArrayList<SceneInfo> selectedList, String id1, String id2);

        abstract void onSceneSelected(SceneInfo sceneInfo);

        abstract void onSceneResized(SceneInfo... sceneInfos);

        abstract void onSceneLongPress(SceneInfo sceneInfo);

        private long lastActionTime;//上次动作发生的时间

        /**
         * 判断当前动作是否被允许
         */
        public boolean isActionAllowed() {
            // Refused calls do not update lastActionTime, so the window runs from the last allowed
            // action. For example, 1000 is allowed, 1300 is refused, and 1500 is allowed again.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < lastActionTime + 500) {
                return false;
            }
            lastActionTime = currentTimeMillis;
            return true;
        }

        /**
         * A centring scroll is dropped entirely if another throttled action happened in the last
         * 500 ms.
         */
        void scrollToCenter(int centerX) {
            if (isActionAllowed()) {
                onScrollToCenter(centerX);
            }
        }


    }


    /**
     * mergeIndex -1 means no merge button is pressed. In pressedIndex, -1 means nothing, -2 the
     * left handle, -3 the right handle, and 0 or more a scene. longPressIndex is a scene armed for
     * a long press.
     */
    private int mergeIndex = -1;
    private int pressedIndex = -1;
    private int longPressIndex = -1;
    /**
     * All three runnables below are posted here, and every down, up and cancel removes them all at
     * once with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    /**
     * After 500 ms the merge press expires, so releasing a held merge button then does nothing.
     */
    private Runnable clearMergeRunnable = new Runnable() {
        @Override
        public void run() {
            mergeIndex = -1;
        }
    };
    /**
     * A scene press held longer than 500 ms is dropped, so a late release does not change
     * selection.
     */
    private Runnable clearPressedRunnable = new Runnable() {
        @Override
        public void run() {
            pressedIndex = -1;
        }
    };
    /**
     * Fires after the system long-press timeout. It resets longPressIndex only after notifying, so
     * the following up event skips the deselect branch.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
            if (listener != null) {
                SceneInfo sceneInfo = scenes.get(longPressIndex);
                if (sceneInfo != null) {
                    listener.onSceneLongPress(sceneInfo);
                    longPressIndex = -1;
                }
            }
        }
    };

    private void initPaints() {
        // The merge button is a square of 17 dp per side.
        mergeButtonSize = ScreenUtils.dp2px(getContext(), 17);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#222222"));
        // Text sizes here are raw pixels, not scaled units.
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textFontMetrics = textPaint.getFontMetricsInt();

        indexPaint = new Paint();
        indexPaint.setColor(Color.parseColor("#FFFFFF"));
        indexPaint.setTextSize(16);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexFontMetrics = indexPaint.getFontMetricsInt();

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FD4274"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 wide, and onDraw insets the outline by 2, so the whole stroke lies
        // inside the card's edge.
        strokePaint.setStrokeWidth(4);

        Resources res = getContext().getResources();
        mergeBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_scene_hebing);
        mergeRects = new HashMap<>();
        indexBitmap = BitmapFactory.decodeResource(res, R.drawable.edit_xuhao_ico);
        leftHandleBitmap = BitmapFactory.decodeResource(res, R.drawable.hand_draw_choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(res, R.drawable.hand_draw_choose_right_ico);

        // Used only by longPressRunnable for haptic feedback.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);


    }

    /**
     * Set on a handle press: the selected scene and its neighbours, which may be null at either
     * end of the list.
     */
    private SceneInfo leftScene;
    private SceneInfo selectedScene;
    private SceneInfo rightScene;
    /**
     * Clones taken at touch-down. Each move computes new times from these by the total drag, so
     * offsets do not accumulate across move events.
     */
    private SceneInfo leftOrigin;
    private SceneInfo selectedOrigin;
    private SceneInfo rightOrigin;
    /**
     * Touch-down position relative to this view, used for drag distance and for the 20 px slop.
     */
    private float downX;
    private float downY;

    /**
     * 判断是否处于滑动手柄上
     */
    public boolean isOnHandle(float downX, float downY) {
        // Unlike hitTestScene, this only tests the handles and changes no state. The comparisons
        // are strict, so a point exactly on an edge misses.
        downX = downX - paddingLeft;
        if (leftHandleRect != null) {
            if (downX > leftHandleRect.left && downX < leftHandleRect.right && downY > leftHandleRect.top && downY < leftHandleRect.bottom) {
                return true;
            }
        }
        if (rightHandleRect != null) {
            if (downX > rightHandleRect.left && downX < rightHandleRect.right && downY > rightHandleRect.top && downY < rightHandleRect.bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * postInvalidate schedules a redraw and may be called off the UI thread.
     */
    public void setScenes(ArrayList<SceneInfo> scenes, SceneEditListener listener) {
        this.scenes = scenes;
        this.listener = listener;
        postInvalidate();
    }

    /**
     * Tests in priority order: left handle, right handle, merge buttons, then scene bodies. The
     * first match sets one state field and returns. Merge buttons straddle scene boundaries, so
     * testing them before scenes gives them precedence.
     */
    public boolean hitTestScene(float downX, float downY) {
        downX = downX - paddingLeft;
        if (leftHandleRect != null) {
            if (downX > leftHandleRect.left && downX < leftHandleRect.right && downY > leftHandleRect.top && downY < leftHandleRect.bottom) {
                pressedIndex = -2;
                return true;
            }
        }
        if (rightHandleRect != null) {
            if (downX > rightHandleRect.left && downX < rightHandleRect.right && downY > rightHandleRect.top && downY < rightHandleRect.bottom) {
                pressedIndex = -3;
                return true;
            }
        }
        for (Map.Entry<Integer, RectF> entry : mergeRects.entrySet()) {
            RectF buttonRect = entry.getValue();
            if (downX > buttonRect.left && downX < buttonRect.right && downY > buttonRect.top && downY < buttonRect.bottom) {
                mergeIndex = entry.getKey();
                return true;
            }
        }
        // Scene bodies use the unpadded left and right, so taps in the 10 px gap between drawn
        // cards still hit a scene.
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sceneInfo = scenes.get(i);
            float itemLeft = sceneInfo.getLeft();
            float itemRight = sceneInfo.getRight();
            float outHeight = getHeight();
            if (downX > itemLeft && downX < itemRight && downY > 0 && downY < outHeight) {
                pressedIndex = i;
                return true;
            }
        }
        return false;
    }

    private Vibrator vibrator;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty or null list draws nothing and leaves the handle and merge rectangles from the
        // last frame.
        if (scenes == null || scenes.size() == 0) {
            return;
        }

        canvas.save();
        canvas.translate(paddingLeft, 0);

        // Centres text vertically. For example, with height 100, top -28 and bottom 8, the
        // baseline is 50 - (-20 / 2) = 60.
        int baseline = canvas.getHeight()/2 - (textFontMetrics.bottom + textFontMetrics.top) / 2;
        // If several scenes are flagged selected, the last one wins.
        int selectedSceneIndex = -1;
        RectF selectedRiect = null;
        for (int i = 0; i < scenes.size(); i++) {
            SceneInfo sceneInfo = scenes.get(i);
            canvas.save();
            //绘制场景背景
            RectF itemRect = new RectF(sceneInfo.getLeft() + 5, 0, sceneInfo.getRight() - 5, canvas.getHeight());
            // A 5 px inset on each side leaves a 10 px gap between neighbouring cards.
            canvas.drawRoundRect(itemRect, 10, 10, fillPaint);
            if (sceneInfo.isSelected()) {
                selectedSceneIndex = i;
                selectedRiect = itemRect;
            }
            //裁切区域
            RectF clipRect = new RectF(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
            // The clip lives inside this card's save/restore, so text and badge cannot spill into
            // neighbours and the clip is dropped per card.
            canvas.clipRect(clipRect);
            canvas.drawText(sceneInfo.getText(), itemRect.left + 20, baseline, textPaint);

            //绘制序号
            Rect indexRect = new Rect(0, 0, indexBitmap.getWidth(), indexBitmap.getHeight());
            // The index badge bitmap is stretched into a fixed 60×30 box at the card's top-left
            // corner.
            RectF indexDstRect = new RectF(itemRect.left, itemRect.top, itemRect.left + 60, itemRect.top + 30);
            canvas.drawBitmap(indexBitmap, indexRect, indexDstRect, null);
            // Centres the label on the badge's midline at top + 15, using the same baseline
            // formula as the titles.
            float textBaseline = (itemRect.top + 15) - (indexFontMetrics.bottom + indexFontMetrics.top) / 2;
            canvas.drawText("场景" + i, itemRect.left + 30, textBaseline, indexPaint);

            canvas.restore();
        }
        // Drawn after all cards, so no neighbouring card paints over the outline.
        if (selectedRiect != null) {
            //绘制选中效果
            RectF selectedEffectRect = new RectF(selectedRiect.left + 2, 2 , selectedRiect.right - 2, canvas.getHeight() - 2);
            canvas.drawRoundRect(selectedEffectRect, 10, 10, strokePaint);
        }
        //绘制合并按钮和滑动把手
        mergeRects.clear();
        // Each pass handles the boundary between scene i and i+1. Boundaries touching the selected
        // scene are skipped because handles sit there. For example, with 4 scenes and scene 1
        // selected, only the button after scene 2 is drawn.
        for (int i = 0; i < scenes.size() - 1; i++) {
            if (i == selectedSceneIndex || i + 1 == selectedSceneIndex) {
                continue;
            }
            SceneInfo sceneInfo = scenes.get(i);
            // Centred on scene i's right edge. Integer division means a size of 51 yields 25 px
            // per side, giving a 50 px button.
            float left = sceneInfo.getRight() - mergeButtonSize / 2;
            float right = sceneInfo.getRight() + mergeButtonSize / 2;
            float top = canvas.getHeight()/2 - mergeButtonSize / 2;
            float bottom = canvas.getHeight()/2 + mergeButtonSize / 2;
            RectF mergeButtonRect = new RectF(left, top, right, bottom);
            mergeRects.put(i, mergeButtonRect);
            Rect srcRect = new Rect(0, 0, mergeBitmap.getWidth(), mergeBitmap.getHeight());
            canvas.drawBitmap(mergeBitmap, srcRect, mergeButtonRect, null);
        }
        if (selectedRiect != null) {
            //选中的时候可滑动
            Rect leftRect = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
            RectF selectedEffectRect = new RectF(selectedRiect.left + 2, 2 , selectedRiect.right - 2, canvas.getHeight() - 2);
            // Scales each handle bitmap to the full view height and widens it in proportion. For
            // example, a 20×80 bitmap in a 160 px view becomes 40 px wide.
            float scale = canvas.getHeight() * 1.0f / leftHandleBitmap.getHeight();
            float itemWidth = leftHandleBitmap.getWidth() * 1.0f * scale;
            // The handle overlaps the outline by 5 px, and its outer part extends past the card
            // into the gap.
            leftHandleRect = new RectF(selectedEffectRect.left - itemWidth + 5, 0, selectedEffectRect.left + 5, canvas.getHeight());
            canvas.drawBitmap(leftHandleBitmap, leftRect, leftHandleRect, null);
            Rect rightRect = new Rect(0, 0, rightHandleBitmap.getWidth(), rightHandleBitmap.getHeight());
            itemWidth = rightHandleBitmap.getWidth() * 1.0f * scale;
            rightHandleRect = new RectF(selectedEffectRect.right - 5, 0, selectedEffectRect.right + itemWidth - 5, canvas.getHeight());
            canvas.drawBitmap(rightHandleBitmap, rightRect, rightHandleRect, null);
        } else {
            // Without clearing, hit tests would still find handles after deselection.
            leftHandleRect = null;
            rightHandleRect = null;
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int[] screenLocationXY = new int[2];
        getLocationOnScreen(screenLocationXY);
        // Raw screen coordinates minus this view's screen position give view-relative coordinates.
        float downX = event.getRawX() - screenLocationXY[0];
        float downY = event.getRawY() - screenLocationXY[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture starts clean: all state is reset and any pending expiry or
                // long-press runnable is cancelled.
                longPressIndex = pressedIndex = mergeIndex = -1;
                handler.removeCallbacksAndMessages(null);
                this.downX = downX;
                this.downY = downY;

                boolean isHit = hitTestScene(downX, downY);
                leftScene = selectedScene = rightScene = null;
                // On a handle press, find the selected scene and clone it and its existing
                // neighbours as the baselines for the drag.
                if (pressedIndex == -2 || pressedIndex == -3) {
                    for (int i = 0; i < scenes.size(); i++) {
                        SceneInfo sceneInfo = scenes.get(i);
                        if (sceneInfo.isSelected()) {
                            selectedScene = sceneInfo;
                            selectedOrigin = sceneInfo.clone();
                            if (i > 0) {
                                leftScene = scenes.get(i - 1);
                                leftOrigin = leftScene.clone();
                            }
                            if (i < scenes.size() - 1) {
                                rightScene = scenes.get(i + 1);
                                rightOrigin = rightScene.clone();
                            }
                            break;
                        }
                    }
                } else if (mergeIndex > -1) {
                    //长按合并按钮500ms取消
                    handler.postDelayed(clearMergeRunnable, 500);
                } else if (pressedIndex > -1) {
                    // Pressing a scene that is already selected notifies the listener and arms a
                    // long press. pressedIndex is cleared so the up event treats it as that case.
                    // Pressing any other scene keeps pressedIndex for the short-tap path.
                    for (int i = 0; i < scenes.size(); i++) {
                        SceneInfo sceneInfo = scenes.get(i);
                        if (sceneInfo.isSelected() && i == pressedIndex) {
                            SceneEditListener listener = this.listener;
                            if (listener != null) {
                                listener.onSceneSelected(sceneInfo);
                            }
                            //已经选中，按下预备长按
                            longPressIndex = pressedIndex;
                            pressedIndex = -1;
                            break;//退出循环
                        }
                    }
                    if (longPressIndex > -1) {
                        //预备长按
                        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    } else if (pressedIndex > -1) {
                        //接触按钮500ms取消
                        handler.postDelayed(clearPressedRunnable, 500);
                    }
                }
                // Returning false on a miss means the framework sends no further events of this
                // gesture to the view.
                return isHit;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressedIndex == -2) {
                    // The left handle moves the boundary between the left neighbour and the
                    // selected scene. Each is clamped to at least 700 ms. For example, with
                    // selected 2000 and left 1000, a drag of +1500 ms clamps to +1300, and one of
                    // -500 clamps to -300.
                    long timeOffset = SceneInfo.width2TimeMs((int) (downX - this.downX));
                    if (leftScene != null) {
                        if (selectedOrigin.getDurationMs() - timeOffset < 700) {
                            timeOffset = selectedOrigin.getDurationMs() - 700;
                        }
                        if (leftOrigin.getDurationMs() + timeOffset < 700) {
                            timeOffset = 700 - leftOrigin.getDurationMs();
                        }
                        selectedScene.setStartTimeMs(selectedOrigin.getStartTimeMs() + timeOffset);
                        leftScene.setEndTimeMs(leftOrigin.getEndTimeMs() + timeOffset);
                    }
                    // With no left neighbour, nothing moves, but the view still redraws.
                    invalidate();
                } else if (pressedIndex == -3) {
                    // Mirror of the left handle: a positive offset lengthens the selected scene
                    // and shortens the right neighbour, each kept at least 700 ms long.
                    long timeOffset = SceneInfo.width2TimeMs((int) (downX - this.downX));
                    if (rightScene != null) {
                        if (selectedOrigin.getDurationMs() + timeOffset < 700) {
                            timeOffset = 700 - selectedOrigin.getDurationMs();
                        }
                        if (rightOrigin.getDurationMs() - timeOffset < 700) {
                            timeOffset = rightOrigin.getDurationMs() - 700;
                        }
                        selectedScene.setEndTimeMs(selectedOrigin.getEndTimeMs() + timeOffset);
                        rightScene.setStartTimeMs(rightOrigin.getStartTimeMs() + timeOffset);
                    }
                    invalidate();
                } else {
                    // Moving more than 20 px on either axis cancels any press, merge or armed long
                    // press.
                    if (Math.abs(downX - this.downX) > 20 || Math.abs(downY - this.downY) > 20) {
                        longPressIndex = pressedIndex = mergeIndex = -1;
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Pending timers are cancelled first so none can fire after release.
                handler.removeCallbacksAndMessages(null);
                // A resize is reported only when a neighbour existed, listing the scenes in
                // left-to-right order.
                if (pressedIndex == -2) {
                    if (listener != null) {
                        if (leftScene != null && selectedScene != null) {
                            listener.onSceneResized(leftScene, selectedScene);
                        }
                    }
                } else if (pressedIndex == -3) {
                    if (listener != null) {
                        if (selectedScene != null && rightScene != null) {
                            listener.onSceneResized(selectedScene, rightScene);
                        }
                    }
                } else if (mergeIndex > -1) {
                    SceneEditListener listener = this.listener;
                    if (listener != null && listener.isActionAllowed()) {
                        // The index is copied because mergeIndex is reset just below, while the
                        // dialog's callback runs later.
                        int position = mergeIndex;
                        new PromptDialog(getContext(), "确定合并吗？",
                                (dialog, ok) -> onMergeConfirmed(position, dialog, ok)
                        ).show();
                    }
                    //取消
                    mergeIndex = -1;
                } else if (longPressIndex > -1) {
                    //长按时，取消选中
                    for (int i = 0; i < scenes.size(); i++) {
                        // Reached when an already-selected scene is released before the long-press
                        // timeout, so tapping a selected scene deselects everything.
                        scenes.get(i).setSelected(false);
                    }
                } else if (pressedIndex > -1) {
                    //短按，修改选中状态
                    for (int i = 0; i < scenes.size(); i++) {
                        SceneInfo sceneInfo = scenes.get(i);
                        sceneInfo.setSelected(pressedIndex == i);
                        if (pressedIndex == i) {
                            SceneEditListener listener = this.listener;
                            if (listener != null) {
                                listener.onSceneSelected(sceneInfo);
                            }
                        }
                    }
                    if (listener != null) {
                        SceneInfo sceneInfo = scenes.get(pressedIndex);
                        // Midpoint of the pressed scene. For example, left 100 and right 300 give
                        // 200. The scroll is subject to the 500 ms throttle.
                        int centerX = sceneInfo.getLeft() + (sceneInfo.getRight() - sceneInfo.getLeft()) / 2;
                        listener.scrollToCenter(centerX);
                    }
                    pressedIndex = -1;

                }
                // Redraws after every release so selection and resize changes appear.
                invalidate();
            }
            break;
            default: {
                // Any other action, such as a cancel, drops timers and all press state.
                handler.removeCallbacksAndMessages(null);
                longPressIndex = pressedIndex = mergeIndex = -1;
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 合并询问框回调
     */
    private void onMergeConfirmed(int position, Dialog dialog, boolean ok) {
        // The dialog is dismissed in both cases; merging happens only when confirmed.
        dialog.dismiss();
        if (ok) {
            mergeScenes(position, position + 1);
        }
    }

    /**
     * 合并场景
     */
    private void mergeScenes(int position, int position2) {
        // Passes the whole list and the ids of the scene at position and its right neighbour. For
        // example, the button after scene 2 merges scenes 2 and 3.
        SceneInfo sceneInfo1 = scenes.get(position);
        SceneInfo sceneInfo2 = scenes.get(position2);
        listener.onMergeScenes(scenes, sceneInfo1.getId(), sceneInfo2.getId());
    }

    /**
     * No redraw is triggered, so the new offset applies to drawing from the next frame but to hit
     * tests at once.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
}
