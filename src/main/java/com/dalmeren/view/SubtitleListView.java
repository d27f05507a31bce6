/*
 * Draws a horizontal subtitle timeline at 100 pixels per second and lets the user edit it by
 * touch. Each subtitle is a rounded bar on its own row, with its text clipped to the bar and
 * keyframe icons placed at their progress fraction. The active row also gets two handle bitmaps
 * and a border. onDraw stores the handle rectangles, and onTouchEvent hit-tests them to drag the
 * start or end time. Other touches select a keyframe of the active row or select a row, and
 * results go out through TouchListener. setSubtitles and setDuration must be called before the
 * first draw or touch, because onDraw reads the list without a null check and the offset and width
 * come from setDuration.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.data.LineInfoKeyFrameData;

import java.util.ArrayList;
import java.util.List;

public class SubtitleListView extends View {
    /**
     * Kept in seconds. Dragging an end handle clamps the end time to durationSeconds * 1000
     * milliseconds.
     */
    private float durationSeconds;
    /**
     * Set to duration * 100 in setDuration, which is the pixel length of the whole timeline at 100
     * px per second.
     */
    private float totalWidth;
    /**
     * setDuration sets this to half the screen width. onDraw translates the canvas by it, while
     * hit tests add it to bar x values because touch x is in view coordinates.
     */
    private int leftOffset; // 开头偏移量，让0秒时间轴处于屏幕中间
    private List<Subtitle> subtitles;
    /**
     * Half of this gap is the top padding used both in onDraw and in the hit-test rectangles. It
     * is also the inset of the text from a bar's left edge.
     */
    private int itemGap = 20; // 时间轴间隔
    /**
     * initView replaces this default with 30dp converted to pixels.
     */
    private int itemHeight = 60; // 时间轴高度
    private Paint textPaint; // 文字画笔
    private Paint.FontMetricsInt fontMetrics; // 字体度量信息
    private Paint backgroundPaint; // 背景画笔
    private Paint borderPaint; // 边框画笔
    /**
     * -1 means no row is active. When a row is active, onDraw draws handles for it, keyframe taps
     * are tested only on it, and drags edit it.
     */
    private int activeIndex = -1; // 激活的条目索引
    private TouchListener touchListener; // 触摸事件监听器

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    private Bitmap keyFrameSelectedBitmap; // 选中状态关键帧图标
    private Bitmap keyFrameNormalBitmap; // 未选中状态关键帧图标
    private Bitmap keyFrameHoverBitmap; // 靠近状态关键帧图标
    /**
     * Stored in translated canvas coordinates and rebuilt on every draw. It is null whenever no
     * row is active.
     */
    private RectF leftHandleRect; // 左侧手柄的矩形区域
    private RectF rightHandleRect; // 右侧手柄的矩形区域
    private int keyFrameWidth = 50; // 关键帧图标宽度
    private int keyFrameHeight = 50; // 关键帧图标高度

    /**
     * Holds the touch x minus leftOffset, so it lives in the same space as onDraw's bar
     * coordinates. It starts at 0 before any touch.
     */
    private float touchX; // 用于判断关键帧靠近/悬停状态的X坐标

    /**
     * Every callback is invoked synchronously from onTouchEvent.
     */
    public interface TouchListener {
        /**
         * 点击了字幕的回调
         *
         * @param index 字幕的索引
         */
        void onSelectionChanged(int index);

        /**
         * 修改了时间的回调
         *
         * @param subtitleIndex 修改的字幕的索引
         */
        void onTimeChanged(int subtitleIndex);

        /**
         * 选中了关键帧
         *
         * @param subtitleIndex     字幕的索引
         * @param keyFrameIndex     关键帧的索引
         * @param lineInfoKeyFrameData 关键帧数据对象
         */
        void onKeyFrameSelected(int subtitleIndex, int keyFrameIndex, LineInfoKeyFrameData lineInfoKeyFrameData);
    }

    /**
     * Each constructor runs initView, so paints, bitmaps and sizes exist before the first draw.
     */
    public SubtitleListView(Context context) {
        super(context);
        initView();
    }


    public SubtitleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SubtitleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        itemHeight = ScreenUtils.dp2px(getContext(), 30);

        // 初始化文字画笔
        textPaint = new Paint();
        // The size is in raw pixels and is not scaled by screen density, unlike itemHeight.
        textPaint.setTextSize(30); // 原始字体大小
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 获取字体度量信息，用于计算文本居中位置
        fontMetrics = textPaint.getFontMetricsInt();

        // 初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F3F3F3"));

        // 初始化边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE); // 设置为描边模式
        borderPaint.setStrokeWidth(8); // 设置边框宽度为8像素

        // Handle and keyframe bitmaps are decoded once and reused for every draw.
        leftHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_right_ico);

        keyFrameSelectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.key_frame_icon_selected);
        keyFrameNormalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.key_frame_icon_unhover);
        keyFrameHoverBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.key_frame_icon_hover);

        keyFrameHeight = itemHeight * 2 / 3;
        // The keyframe icon keeps the normal icon's aspect ratio using integer math. For example,
        // itemHeight 90 gives a height of 60, and a 40x48 icon gives a width of 60 * 40 / 48 = 50.
        keyFrameWidth = keyFrameHeight * keyFrameNormalBitmap.getWidth() / keyFrameNormalBitmap.getHeight();
    }

    /**
     * Adds anti-aliasing and bitmap filtering to every draw on the canvas, including bitmaps drawn
     * with a null paint.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        canvas.save();
        // 将时间轴平移到屏幕中心
        int paddingTop = itemGap / 2;
        // After this translate, row i's bar occupies y from i * (itemHeight + itemGap) to that
        // value plus itemHeight.
        canvas.translate(leftOffset, paddingTop);

        RectF activeRect = null;

        for (int i = 0; i < subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i);

            ArrayList<LineInfoKeyFrameData> lineInfoKeyFrameDataList = subtitle.getKeyFrameDatas();

            long startTimeMs = subtitle.getStartTimeMs();
            long endTimeMs = subtitle.getEndTimeMs();
            // Times map to pixels at 0.1 px per millisecond, so 1500 ms becomes x = 150.
            float startX = timeToPixels(startTimeMs);
            float endX = timeToPixels(endTimeMs);

            float left = startX;
            float top = i * (itemHeight + itemGap);
            float right = endX;
            float bottom = top + itemHeight;

            RectF rect = new RectF(left, top, right, bottom);

            float centerY = (top + bottom) / 2;
            // Centers text on the row. With fontMetrics top -28 and bottom 8 and a centerY of 45,
            // the baseline is 45 - (-20) / 2 = 55.
            final float baseline = centerY - (fontMetrics.bottom + fontMetrics.top) / 2;

            if (i == activeIndex) {
                activeRect = rect;
            }

            // 绘制圆角矩形背景
            float radius = 10; // 圆角半径
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

            // 保存画布状态，准备绘制文字
            canvas.save();
            // Clipping keeps long text from spilling past a short bar. The save and restore pair
            // removes the clip before keyframes are drawn.
            canvas.clipRect(rect); // 裁剪文字绘制区域为矩形内部

            // 绘制文字
            canvas.drawText(subtitle.getText(), left + itemGap, baseline, textPaint);

            canvas.restore();

            if (lineInfoKeyFrameDataList != null && !lineInfoKeyFrameDataList.isEmpty()) {
                for (LineInfoKeyFrameData interactiveSubtitleKeyFrameData : lineInfoKeyFrameDataList) {
                    // The progress fraction interpolates between the bar's edges. A bar from 100
                    // to 300 with progress 0.25 puts the icon center at 150.
                    float keyFrameCenterX = startX + (endX - startX) * interactiveSubtitleKeyFrameData.getProgress();
                    float keyFrameLeft = keyFrameCenterX - keyFrameWidth / 2;
                    float keyFrameTop = centerY - keyFrameHeight / 2;
                    float keyFrameRight = keyFrameCenterX + keyFrameWidth / 2;
                    float keyFrameBottom = centerY + keyFrameHeight / 2;
                    Rect bitmapRect = new Rect(0, 0, keyFrameNormalBitmap.getWidth(), keyFrameNormalBitmap.getHeight());
                    // A selected keyframe always uses the selected icon, and its close and hovered
                    // flags are left untouched.
                    if (interactiveSubtitleKeyFrameData.isSelected()) {
                        canvas.drawBitmap(keyFrameSelectedBitmap, bitmapRect, new RectF(keyFrameLeft, keyFrameTop, keyFrameRight, keyFrameBottom), null);
                    } else {
                        // The close zone spans one full icon width on each side of the center,
                        // while the hover zone is only the icon itself. These flags are written
                        // onto the data objects during drawing, so they reflect the last frame.
                        if (touchX > keyFrameCenterX - keyFrameWidth && touchX < keyFrameCenterX + keyFrameWidth) {
                            // 靠近状态
                            interactiveSubtitleKeyFrameData.setClose(true);
                            if(touchX > keyFrameLeft && touchX < keyFrameRight) {
                                interactiveSubtitleKeyFrameData.setHovered(true);
                                canvas.drawBitmap(keyFrameHoverBitmap, bitmapRect, new RectF(keyFrameLeft, keyFrameTop, keyFrameRight, keyFrameBottom), null);
                            } else {
                                interactiveSubtitleKeyFrameData.setHovered(false);
                                canvas.drawBitmap(keyFrameNormalBitmap, bitmapRect, new RectF(keyFrameLeft, keyFrameTop, keyFrameRight, keyFrameBottom), null);
                            }
                        } else {
                            // 正常状态
                            interactiveSubtitleKeyFrameData.setClose(false);
                            interactiveSubtitleKeyFrameData.setHovered(false);
                            canvas.drawBitmap(keyFrameNormalBitmap, bitmapRect, new RectF(keyFrameLeft, keyFrameTop, keyFrameRight, keyFrameBottom), null);
                        }
                    }
                }
            }
        }

        if (activeRect != null) {
            Rect src = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
            // Handles are scaled to the row height and then made 1.5 times wider than that scale
            // gives. A 20x60 bitmap on a 90 px row gives scale 1.5 and a width of 20 * 1.5 * 1.5 =
            // 45.
            float scale = activeRect.height() * 1.0f / leftHandleBitmap.getHeight();
            float dw = leftHandleBitmap.getWidth() * 1.5f * scale;
            // The left handle sits just outside the bar's left edge, and the right handle just
            // outside its right edge.
            leftHandleRect = new RectF(activeRect.left - dw, activeRect.top, activeRect.left, activeRect.bottom);
            canvas.drawBitmap(leftHandleBitmap, src, leftHandleRect, null);

            Rect src2 = new Rect(0, 0, rightHandleBitmap.getWidth(), rightHandleBitmap.getHeight());
            float scale2 = activeRect.height() * 1.0f / rightHandleBitmap.getHeight();
            float dw2 = rightHandleBitmap.getWidth() * 1.5f * scale2;
            rightHandleRect = new RectF(activeRect.right, activeRect.top, activeRect.right + dw2, activeRect.bottom);
            canvas.drawBitmap(rightHandleBitmap, src2, rightHandleRect, null);

            // 绘制边框 - 上下比原矩形内缩4像素
            float strokeInset = 4; // 向内缩入的像素数
            RectF borderRect = new RectF(
                    activeRect.left,
                    activeRect.top + strokeInset,
                    activeRect.right,
                    activeRect.bottom - strokeInset
            );
            canvas.drawRect(borderRect, borderPaint);
        } else {
            // Clearing these makes both handle hit tests fail while nothing is active.
            leftHandleRect = null;
            rightHandleRect = null;
        }

        canvas.restore(); // 恢复画布状态
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE. If both are true, the start handle wins because
     * MOVE checks it first.
     */
    private boolean draggingStart = false, draggingEnd = false;

    /**
     * Converts the stored canvas rectangle into view coordinates by adding leftOffset and itemGap
     * / 2. It widens only the x range by 10 px on each side.
     */
    public boolean isOnLeftHandle(float x, float y) {
        if (activeIndex == -1) {
            return false;
        }
        // 扩大左识别范围来提高精准度
        final float extend = 10;
        if (leftHandleRect != null) {
            float left = leftOffset + leftHandleRect.left - extend;
            float right = leftOffset + leftHandleRect.right + extend;
            float top = leftHandleRect.top + itemGap / 2;
            float bottom = leftHandleRect.bottom + itemGap / 2;
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnRightHandle(float x, float y) {
        if (activeIndex == -1) {
            return false;
        }
        // 扩大右识别范围来提高精准度
        final float extend = 10;
        if (rightHandleRect != null) {
            float left = leftOffset + rightHandleRect.left - extend;
            float right = leftOffset + rightHandleRect.right + extend;
            float top = rightHandleRect.top + itemGap / 2;
            float bottom = rightHandleRect.bottom + itemGap / 2;
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    private long[] originalTimes; // 记录初始时间
    private float[] touchDownPoint; // 按下时的触摸点

    /**
     * Position comes from raw screen coordinates minus the view's screen location. invalidate runs
     * on every event so the hover icons follow touchX.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        touchX = x - leftOffset;
        invalidate();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                draggingStart = isOnLeftHandle(x, y);
                draggingEnd = isOnRightHandle(x, y);
                if (draggingStart || draggingEnd) {
                    // Stores the down point and the original times, so each move applies the total
                    // offset from the down point rather than a per-step delta.
                    touchDownPoint = new float[]{x, y};
                    Subtitle subtitle = subtitles.get(activeIndex);
                    originalTimes = new long[]{
                            subtitle.getStartTimeMs(),
                            subtitle.getEndTimeMs()
                    };
                    return true;
                } else {
                    // Keyframe taps are tested only on the active row. Selecting one marks it
                    // selected without clearing the others.
                    if (activeIndex >= 0) {
                        ArrayList<RectF> rectFs = getKeyFrameRects(activeIndex);
                        if (rectFs != null) {
                            for (int i = 0; i < rectFs.size(); i++) {
                                RectF rectF = rectFs.get(i);
                                if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom) {
                                    // 更新关键帧选中状态
                                    subtitles.get(activeIndex).getKeyFrameDatas().get(i).setSelected(true);
                                    // 增加关键帧选中事件处理
                                    if (touchListener != null) {
                                        touchListener.onKeyFrameSelected(activeIndex, i, subtitles.get(activeIndex).getKeyFrameDatas().get(i));
                                    }
                                    invalidate();
                                    // Returning false from ACTION_DOWN means Android sends no
                                    // further events of this gesture to the view, and activeIndex
                                    // keeps its value.
                                    return false;
                                }
                            }
                        }
                    }

                    // The active row is reset and then found by a linear scan, where the first
                    // matching row wins.
                    activeIndex = -1; // 设置默认为没有选中任何一项
                    if (subtitles != null) {
                        for (int i = 0; i < subtitles.size(); i++) {
                            RectF rect = getSubtitleRect(i);
                            float rectWidth = rect.right - rect.left;
                            // 处理宽度小于20像素的情况
                            if (rectWidth < 20) {
                                // 左边界向左扩展10像素，右边界向右扩展10像素
                                float expandedLeft = rect.left - 10;
                                float expandedRight = rect.right + 10;
                                if (x >= expandedLeft && x <= expandedRight && y >= rect.top && y <= rect.bottom) {
                                    activeIndex = i;
                                    break;
                                }
                            } else {
                                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                                    activeIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    invalidate();
                    // This fires on every miss as well, reporting -1.
                    if (touchListener != null) {
                        touchListener.onSelectionChanged(activeIndex);
                    }

                    // 触摸到了某一项则消费事件
                    if (activeIndex >= 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    float deltaX = x - touchDownPoint[0];
                    Subtitle subtitle = subtitles.get(activeIndex);
                    // A drag of -35 px moves the start by -350 ms. The result is clamped to at
                    // least 0 and to at least 100 ms before the original end.
                    long newStartTimeMs = originalTimes[0] + pixelsToTime(deltaX);
                    if (newStartTimeMs < 0) {
                        newStartTimeMs = 0;
                    }
                    newStartTimeMs = (newStartTimeMs + 100 > originalTimes[1]) ? originalTimes[1] - 100 : newStartTimeMs;
                    subtitle.setStartTimeMs(newStartTimeMs);
                    if (touchListener != null) {
                        touchListener.onTimeChanged(activeIndex);
                    }
                    invalidate();
                } else if (draggingEnd) {
                    float deltaX = x - touchDownPoint[0];
                    Subtitle subtitle = subtitles.get(activeIndex);
                    long newEndTimeMs = originalTimes[1] + pixelsToTime(deltaX);
                    // The end stays at least 100 ms after the original start and at most the
                    // duration in milliseconds.
                    newEndTimeMs = (newEndTimeMs < originalTimes[0] + 100) ? originalTimes[0] + 100 : newEndTimeMs;
                    newEndTimeMs = (newEndTimeMs > durationSeconds * 1000) ? (long) (durationSeconds * 1000) : newEndTimeMs;
                    subtitle.setEndTimeMs(newEndTimeMs);
                    if (touchListener != null) {
                        touchListener.onTimeChanged(activeIndex);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Any case that has not returned falls through to the base View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Returns the row's hit area in view coordinates. Its bottom is top + itemGap / 2 +
     * itemHeight, so the area reaches itemGap / 2 below the drawn bar. With index 1, height 90 and
     * gap 20, top is 120 and bottom is 220, while the bar ends at 210.
     */
    private RectF getSubtitleRect(int index) {
        Subtitle subtitle = subtitles.get(index);
        long startTimeMs = subtitle.getStartTimeMs();
        long endTimeMs = subtitle.getEndTimeMs();
        float startX = timeToPixels(startTimeMs);
        float endX = timeToPixels(endTimeMs);

        float left = leftOffset + startX;
        float top = index * (itemHeight + itemGap) + itemGap / 2;
        float right = leftOffset + endX;
        float bottom = top + itemGap / 2 + itemHeight;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns null when there is no active row or no keyframes; otherwise list position i matches
     * keyframe i. Each center goes through a time truncated to whole milliseconds, and each
     * rectangle is two icon widths wide, matching the close zone used in onDraw.
     */
    private ArrayList<RectF> getKeyFrameRects(int activeIndex) {

        if (activeIndex < 0) {
            return null;

        }

        Subtitle subtitle = subtitles.get(activeIndex);
        ArrayList<LineInfoKeyFrameData> lineInfoKeyFrameDataList = subtitle.getKeyFrameDatas();

        if (lineInfoKeyFrameDataList == null || lineInfoKeyFrameDataList.isEmpty()) {
            return null;
        }


        long startTimeMs = subtitle.getStartTimeMs();
        long endTimeMs = subtitle.getEndTimeMs();

        ArrayList<RectF> keyFrameRects = new ArrayList<>();

        for (LineInfoKeyFrameData interactiveSubtitleKeyFrameData : lineInfoKeyFrameDataList) {
            float progress = interactiveSubtitleKeyFrameData.getProgress();
            float keyFrameCenterX = leftOffset + timeToPixels((long) (startTimeMs + (endTimeMs - startTimeMs) * progress));

            float keyFrameLeft = keyFrameCenterX - keyFrameWidth;
            float keyFrameTop = activeIndex * (itemHeight + itemGap) + itemGap / 2;
            float keyFrameRight = keyFrameCenterX + keyFrameWidth;
            float keyFrameBottom = keyFrameTop + itemGap / 2 + itemHeight;

            keyFrameRects.add(new RectF(keyFrameLeft, keyFrameTop, keyFrameRight, keyFrameBottom));
        }

        return keyFrameRects;

    }


    /**
     * With 12.5 s on a 1080 px screen, totalWidth is 1250, leftOffset is 540 and the view width is
     * 2330, leaving half a screen of blank space at each end. The cast requires the parent to
     * supply LinearLayout.LayoutParams.
     */
    public void setDuration(float duration) {
        this.durationSeconds = duration;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        int measuredWidth = ScreenUtils.getScreenWidth(getContext());


        this.totalWidth = duration * 100; // 100px 每秒
        this.leftOffset = measuredWidth / 2;
        layoutParams.width = (int) (totalWidth + measuredWidth);
        setLayoutParams(layoutParams);
    }

    /**
     * Keeps the caller's list itself. Drags call setStartTimeMs and setEndTimeMs on its elements,
     * and this method does not trigger a redraw.
     */
    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * time to pixels
     *
     * @param time millis
     * @return px
     */
    private float timeToPixels(long time) {
        // 100 px per second means milliseconds times 0.1.
        return time * 100.f / 1000;
    }

    private long pixelsToTime(float deltaX) {
        // The inverse of timeToPixels, truncated toward zero, so 3.75 px becomes 37 ms.
        return (long) (deltaX * 1000 / 100);
    }


    /**
     * Returns -1 when no row is selected.
     */
    public int getActiveIndex() {
        return activeIndex;
    }
}
