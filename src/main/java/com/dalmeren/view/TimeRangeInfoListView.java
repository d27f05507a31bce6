/*
 * Draws a list of TimeRangeInfo items as coloured rounded bars on a timeline, stacked in rows, and
 * lets the user tap a bar to select it or drag the two handle images beside the selected bar to
 * move its start or end time. onDraw works out each bar's row and stores each bar's rectangle in
 * itemRects and the handle rectangles in leftHandle and rightHandle. handleTouch hit-tests against
 * those stored rectangles, so a touch can only match what the last draw produced. Selection
 * changes and range edits are reported through EditListener, and the selection itself lives in
 * each item's isSelected flag.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.PicHandDrawInfo;
import com.valnero.animation.widget.handdraw.SceneInfo;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;
import com.valnero.animation.widget.handdraw.SvgHandDrawInfo;
import com.valnero.animation.widget.handdraw.TextHandDrawInfo;
import com.valnero.animation.widget.handdraw.TextLineTimeRangInfo;
import com.valnero.animation.widget.handdraw.TimeRangeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeRangeInfoListView extends View {
    /**
     * Holds the caller's list as passed to setData; itemRects keys and selectedIndex values are
     * indices into it.
     */
    private List<? extends TimeRangeInfo> items = new ArrayList<>();

    private Paint fillPaint;//填充
    private Paint strokePaint;//描边

    private float downX;
    private float downY;
    /**
     * Encodes the press target: an item index from 0 up, -1 for empty space, -2 and -3 for the
     * left and right handles, and -4 for an item press that moved more than 20 pixels or any
     * non-handle press held past 500 ms; ACTION_UP ignores -2, -3 and -4.
     */
    private int selectedIndex = -1;


    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;

    private EditListener listener;

    /**
     * Created without an explicit Looper, so it posts pressTimeoutTask to the thread that
     * constructed the view.
     */
    private Handler handler = new Handler();

    private Bitmap leftIcon;//提前加载资源
    private Bitmap rightIcon;

    /**
     * Both handle rectangles are set only in onDraw, in the canvas space already shifted by
     * paddingLeft. They are null while no item is selected.
     */
    private RectF leftHandle;//选区左边的句柄
    private RectF rightHandle;//选区右边的句柄

    /**
     * Snapshot taken at ACTION_DOWN on a handle: the item being edited and its begin time and
     * duration at that moment. Each move then sets the range from this base instead of adding up
     * small steps.
     */
    private TimeRangeInfo selectedInfo;
    private long beginTime;
    private long duration;

    private String[] colors = new String[]{
            "#F5D9FF",
            "#D9F7FF",
            "#D9E6FF",
            "#FFF1D9",
            "#7FC18D4F",
            "#D9DDE6"
    };

    /**
     * Horizontal offset applied to all drawing in onDraw; touch x values are reduced by it before
     * hit testing.
     */
    private int paddingLeft;//左侧间距

    /**
     * Thumbnails keyed by item id; entries are never removed, so an id keeps its first non-null
     * thumbnail even after setData supplies new items.
     */
    private HashMap<String, Bitmap> bitmapCache;//缩微图

    /**
     * Posted 500 ms after a non-handle press; if it runs before ACTION_UP or a large move cancels
     * it, the release changes no selection.
     */
    private Runnable pressTimeoutTask = new Runnable() {
        @Override
        public void run() {
            //按住超时后，抬起时不再作为点击处理
            selectedIndex = -4;
        }
    };

    /**
     * Both maps are cleared at the start of every onDraw and rebuilt during layout; each value is
     * the last row handed out for that key, before the sticker and text-line offsets are added.
     */
    private HashMap<String, Integer> sceneRowMap = new HashMap<>();//保存键为sceneid的时间段的位置
    private HashMap<String, Integer> groupRowMap = new HashMap<>();//保存键为groupId的时间段的位置

    public TimeRangeInfoListView(Context context) {
        super(context);
        initPaints();
    }

    public TimeRangeInfoListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    public TimeRangeInfoListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 根据时间段信息获得颜色值
     *
     * @param info
     * @return
     */
    private String getColorForInfo(TimeRangeInfo info) {
        // Falls back to the first colour, which also covers stickers whose scene id matches
        // neither checked value.
        String color = colors[0];
        if (info instanceof TextHandDrawInfo) {
            color = colors[0];
        } else if (info instanceof PicHandDrawInfo) {
            color = colors[1];
        } else if (info instanceof SvgHandDrawInfo) {
            color = colors[2];
        } else if (info instanceof StickerRangeInfo) {
            if (TextUtils.equals(info.getSceneId(), "scene_id_0")) {
                color = colors[3];
            } else if (TextUtils.equals(info.getSceneId(), "scene_id_1")) {
                color = colors[4];
            }
        } else if (info instanceof TextLineTimeRangInfo) {
            color = colors[5];
        }
        return color;
    }

    /**
     * Each item's full bar bounds from the last onDraw, keyed by list index and taken before the
     * 5-pixel horizontal inset used for drawing; hitTest reads them.
     */
    private HashMap<Integer, RectF> itemRects = new HashMap<>();
    /**
     * 获取时间段的所属组对应的列表位置
     * return -1表示最开始没有加到列表里，暂时做不处理
     * @param info
     * @return
     */
    private int getGroupRow(TimeRangeInfo info) {
        String groupId = info.getGroupId();
        // containsKey is checked first so a missing group returns -1 instead of unboxing a null
        // Integer.
        if (groupRowMap.containsKey(groupId)) {
            return groupRowMap.get(groupId);
        }
        return -1;
    }
    /**
     * 获取时间段的所属场景对应的列表位置
     * @param info
     * @return
     */
    private int getSceneRow(TimeRangeInfo info) {
        String sceneId;
        // All stickers share one key and all text lines another, so each of those kinds gets
        // consecutive rows regardless of scene id; setSceneRow must map keys the same way.
        if (info instanceof StickerRangeInfo) {
            sceneId = "scene_id_sticker";
        } else if (info instanceof TextLineTimeRangInfo) {
            sceneId = "scene_id_text";
        } else {
            sceneId = info.getSceneId();
        }
        if (sceneRowMap.containsKey(sceneId)) {
            return sceneRowMap.get(sceneId);
        }
        return -1;
    }

    private void initPaints() {
        // Called by every constructor; the handle icons are decoded once here because onDraw uses
        // their sizes whenever a bar is selected.
        bitmapCache = new HashMap<>();

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#758195"));
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Captured after the text size is set; onDraw uses its top and bottom to centre text
        // vertically.
        fontMetrics = textPaint.getFontMetricsInt();
        // 填充画笔
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#999999"));
        fillPaint.setStyle(Paint.Style.FILL);

        // 描边画笔
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FD4274"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        leftIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_left_ico);
        rightIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_right_ico);

    }

    /**
     * 获取贴纸（表情）时间段的个数
     *
     * @return
     */
    private int getStickerItemCount() {
        // Counted on every draw; the result is the number of rows reserved above text lines and
        // other items.
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            TimeRangeInfo info = items.get(i);
            if (info instanceof StickerRangeInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取文字多行动画的时间段个数
     *
     * @return
     */
    private int getTextLineItemCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            TimeRangeInfo info = items.get(i);
            if (info instanceof TextLineTimeRangInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each row is 120 pixels tall with a 10-pixel gap, so row n starts at n times 130; for
     * example, row 3 spans 390 to 510.
     */
    private int minItemHeight = 120;
    private int itemPadding = 10;

    /**
     * 根据时间ms获得像素值
     *
     * @param timeMs
     * @return
     */
    private int timeToPixel(long timeMs) {
        // Scales by SceneInfo's pixels-per-second value; at 100 pixels per second, 2500 ms gives
        // 250 pixels. The cast truncates the fraction.
        return (int) (SceneInfo.mWidthPerSecond * timeMs / 1000f);
    }

    /**
     * 根据像素值获得ms值，是timeToPixel的逆函数，带收缩
     *
     * @param pixel
     * @return
     */
    private long pixelToTime(int pixel) {
        // Reverses timeToPixel. The cast drops fractional milliseconds, so a pixel value from
        // timeToPixel may map back to a slightly different time.
        return (long) (pixel * 1000 / SceneInfo.mWidthPerSecond);
    }

    /**
     * 测试点击是否在左右拖拽块上
     *
     * @param x
     * @param y
     * @return
     */
    public boolean isInHandle(float x, float y) {
        // Touch x is in view space, while the handle rectangles were recorded after the canvas was
        // shifted by paddingLeft.
        x -= paddingLeft;

        boolean ret = false;
        if (leftHandle != null) {
            float left = leftHandle.left;//当然要跟图标的实际大小相关了
            float right = leftHandle.right;
            float top = leftHandle.top;
            float bottom = leftHandle.bottom;
            // Strict comparisons exclude the rectangle edges. Unlike hitTest, this only reports a
            // hit and leaves selectedIndex untouched.
            if (x > left && x < right && y > top && y < bottom) {
                //触摸到了左侧selector
                ret = true;
            }
        }
        if (rightHandle != null) {
            float left = rightHandle.left;
            float right = rightHandle.right;
            float top = rightHandle.top;
            float bottom = rightHandle.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                //触摸到了右侧selector
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 处理触摸事件：选中时间段，或拖动左右拖拽块修改时间范围
     *
     * @param event
     * @return
     */
    public boolean handleTouch(MotionEvent event) {
        boolean ret = false;

        int action = event.getAction();


        // The position is taken from raw screen coordinates minus this view's screen location, so
        // an event forwarded from another view is still measured in this view's space.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        // getAction is not masked, so secondary-pointer down and up events carry a pointer index
        // in the high bits. They match none of the cases and fall to default, which resets the
        // press.
        switch (action) {

            case MotionEvent.ACTION_DOWN: {

                // Reset before hitTest, which overwrites selectedIndex with the handle code or
                // item index it finds.
                selectedIndex = -1;

                // Drops any timeout left over from an earlier press.
                handler.removeCallbacksAndMessages(null);

                downX = x;
                downY = y;


                if (hitTest(x, y)) {
                    // For a handle press, the item to edit is the first one whose selected flag is
                    // set, and its range is frozen here as the base for every move.
                    if (selectedIndex == -2 || selectedIndex == -3) {
                        //选中了左侧或者右侧拖拽块
                        for (int i = 0; i < items.size(); i++) {
                            TimeRangeInfo rangeInfo = items.get(i);
                            if (rangeInfo.isSelected()) {
                                selectedInfo = rangeInfo;
                                beginTime = rangeInfo.getBeginTime();
                                duration = rangeInfo.getDuration();
                                break;
                            }
                        }
                    } else if (selectedIndex > -1) {
                        // A press on an item counts as a tap only if it is released within 500 ms.
                        handler.postDelayed(pressTimeoutTask, 500);
                    }
                } else {
                    selectedIndex = -1;
                    // Empty space is timed too, so a long press on nothing does not clear the
                    // selection on release.
                    handler.postDelayed(pressTimeoutTask, 500);
                }

                // Returning true keeps the following move and up events coming to this view.
                ret = true;

            }
            break;

            case MotionEvent.ACTION_MOVE: {

                // Moving more than 20 pixels on either axis turns an item press into -4. Handle
                // codes -2 and -3 are kept so the drag continues. For empty space only the timeout
                // is cancelled and -1 stays, so releasing still clears the selection.
                if (Math.abs(x - downX) > 20 || Math.abs(y - downY) > 20) {

                    handler.removeCallbacksAndMessages(null);
                    if (selectedIndex > -1) {
                        selectedIndex = -4;
                    }
                }

                if (selectedIndex == -2) {
                    //左侧拖动
                    if (selectedInfo != null) {
                        // Example: begin 1000, duration 2000, scene start 500. A drag worth -800
                        // ms would start at 200, so the scene clamp makes it -500 and the range
                        // becomes 500 to 3000. A drag worth +1500 would leave only 500 ms, so the
                        // first clamp makes it 1300 and the range becomes 2300 to 3000. The scene
                        // clamp runs second, so it wins when both apply.
                        long timeChanged = pixelToTime((int) (x - downX));
                        if (duration - timeChanged < 700) {
                            timeChanged = duration - 700;
                        }
                        if (beginTime + timeChanged < selectedInfo.getSceneBeginTimeMs()) {
                            timeChanged = selectedInfo.getSceneBeginTimeMs() - beginTime;
                        }
                        // Only the start moves; the end stays at the snapshot end.
                        selectedInfo.setTimeRange(beginTime + timeChanged, beginTime + duration);
                        if (listener != null) {
                            listener.onTimeRangeChanged(selectedInfo);
                        }
                        invalidate();
                    }
                } else if (selectedIndex == -3) {
                    //右侧拖动
                    if (selectedInfo != null) {
                        // Mirrors the left drag: the end first keeps the duration at least 700 ms,
                        // then is capped at the scene end, which wins when both apply. The start
                        // stays fixed.
                        long timeChanged = pixelToTime((int) (x - downX));
                        if (duration + timeChanged < 700) {
                            timeChanged = 700 - duration;
                        }
                        if (beginTime + duration + timeChanged > selectedInfo.getSceneEndTimeMs()) {
                            timeChanged = selectedInfo.getSceneEndTimeMs() - beginTime - duration;
                        }
                        selectedInfo.setTimeRange(beginTime, beginTime + duration + timeChanged);

                        if (listener != null) {
                            // The listener is told about every move step, not just the final
                            // range.
                            listener.onTimeRangeChanged(selectedInfo);
                        }
                        invalidate();
                    }
                }
                ret = super.onTouchEvent(event);
            }
            break;

            case MotionEvent.ACTION_UP: {
                handler.removeCallbacksAndMessages(null);

                // Only a quick tap on an item or a press on empty space changes the selection.
                // Handle drags and cancelled presses leave the flags as they were.
                if (selectedIndex >= -1) {
                    for (int i = 0; i < items.size(); i++) {
                        TimeRangeInfo item = items.get(i);
                        // Leaves exactly one item selected, or none when selectedIndex is -1.
                        item.setSelected(selectedIndex == i);
                    }
                    if (listener != null) {
                        if (selectedIndex >= 0 && selectedIndex < items.size()) {
                            listener.onItemSelected(items.get(selectedIndex));
                        } else if (selectedIndex == -1) {
                            listener.onItemSelected(null);
                        }
                    }
                }

                // Redraws even when the selection is unchanged, so the bars and handles reflect
                // the latest flags and ranges.
                invalidate();
                ret = super.onTouchEvent(event);
            }
            break;

            default:
                handler.removeCallbacksAndMessages(null);
                // Any other action, such as a cancel, drops the pending timeout and the current
                // press.
                selectedIndex = -1;
                ret = super.onTouchEvent(event);
                break;
        }
        return ret;
    }

    /**
     * 设置时间段所属组在选区中的位置
     * @param info
     * @param row
     */
    public void setGroupRow(TimeRangeInfo info, int row) {
        // A repeated group id overwrites its entry; onDraw only calls this for non-empty ids.
        String groupId = info.getGroupId();
        groupRowMap.put(groupId, row);
    }

    /**
     * 设置选区中的所属场景对应的位置
     * @param info
     * @param row
     */
    public void setSceneRow(TimeRangeInfo info, int row) {
        // Keys must match getSceneRow's mapping, or layout lookups would not find the rows stored
        // here.
        String sceneId;
        if (info instanceof StickerRangeInfo) {
            sceneId = "scene_id_sticker";
        } else if (info instanceof TextLineTimeRangInfo) {
            sceneId = "scene_id_text";
        } else {
            sceneId = info.getSceneId();
        }
        sceneRowMap.put(sceneId, row);
    }

    public abstract static class EditListener {
        /**
         * Called on ACTION_UP after a tap, with the tapped item, or with null after a tap on empty
         * space.
         */
        protected abstract void onItemSelected(TimeRangeInfo info);

        /**
         * Called on every move of a handle drag, after the item's range has been updated.
         */
        protected abstract void onTimeRangeChanged(TimeRangeInfo info);
    }

    /**
     * 设置时间段数据
     *
     * @param items
     */
    public void setData(List<? extends TimeRangeInfo> items, EditListener editListener) {
        // The list itself is stored, not copied, and selection flags and ranges are changed on its
        // items directly. postInvalidate allows this to be called from off the UI thread.
        this.items = items;
        listener = editListener;
        postInvalidate();
    }

    /**
     * 测试点击是否在时间段上，如果是，则设置选中对应的时间段
     *
     * @param x
     * @param y
     * @return
     */
    public boolean hitTest(float x, float y) {
        // Handles are tested before bars, so where a handle overlaps a bar, the handle wins.
        x -= paddingLeft;
        if (leftHandle != null) {
            float left = leftHandle.left;//当然要跟图标的实际大小相关了
            float right = leftHandle.right;
            float top = leftHandle.top;
            float bottom = leftHandle.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                //触摸到了左侧selector
                selectedIndex = -2;
                return true;
            }
        }
        if (rightHandle != null) {
            float left = rightHandle.left;
            float right = rightHandle.right;
            float top = rightHandle.top;
            float bottom = rightHandle.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                //触摸到了右侧selector
                selectedIndex = -3;
                return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            // Rectangles come from the last onDraw; an index that has not been drawn yet has no
            // entry and is skipped.
            RectF rectF = itemRects.get(i);
            if (rectF == null) {
                continue;
            }
            float left = rectF.left;
            float right = rectF.right;
            float top = rectF.top;
            float bottom = rectF.bottom;
            if (x > left && x < right && y > top && y < bottom) {
                // When bars overlap, the lowest matching index wins.
                selectedIndex = i;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All drawing is shifted right by paddingLeft and restored at the end.
        canvas.save();

        canvas.translate(paddingLeft, 0);


        // Rows are rebuilt from scratch on each draw in list order, so item order decides which
        // row each item gets.
        sceneRowMap.clear();
        groupRowMap.clear();
        RectF selectRect = null;

        int stickerItemCount = getStickerItemCount();//表情数量
        int scrollItemCount = getTextLineItemCount();//多行字幕数量
        for (int i = 0; i < items.size(); i++) {
            //逐个绘制
            TimeRangeInfo info = items.get(i);
            //如果当前场景还没有被遍历，这里应该为所有的添加行数都加一
            int row;
            // Items that share a non-empty group id all use the row the first of them got. Every
            // other item takes the row after the last one used by its scene key. Because
            // getSceneRow returns -1 for an unseen key, the first item of each key lands on row 0.
            boolean hasGroup = !TextUtils.isEmpty(info.getGroupId());
            if (hasGroup) {
                int groupRow = getGroupRow(info);
                if (groupRow >= 0) {
                    row = groupRow;
                } else {
                    row = getSceneRow(info);
                    row++;
                    setGroupRow(info, row);
                    setSceneRow(info, row);
                }
            } else {
                row = getSceneRow(info);
                row++;
                setSceneRow(info, row);
            }

            // Offsets stack the kinds: stickers first, then text lines, then everything else. With
            // 2 stickers and 1 text line, the stickers get rows 0 and 1, the text line row 2, and
            // the first picture in a scene row 3.
            if (info instanceof TextLineTimeRangInfo) {//实际上每个多行字幕均单独做一行
                row += stickerItemCount;
            } else if (!(info instanceof StickerRangeInfo)) {//其余类型，typebox，提笔，矢量动画
                row += stickerItemCount;
                row += scrollItemCount;
            }

            int left = timeToPixel(info.getBeginTime());
            int right = timeToPixel(info.getBeginTime() + info.getDuration());
            int top = row * (minItemHeight + itemPadding);
            int bottom = top + minItemHeight;
            // The stored rectangle is the full bar; the drawn shape below is inset by 5 pixels on
            // each side.
            itemRects.put(i, new RectF(left, top, right, bottom));
            RectF round = new RectF(left + 5, top, right - 5, bottom);
            String color = getColorForInfo(info);

            fillPaint.setColor(Color.parseColor(color));

            canvas.drawRoundRect(round, 10, 10, fillPaint);
            float textBaseLineY;

            if (info instanceof TextLineTimeRangInfo) {

                String text = ((TextLineTimeRangInfo) info).getLineInfo().getStr();
                // Places the baseline so the text is vertically centred on the bar's upper quarter
                // line, using the font's top and bottom; the second line is centred on the lower
                // quarter line.
                textBaseLineY = round.top + round.height() / 4 - (fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.save();
                // Clipping keeps long text from spilling past the bar.
                canvas.clipRect(round);
                canvas.drawText(text, round.left + 10, textBaseLineY, textPaint);
                String animationName = info.getAnimationName();
                textBaseLineY = round.bottom - round.height() / 4 - (fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.drawText(animationName, round.left + 10, textBaseLineY, textPaint);
                canvas.restore();
            } else if (info instanceof TextHandDrawInfo) {
                String text = ((TextHandDrawInfo) info).getLineInfo().getStr();
                textBaseLineY = round.top + round.height() / 4 - (fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.save();
                canvas.clipRect(round);
                canvas.drawText(text, round.left + 10, textBaseLineY, textPaint);
                String animationName = info.getAnimationName();
                textBaseLineY = round.bottom - round.height() / 4 - (fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.drawText(animationName, round.left + 10, textBaseLineY, textPaint);
                canvas.restore();
            } else if (info instanceof PicHandDrawInfo || info instanceof SvgHandDrawInfo || info instanceof StickerRangeInfo) {

                // Thumbnails are fetched once per id at height 60 and then reused. A null result
                // is not cached, so it is requested again on the next draw.
                Bitmap bitmap = bitmapCache.get(info.getId());
                if (bitmap == null) {
                    bitmap = info.getBitmap(60);//缩略图高度
                    if (bitmap != null) {
                        bitmapCache.put(info.getId(), bitmap);
                    }
                }

                if (bitmap != null) {

                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // Fits the thumbnail to height 60 unless that would be wider than the bar, in
                    // which case it is fitted to the bar width. A 120x60 thumbnail draws at 120x60
                    // in a 200-pixel bar, and at 80x40 in an 80-pixel bar.
                    float heightTmp = 60;
                    float widthTmp = round.width();
                    float widthTmp2 = widthTmp * bitmap.getHeight() / bitmap.getWidth();
                    float widthTmp3 = bitmap.getWidth() * heightTmp / bitmap.getHeight();
                    if (round.width() > widthTmp3) {
                        widthTmp = widthTmp3;
                    } else {
                        heightTmp = widthTmp2;
                    }
                    RectF rectF = new RectF(round.left + 5, round.top + 5, round.left + 5 + widthTmp, round.top + 5 + heightTmp);
                    canvas.drawBitmap(bitmap, src, rectF, null);
                }
                canvas.save();
                canvas.clipRect(round);
                String animationName = info.getAnimationName();
                textBaseLineY = round.bottom - round.height() / 4 - (fontMetrics.bottom + fontMetrics.top) / 2;
                canvas.drawText(animationName, round.left + 10, textBaseLineY, textPaint);
                canvas.restore();
            }

            // If several items are flagged, the last one in the list gets the handles.
            if (info.isSelected()) {
                selectRect = round;
            }
        }


        if (selectRect != null) {
            //有选中的item，绘制拖拽块
            Rect src = new Rect(0, 0, leftIcon.getWidth(), leftIcon.getHeight());
            float ratio = selectRect.height() * 1.0f / leftIcon.getHeight();//参与运算的至少得有一个数是浮点数
            float widthTmp = leftIcon.getWidth() * 1.0f * ratio;
            RectF handle = new RectF(selectRect.left - widthTmp, selectRect.top, selectRect.left + 5, selectRect.bottom);
            // Stored for hitTest and isInHandle.
            leftHandle = handle;
            canvas.drawBitmap(leftIcon, src, handle, null);

            src = new Rect(0, 0, rightIcon.getWidth(), rightIcon.getHeight());
            widthTmp = rightIcon.getWidth() * 1.0f * ratio;
            handle = new RectF(selectRect.right - 5, selectRect.top, selectRect.right + widthTmp, selectRect.bottom);
            rightHandle = handle;
            canvas.drawBitmap(rightIcon, src, handle, null);
        } else {
            // With no selection the handles are cleared, so a later press cannot hit old handle
            // positions.
            leftHandle = null;
            rightHandle = null;
        }


        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Only read by onDraw and the hit tests; setting it does not trigger a redraw.
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
}
