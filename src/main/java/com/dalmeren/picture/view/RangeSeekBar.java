/*
 * A vertical range selector drawn over other content, with a top line and a bottom line, each
 * marked by a slider bitmap, and a translucent mask over the area above the top line and below the
 * bottom line. Touch-down picks a slider by its Y position, and moves drag it through setTopLineY
 * or setBottomLineY. These clamp the line and report it to the listener, while up or cancel
 * releases it. The top line never goes below 0 and the bottom line never exceeds scopeHeight,
 * which starts at 0, so call setScopeHeight before the bottom line is moved or clamped.
 */
package com.dalmeren.picture.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalmeren.ui.R;

public class RangeSeekBar extends View {

    private Bitmap bottomSliderBitmap;
    private Bitmap bottomSliderPressedBitmap;
    /**
     * Y of the bottom boundary in view pixels; reset to the view height on every size change.
     */
    private int bottomLineY;
    private boolean bottomSliderEnabled;
    private OnSeekBarChangeListener onSeekBarChangeListener;
    // 0: none, 1: top slider, 2: bottom slider
    private int pressedSlider = 0;
    private Paint sliderPaint;
    private Bitmap topSliderBitmap;
    private boolean topSliderEnabled;

    private int topLineY;
    private Bitmap topSliderPressedBitmap;

    /**
     * Upper limit for bottomLineY; not applied to the current lines when changed.
     */
    private int scopeHeight = 0;
    private int lineHeight = 0;
    private int minBitmapHeight = 0;
    /**
     * ARGB value: black with alpha 0xB3, about 70% opaque.
     */
    private int maskColor = 0xB3000000;
    private int maskMargin = 0;
    private Paint maskPaint;
    private RectF topMaskRect;
    private RectF bottomMaskRect;

    /**
     * Uses system display metrics and truncates toward zero, e.g. 10 dp at density 2.0 gives 20
     * px.
     */
    public static int dipToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Both bounds are exclusive: isBetween(5, 5, 10) is false.
     */
    public static boolean isBetween(int value, int min, int max) {
        return value > min && value < max;
    }

    /**
     * The rects' left and right edges are set only when each rect is first created, so they keep
     * the width from the first draw; only top and bottom are refreshed each time.
     */
    private void drawMask(Canvas canvas, boolean isTop) {
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            // maskColor is read here when the paint is first created; setMaskColor updates the
            // paint after that.
            maskPaint.setColor(maskColor);
        }

        if (topMaskRect == null) {
            topMaskRect = new RectF();
            topMaskRect.left = getMaskLeftOrRightMargin();
            topMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
        }
        topMaskRect.top = -1;
        topMaskRect.bottom = topLineY;

        if (bottomMaskRect == null) {
            bottomMaskRect = new RectF();
            bottomMaskRect.left = getMaskLeftOrRightMargin();
            bottomMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
        }
        bottomMaskRect.top = bottomLineY;
        bottomMaskRect.bottom = getHeight();

