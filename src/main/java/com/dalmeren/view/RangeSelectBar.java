/*
 * Lets the user pick a time span on a fixed scale from 0 to maxDurationUs by dragging a left
 * handle, a right handle or the whole selected block. Times map linearly onto the width left after
 * padding on each side, through timeToX and xToTime. beginX and endX hold the on-screen state, and
 * beginTimeUs and endTimeUs are recomputed from them after drags. While needsLayout is false, the
 * next onDraw rebuilds beginX and endX from the stored times, which is how the time setters take
 * effect. onDraw also builds the hit rectangles that onTouchEvent tests, so touches only hit
 * something after at least one draw.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

import java.util.Locale;

/**
 * 选择范围
 */
public class RangeSelectBar extends View {
    /**
     * Stored span in microseconds; the defaults select 0 to 3 s of the 30 s scale.
     */
    private long beginTimeUs, endTimeUs = 3_000_000;
    private float padding = 80;
    /**
     * Pixel positions of the span, left padding included; these starting values are replaced on
     * the first draw at a non-zero size.
     */
    private float beginX = padding, endX = padding + 300;

    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint handlePaint;

    private RectF selectRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;

    private ChangeListener changeListener;

    private static final int DRAG_LEFT = 0;
    private static final int DRAG_RIGHT = 1;
    private static final int DRAG_RECT = 2;


    /**
     * One of the DRAG_ constants for the current gesture, or -1 when the touch-down missed.
     */
    private int dragMode = -1;
    private long maxDurationUs = 30_000_000;
    private float touchDownX;
    /**
     * Positions at touch-down; a drag offsets these by the total finger movement rather than step
     * by step.
     */
    private float touchStartBegin, touchStartEnd;

    // 运行时参数
    private boolean needsLayout = false;
    /**
     * Smallest pixel gap allowed between beginX and endX, set in onDraw to twice the drawn width
     * of the right handle so the handles cannot overlap.
     */
    private float handleWidth = 0;

    public RangeSelectBar(Context context) {
        super(context);
        initPaints();
    }

    public RangeSelectBar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RangeSelectBar(final Context context, @Nullable final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public interface ChangeListener{
        public void onRangeChanged(long beginTimeUs, long endTimeUs);
    }

    private Rect measureTextBounds(String text, final Paint paint) {
        Rect result = new Rect();
        float textWidth = paint.measureText(text);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Height comes from the font's ascent and descent, so it is the same for any text at this
        // paint's size.
        int textHeight = fm.descent - fm.ascent;
        result.left = 0;
        result.right = (int) textWidth;
        result.top = 0;
        result.bottom = textHeight;

        return result;
    }
    private void initPaints(){
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#DDDDDD"));

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(8);

        handlePaint = new Paint();
        handlePaint.setColor(Color.parseColor("#FFFFFF"));

        leftHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_right_ico);
    }

    /**
     * With width 1000 and padding 80 the usable width is 840, so 3_000_000 µs of 30_000_000 maps
     * to 84, measured from the left padding.
     */
    private int timeToX(long micros){
        // 微秒转在本控件中的位置
        return (int) ((getWidth()- padding * 2) * micros / maxDurationUs);
    }

    /**
     * Handles are tested before the block because their rectangles lie inside it, so a touch on a
     * handle resizes instead of moving; the strict comparisons exclude edges.
     */
    private int hitHandle(float x, float y) {
        // 在拖动区内返回对应的标识
        if (leftHandleRect != null &&
                x > leftHandleRect.left && x < leftHandleRect.right &&
                y > leftHandleRect.top && y < leftHandleRect.bottom) {
            return DRAG_LEFT;
        } else if (rightHandleRect != null &&
                x > rightHandleRect.left && x < rightHandleRect.right &&
                y > rightHandleRect.top && y < rightHandleRect.bottom) {
            return DRAG_RIGHT;
        } else if (selectRect != null &&
                x > selectRect.left && x < selectRect.right &&
                y > selectRect.top && y < selectRect.bottom) {
            return DRAG_RECT;
        }
        return -1;
    }

    /** 微秒转时间 */
    private String formatSeconds(long micros){
        long millis = micros / 1000;
        long seconds = millis / 1000;

        // Locale.US keeps the decimal point a dot so parseFloat can read the text back; for
        // example 2_500_000 µs formats as 2.50, which then gains a leading zero as 02.50.
        String result = String.format(Locale.US, "%.2f", millis/1000f);

        if(Float.parseFloat(result) < 10){
            result = "0"+result;
        }
        return result + "秒";
    }

    /**
     * Inverse of timeToX: with 840 usable pixels, x = 84 gives 30_000_000 * 84 / 840 = 3_000_000
     * µs.
     */
    private long xToTime(int x) {
        // 位置转微秒
        return (long) (maxDurationUs * x /(getWidth() - padding *2 ));
    }

    public long getBeginTimeUs() {
        // beginX includes the padding, so the padding is removed before converting.
        return xToTime((int) (beginX - padding));
    }

