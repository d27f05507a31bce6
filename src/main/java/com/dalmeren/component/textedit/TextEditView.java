/*
 * Renders a vertically scrolling subtitle timeline and turns touches into scrolling, item dragging
 * and taps. Drawing happens in a 600-unit-wide space scaled to the view width and shifted down by
 * topOffset, while scrollOffset, from 0 down to minus totalWidth, moves the timeline and every
 * CenterTextView. setParams must be called before subtitles are set, since layout and time math
 * read its EditParams. A touch waits in judging mode; moving past the touch slop starts sliding,
 * which scrolls the view or, if the long-press timer fired first, drags the pressed item to a new
 * time.
 */
package com.dalmeren.component.textedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TextEditView extends View {
    private Context context;
    private float touchSlop;
    /**
     * Room in canvas units above time 0 for the add row.
     */
    private int topOffset = 100;
    private float scrollOffset = 0;
    private EditParams params;
    private CenterTextView pressedView;
    /**
     * Part code from hitTest for the item under the finger at touch down.
     */
    private int pressedPart;
    private int pressedIndex;
    private int handleWidth;
    private TimeLineView timeLineView;
    private List<CenterTextView> textViews;
    private EventListener listener;
    /**
     * Turns on antialiasing and bitmap filtering for every draw, since the canvas is scaled.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // 1：判定中 2：滑动中
    private int touchMode = 1;
    /**
     * Last handled touch y in canvas units; moves are passed on as deltas from it.
     */
    private float lastTouchY = 0;
    private boolean longPressed = false;
    private Vibrator vibrator;
    private Handler handler = new Handler();
    private RectF addRect;
    private Paint iconPaint;
    private Bitmap addIcon;
    private int iconSize;

    public TextEditView(Context context) {
        this(context, null);
    }

    public TextEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns a finger delta into the pressed item's new start second, clamped to 0..duration: a
     * start of 2 s and a delta of -300 give -1, which becomes 0; with duration 30, a result of 31
     * becomes 30. pressedView must be set.
     */
    private float clampOffset(float offset) {
        float time = pressedView.timeAtOffset(offset); //时间范围是0~duration
        float fixedTime = time;
        if (fixedTime < 0) fixedTime = 0;
        if (fixedTime >= params.getDuration()) fixedTime = params.getDuration(); //边界限制

        // first and last case
        if (pressedIndex == 0 || pressedIndex == textViews.size() - 1) {
            if (pressedIndex == 0 && time < 0) fixedTime = 0;
            if (pressedIndex == textViews.size() - 1 && time >= params.getDuration()) {
                fixedTime = params.getDuration();
            }
        }
        return fixedTime;
    }

    /**
     * Runs after the system long-press timeout unless a move past the slop or the release cancels
     * it first. Once it runs, sliding drags the pressed item instead of scrolling, and the release
     * is not treated as a tap.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
        }
    };

    /**
     * y is a delta in canvas units since the last handled touch event.
     */
    private void scrollBy(float y, boolean ended) {
        if (longPressed && pressedView != null) {
            // Drag mode: the item follows the finger at 100 units per second and the listener gets
            // every step.
            float t = clampOffset(y);
            pressedView.updateLayout(t);
            if (listener != null) {
                listener.onSubtitleMoved(ended, t, pressedIndex, pressedView.getSubtitle());
            }
        } else {
            // Scrolling keeps scrollOffset within -totalWidth..0: a downward delta moves it toward
            // 0 and stops there, an upward one stops at -totalWidth. Progress is the scrolled
            // fraction, so -750 of 3000 gives 0.25.
            if (y > 0) {
                if (scrollOffset + y < 0) {
                    scrollOffset += y;
                } else {
                    scrollOffset = 0;
                }
            } else {
                scrollOffset += y;
                if (scrollOffset <= -params.getTotalWidth()) {
                    scrollOffset = -params.getTotalWidth();
                }
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
            }
            if (listener != null) {
                listener.onProgressChanged(1f * Math.abs(scrollOffset) / params.getTotalWidth());
            }
        }
        invalidate();
    }

    private void init(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textViews = new ArrayList<>();

        // 初始化图标画笔和图标
        addIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_add_edit);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2.0f);

        // Canvas units for the top add row, separate from the handle width in EditParams.
        handleWidth = 40;
        iconSize = 30;
    }

    /**
     * scrollOffset -750 with totalWidth 3000 and duration 30 gives 7.5 seconds.
     */
    private float getCurrentTime() {
        return 1f * Math.abs(scrollOffset) / params.getTotalWidth() * params.getDuration();
    }

    private int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws one vertical line through the merge icon centers: x matches drawConnector's right +
     * 15, and the ends are the midpoints of the first two and the last two bodies. It returns
     * early with fewer than three items and uses the first body's right edge, which updateLayout
     * sets to 480 for every item.
     */
    public void drawCenterLine(Canvas canvas) {
        // 绘制中心线
        if (textViews.size() < 3) {
            return;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.parseColor("#666666"));

        CenterTextView first = textViews.get(0);

        // 保存画布状态
        canvas.save();
        // The line scrolls with the items but, unlike them, ignores nothing else.
        canvas.translate(0, scrollOffset);

        // 找出所有十字架的Y坐标范围
        float topY = (textViews.get(0).getBodyRect().centerY() + textViews.get(1).getBodyRect().centerY()) / 2;
        float bottomY = (textViews.get(textViews.size() - 1).getBodyRect().centerY() + textViews.get(textViews.size() - 2).getBodyRect().centerY()) / 2;
        // 绘制一条连接所有十字架的连续竖线
        canvas.drawLine(first.getBodyRect().right + 15, topY, first.getBodyRect().right + 15, bottomY, paint);

        canvas.restore();
    }

    /**
     * Must run before setSubtitles or setTextWords, since each item's prepareLayout reads these
     * params; it also creates a new TimeLineView that shares them.
     */
    public void setParams(float duration) {
        this.params = new EditParams(duration);
        this.timeLineView = new TimeLineView();
        timeLineView.setParams(params);
    }

    /**
     * Rebuilds every item from the list; unlike setTextWords, the list must be non-null.
     */
    public void setSubtitles(List<Subtitle> subtitles) {
        textViews.clear();
        for (Subtitle temp : subtitles) {
            CenterTextView centerTextView = new CenterTextView(context, temp);
            centerTextView.prepareLayout(params);
            textViews.add(centerTextView);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        // 设置缩放比例
        canvas.save();
        // Maps the 600-unit layout onto the real width: a 1080-pixel view gives scale 1.8, and
        // onTouchEvent divides by the same factor.
        float scale = canvas.getWidth() / 600f;
        canvas.scale(scale, scale);
        canvas.translate(0, topOffset);
        // drawColor fills the whole clip, so the translate does not limit the background.
        canvas.drawColor(Color.parseColor("#222222"));

        // 使用标准宽度进行布局
        float ruleWidth = 600f;

        // The top row sits at topOffset and does not scroll: a line from x 40 to 530 ending at the
        // add icon.
        canvas.drawLine(handleWidth, 0, ruleWidth - handleWidth - iconSize, 0, iconPaint);
        // The add icon is a 30-unit square from x 530 to 560, centered on the row; it is kept for
        // the tap test on release.
        addRect = new RectF(ruleWidth - handleWidth - iconSize, 0 - iconSize / 2f, ruleWidth - handleWidth, iconSize / 2f + 0);
        canvas.drawBitmap(addIcon, null, addRect, iconPaint);
        if (timeLineView != null) {
            timeLineView.drawTimeLine(canvas, scrollOffset);
        }
        drawCenterLine(canvas);
        // Items draw in list order, and each connector is drawn after its item so the merge icon
        // lies over the center line.
        for (int i = 0; i < textViews.size(); i++) {
            CenterTextView textView = textViews.get(i);
            textView.drawView(canvas, scrollOffset);
            if (i > 0) {
                textView.drawConnector(canvas, textViews.get(i - 1), scrollOffset);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (params == null) return false;

        // 获取原始触摸坐标
        float rawX = event.getX();
        float rawY = event.getY();

        // 缩放比例
        float scale = getWidth() / 600f;

        // 将触摸坐标映射到Canvas坐标系
        final float x = rawX / scale;
        // Touch points are divided by the same scale as onDraw, so x and y are in the 600-unit
        // space but still include topOffset and the scroll.
        final float y = rawY / scale;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Searches from the last item back so later items, drawn on top, win; yOffset adds
                // topOffset because drawView's shift comes after onDraw's.
                for (int i = textViews.size() - 1; i >= 0; i--) {
                    CenterTextView textView = textViews.get(i);
                    int hitCode = textView.hitTest(x, y, scrollOffset + topOffset); // 使用映射后的坐标
                    if (hitCode > 0) {
                        pressedPart = hitCode;
                        pressedView = textView;
                        pressedIndex = i;
                        break;
                    }
                }
                lastTouchY = y;
                longPressed = false;
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float yMove = y - lastTouchY;
                // Judging mode: nothing moves until the finger travels at least the touch slop.
                if (touchMode == 1) {
                    if (Math.abs(yMove) >= touchSlop) {
                        // Cancels the pending long-press timer; if it already ran, longPressed
                        // stays true and the slide drags the item.
                        handler.removeCallbacksAndMessages(null);
                        touchMode = 2;
                        lastTouchY = y;
                    }
                } else if (touchMode == 2) {
                    // Each move passes only the delta since the previous one.
                    scrollBy(yMove, false);
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels any pending long press; a slide in progress gets its last delta with
                // ended set, so the listener sees the final position.
                handler.removeCallbacksAndMessages(null);
                if (touchMode == 2) {
                    float deltaY = y - lastTouchY;
                    scrollBy(deltaY, true);
                }
                lastTouchY = 0;
                // Only a plain tap selects on release: the pressed part and index, or, when
                // nothing was hit, the add icon, tested against y minus topOffset because the top
                // row ignores the scroll. The add case sends code 3 with id -1 and a new subtitle
                // at the current scroll time.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && !longPressed && touchMode == 1 && listener != null) {
                    if (pressedView != null) {
                        listener.dispatchSelect(pressedPart, pressedIndex, pressedView.getSubtitle());
                    } else {
                        if (addRect.contains(x, y- topOffset)) {
                            // 使用映射后的坐标进行矩形检测
                            listener.dispatchSelect(3, -1,
                                    Subtitle.create((long) (getCurrentTime() * 1000)));
                        }
                    }
                }
                // Resets the gesture state so the next touch starts in judging mode with no
                // pressed item.
                touchMode = 1;
                pressedView = null;
                pressedIndex = -1;
                longPressed = false;

                break;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * A progress of 7.5 s with duration 30 and totalWidth 3000 gives scrollOffset -750;
     * postInvalidate lets this be called off the UI thread.
     */
    public void setMusicProgress(float progress) {
        // progress in seconds
        if (params != null) {
            scrollOffset = -(params.getTotalWidth() * progress / params.getDuration());
        }
        postInvalidate();
    }

    /**
     * Same rebuild as setSubtitles, but a null list just clears the items.
     */
    public void setTextWords(List<Subtitle> temp) {
        textViews.clear();
        if (temp != null) {
            for (Subtitle o : temp) {
                CenterTextView centerTextView = new CenterTextView(context, o);
                centerTextView.prepareLayout(params);
                textViews.add(centerTextView);
            }
        }
        invalidate();
    }
}