        if (isTop) {
            canvas.drawRect(topMaskRect, maskPaint);
        } else {
            canvas.drawRect(bottomMaskRect, maskPaint);
        }
    }

    /**
     * Both sliders are centred horizontally using the top bitmap's width, e.g. view 1080 and
     * bitmap 120 give x = 480. The top slider hangs below topLineY, and the bottom slider sits
     * above bottomLineY, so both lie inside the selected range.
     */
    private void drawSlider(Canvas canvas, boolean isTop) {
        if (sliderPaint == null) {
            sliderPaint = new Paint();
        }
        if (isTop) {
            if (pressedSlider == 1) {
                canvas.drawBitmap(topSliderPressedBitmap, (getWidth() - getSlideWidth()) / 2, topLineY - 1, sliderPaint);
            } else {
                canvas.drawBitmap(topSliderBitmap, (getWidth() - getSlideWidth()) / 2, topLineY - 1, sliderPaint);
            }
        } else {
            if (pressedSlider == 2) {
                canvas.drawBitmap(bottomSliderPressedBitmap, (getWidth() - getSlideWidth()) / 2, bottomLineY - getSliderHeight() + 1, sliderPaint);
            } else {
                canvas.drawBitmap(bottomSliderBitmap, (getWidth() - getSlideWidth()) / 2, bottomLineY - getSliderHeight() + 1, sliderPaint);
            }
        }
    }

    /**
     * Zero marks "not yet computed"; the value is cached after the first call.
     */
    private int getLineHeight() {
        if (lineHeight == 0) {
            lineHeight = dipToPx(1) + 1;
        }
        return lineHeight;
    }

    private int getMaskLeftOrRightMargin() {
        if (maskMargin == 0) {
            maskMargin = dipToPx(10);
        }
        return maskMargin;
    }

    /**
     * Minimum gap kept between the two lines, 30 dp, computed once and cached.
     */
    private int getMinBitmapHeight() {
        if (minBitmapHeight == 0) {
            minBitmapHeight = dipToPx(30);
        }
        return minBitmapHeight;
    }

    /**
     * Both sliders are measured by the top bitmap, so both hit-testing and bottom-slider placement
     * assume equal sizes.
     */
    private int getSlideWidth() {
        return topSliderBitmap.getWidth();
    }

    private int getSliderHeight() {
        return topSliderBitmap.getHeight();
    }

    /**
     * Each hit zone extends two slider heights toward the inside of the range and one outward:
     * with height 40 and topLineY 100, the top slider is hit for y in 61..179. When the zones
     * overlap, a touch in the upper half of the view prefers the bottom slider and one in the
     * lower half prefers the top. Returns 0 when neither zone matches; x is not consulted.
     */
    private int getTouchedSlider(int x, int y) {
        if (y < getHeight() / 2) {
            if (isBetween(y, bottomLineY - getSliderHeight() * 2, bottomLineY + getSliderHeight())) {
                return 2;
            } else if (isBetween(y, topLineY - getSliderHeight(), topLineY + getSliderHeight() * 2)) {
                return 1;
            }
        } else {
            if (isBetween(y, topLineY - getSliderHeight(), topLineY + getSliderHeight() * 2)) {
                return 1;
            } else if (isBetween(y, bottomLineY - getSliderHeight() * 2, bottomLineY + getSliderHeight())) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Runs from the constructor, so all four slider bitmaps exist before any draw or touch; top
     * uses stitch_seek_down and bottom stitch_seek_up.
     */
    private void loadBitmaps(Context context) {
        Resources res = context.getResources();
        topSliderBitmap = BitmapFactory.decodeResource(res, R.drawable.stitch_seek_down, null);
        topSliderPressedBitmap = BitmapFactory.decodeResource(res, R.drawable.stitch_seek_down, null);
        bottomSliderBitmap = BitmapFactory.decodeResource(res, R.drawable.stitch_seek_up, null);
        bottomSliderPressedBitmap = BitmapFactory.decodeResource(res, R.drawable.stitch_seek_up, null);
        BitmapFactory.decodeResource(res, R.drawable.stitch_line, null);
    }

    /**
     * Clamp order matters: start is floored at 0, end capped at scopeHeight, then top is pulled up
     * to leave minBitmapHeight+1, then top is floored at 0 again. E.g. with min 90 and scope 1000,
     * (950, 1200) gives bottom 1000 and top 909. Both listener callbacks fire with isTouch true.
     */
    public void setSelectedRange(int startY, int endY) {
        topLineY = startY;
        bottomLineY = endY;
        if (startY < 0) {
            topLineY = 0;
        }
        if (endY >= scopeHeight) {
            bottomLineY = scopeHeight;
        }
        if (topLineY >= bottomLineY - getMinBitmapHeight()) {
            topLineY = bottomLineY - getMinBitmapHeight() - 1;
        }
        if (topLineY < 0) {
            topLineY = 0;
        }
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onTopLineChanged(this, topLineY, true);
            onSeekBarChangeListener.onBottomLineChanged(this, bottomLineY, true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (topSliderEnabled) {
            drawSlider(canvas, true);
            drawMask(canvas, true);
        }
        if (bottomSliderEnabled) {
            drawSlider(canvas, false);
            drawMask(canvas, false);
        }
        // Requests another frame on every draw, so the view keeps redrawing; this is how setter
        // changes, which do not invalidate, reach the screen.
        invalidate();
    }

    /**
     * Only the bottom line follows the new height; topLineY and the cached mask edges are left as
     * they were.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        bottomLineY = height;
    }

    /**
     * Always returns true, so the view keeps getting the rest of a gesture even when the down
     * event missed both sliders.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSlider = getTouchedSlider((int) touchX, (int) touchY);
                if (pressedSlider != 0) {
                    // Stops a scrolling parent from taking over the drag once a slider is grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onSliderTouch(pressedSlider == 1, true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSlider == 1) {
                    // The top slider is drawn below its line, so subtracting half its height keeps
                    // the finger at the slider centre; the bottom case adds half for the same
                    // reason.
                    setTopLineY((int) (touchY - getSliderHeight() / 2));
                } else if (pressedSlider == 2) {
                    setBottomLineY((int) (touchY + getSliderHeight() / 2));
                }
                break;
            // The release callback fires only if a slider was grabbed, but intercepting is
            // re-enabled in every case.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onSeekBarChangeListener != null && pressedSlider != 0) {
                    onSeekBarChangeListener.onSliderTouch(pressedSlider == 1, false);
                }
                pressedSlider = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * The minimum gap is applied before the scopeHeight cap, so the cap wins: with topLineY 950,
     * min 90 and scope 1000, any y gives 1000, a gap below the minimum.
     */
    public void setBottomLineY(int y) {
        bottomLineY = y;
        if (y < topLineY + getMinBitmapHeight()) {
            bottomLineY = topLineY + getMinBitmapHeight() + 1;
        }
        if (bottomLineY >= scopeHeight) {
            bottomLineY = scopeHeight;
        }
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onBottomLineChanged(this, bottomLineY, true);
        }
    }

    public void setBottomSliderEnable(boolean enable) {
        bottomSliderEnabled = enable;
        invalidate();
    }

    /**
     * No invalidate here; the continuous redraw in onDraw picks up the new colour.
     */
    public void setMaskColor(int color) {
        maskColor = color;
        if (maskPaint != null) {
            maskPaint.setColor(color);
        }
    }

    /**
     * 滑动基准线发生变化回调
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        onSeekBarChangeListener = listener;
    }

    public void setScopeHeight(int scopeHeight) {
        this.scopeHeight = scopeHeight;
    }

    /**
     * The gap is enforced before the floor at 0, so the floor wins when bottomLineY is below
     * minBitmapHeight+1.
     */
    public void setTopLineY(int y) {
        topLineY = y;
        if (y >= bottomLineY - getMinBitmapHeight()) {
            topLineY = bottomLineY - getMinBitmapHeight() - 1;
        }
        if (topLineY < 0) {
            topLineY = 0;
        }
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onTopLineChanged(this, topLineY, true);
        }
    }

    public void setTopSliderEnable(boolean enable) {
        topSliderEnabled = enable;
        invalidate();
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadBitmaps(context);
    }

    /**
     * Every caller in this class passes isTouch as true, including setSelectedRange.
     */
    public interface OnSeekBarChangeListener {

        void onTopLineChanged(RangeSeekBar rangeSeekBar, int topLineY, boolean isTouch);

        void onBottomLineChanged(RangeSeekBar rangeSeekBar, int bottomLineY, boolean isTouch);

        void onSliderTouch(boolean isTop, boolean isTouchDown);
    }
}