    public long getEndTimeUs() {
        return xToTime((int) (endX - padding));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are zero before layout, and timeToX would then place both handles at the padding.
        if(getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Positions are rebuilt from the times only once after each setter call, so later drags
        // keep their own pixel positions.
        if(!needsLayout) {
            beginX = timeToX(beginTimeUs) + padding;
            endX = timeToX(endTimeUs) + padding;
            needsLayout = true;
        }
        // The bottom 30 px are kept for the time labels.
        int end = canvas.getHeight()-30;

        // Background
        RectF backgroundRect = new RectF(padding, 0, canvas.getWidth() - padding, end);
        canvas.drawRoundRect(backgroundRect, 5, 5, backgroundPaint);

        // Selected Area
        selectRect = new RectF(beginX, 0, endX, end);
        canvas.drawRoundRect(selectRect, 5, 5, handlePaint);

        // Handles
        Rect src = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
        // Each handle bitmap is scaled to the bar height and stretched to 1.5 times its
        // proportional width.
        float ratio = 1f * end / leftHandleBitmap.getHeight();
        float width = leftHandleBitmap.getWidth() * 1.5f * ratio;
        leftHandleRect = new RectF(beginX, 0, beginX + width, end);
        canvas.drawBitmap(leftHandleBitmap, src, leftHandleRect, null);

        src = new Rect(0, 0, rightHandleBitmap.getWidth(), rightHandleBitmap.getHeight());
        ratio = 1f * end / rightHandleBitmap.getHeight();
        width = rightHandleBitmap.getWidth() * 1.5f * ratio;
        rightHandleRect = new RectF(endX - width, 0, endX, end);
        canvas.drawBitmap(rightHandleBitmap, src, rightHandleRect, null); // 图片自己包含白色不同绘制背景
        // Recomputed on every draw, so the drag clamp follows the current bar height.
        handleWidth = width * 2;

        // 绘制中间的矩形边框
        canvas.drawRect(new RectF(beginX + width, 4, endX - width, end - 4), borderPaint);


        // Text
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(20);
        textPaint.setColor(Color.parseColor("#FD4274"));

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        Rect timeRect = measureTextBounds("00:00.00", textPaint);
        // Centres the labels vertically in the strip below the bar, using the font metrics to
        // offset from the baseline.
        float yPos = end + timeRect.height()/2 - (fm.bottom+fm.top)/2;
        // The begin label is right-aligned so it ends at the span's left edge; the end label below
        // is left-aligned so it starts at the right edge.
        canvas.drawText(formatSeconds(xToTime((int) (beginX-padding))), beginX, yPos, textPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(formatSeconds(xToTime((int) (endX-padding))), endX, yPos, textPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchStartBegin = beginX;
                touchStartEnd = endX;
                dragMode = hitHandle(x, y);
                // Claiming the down event only on a hit keeps the rest of this gesture coming
                // here; misses fall through to the default handling.
                if(dragMode >= 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Measured from touch-down, so every clamp below is checked against the starting
                // positions.
                final float deltaX = x - touchDownX;
                if(dragMode == DRAG_RECT){
                    float dis = deltaX;
                    // Moving the whole block keeps its width: with padding 80, begin 100, end 400
                    // and deltaX -50, dis becomes -20, giving 80 and 380.
                    if(touchStartBegin + dis < padding){
                        // 到达左边界时不能再拖动
                        dis = padding - touchStartBegin;
                    }
                    if(touchStartEnd + dis > getWidth()-padding){
                        dis = (getWidth()-padding) - touchStartEnd;
                    }
                    beginX = touchStartBegin + dis;
                    endX = touchStartEnd + dis;
                }else if (dragMode == DRAG_LEFT) {
                    float dis = deltaX;
                    if(touchStartBegin + dis < padding){
                        // 到达左边界时不能再拖动
                        dis = padding - touchStartBegin;
                    }
                    // The left handle stops handleWidth short of the right one; likewise the right
                    // handle below stops handleWidth after the left.
                    if(touchStartBegin + dis > touchStartEnd - handleWidth){
                        dis = touchStartEnd - handleWidth - touchStartBegin;
                    }
                    beginX = touchStartBegin + dis;
                } else if (dragMode == DRAG_RIGHT) {
                    float dis = deltaX;
                    if(touchStartEnd + dis > getWidth()- padding){
                        dis = getWidth() - padding - touchStartEnd;
                    }
                    if(touchStartEnd + dis < touchStartBegin + handleWidth){
                        dis = touchStartBegin + handleWidth - touchStartEnd;
                    }
                    endX = touchStartEnd + dis;
                }
                // Both stored times are synced so that, after a later setter clears needsLayout,
                // the end not set is rebuilt from its dragged value.
                if(dragMode >= 0) {
                    beginTimeUs = getBeginTimeUs();
                    endTimeUs = getEndTimeUs();
                }
                // The listener hears every MOVE and UP that reaches here, whether or not a handle
                // is being dragged, with times read from the current pixel positions.
                if(changeListener != null) {
                    changeListener.onRangeChanged(getBeginTimeUs(), getEndTimeUs());
                }
                break;
        }

        // Redraws after every event so handles and labels follow the finger.
        invalidate();

        return super.onTouchEvent(event);
    }

    /** 设置显示开始时间 */
    public void setBeginTimeUs(long beginTimeUs){
        // Takes effect at the next draw, through needsLayout; setting it neither redraws nor
        // notifies the listener.
        this.beginTimeUs = beginTimeUs;
        needsLayout = false;
    }
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /** 设置显示结束时间 */
    public void setEndTimeUs(long endTimeUs){
        // Like setBeginTimeUs, applied only at the next draw and without notifying the listener.
        this.endTimeUs = endTimeUs;
        needsLayout = false;
    }
}
