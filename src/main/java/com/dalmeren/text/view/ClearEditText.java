/*
 * Extends an editable text field with a clear icon drawn at its bottom-right corner whenever it
 * holds text; lifting a finger over that icon empties the field. A text watcher keeps hasText
 * current and requests a redraw, onDraw paints the bitmap only while hasText is true, and
 * onTouchEvent checks the same corner before clearing. onMeasure records the measured size in
 * viewWidth and viewHeight, which both drawing and hit testing read, so the icon position depends
 * on a measure pass having run.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalmeren.ui.R;

public class ClearEditText extends AppCompatEditText {
    private int viewWidth;
    private int viewHeight;
    private Bitmap clearBitmap;
    private boolean hasText;
    /**
     * Gap in pixels between the icon and the right and bottom edges, used by both drawing and hit
     * testing.
     */
    private float iconPadding = 20;
    private Paint paint;

    public ClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Decoded once per instance; every draw and tap check reads its width and height.
        clearBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_cleanall);
        paint = new Paint();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so pasting or setText("") toggles the icon too;
                // invalidate() makes onDraw pick up the change.
                hasText = !TextUtils.isEmpty(s);
                invalidate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasText) {
            Rect src = new Rect(0, 0, clearBitmap.getWidth(), clearBitmap.getHeight());
            // Worked case: a 400x120 view, a 48x48 icon and padding 20 give left 332, top 52,
            // right 380, bottom 100; getScrollY() is added to the vertical edges so the icon stays
            // at the visible bottom when the text scrolls.
            RectF dest = new RectF(viewWidth - clearBitmap.getWidth() - iconPadding, viewHeight - clearBitmap.getHeight() - iconPadding + getScrollY(), viewWidth - iconPadding, viewHeight - iconPadding + getScrollY());
            canvas.drawBitmap(clearBitmap, src, dest, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        // EXACTLY takes the given size, AT_MOST caps it at 100 px, and UNSPECIFIED uses 100 px;
        // e.g. wrap_content inside a 300 px parent arrives as AT_MOST 300 and measures 100.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(100, widthSpecSize);
            } else {
                width = 100;
            }
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(100, heightSpecSize);
            } else {
                height = 100;
            }
        }
        // Stored for onDraw and onTouchEvent, which place the icon from these values rather than
        // from getWidth() and getHeight().
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hasText) {
                // The tap box is icon-sized and inset by iconPadding from the view's bottom-right
                // corner in view coordinates, matching the drawn icon.
                if (event.getX() > viewWidth - clearBitmap.getWidth() - iconPadding && event.getX() < viewWidth - iconPadding && event.getY() > viewHeight - clearBitmap.getHeight() - iconPadding && event.getY() < viewHeight - iconPadding) {
                    setText("");
                }
            }
        }
        // Always passes the event on, so a tap on the icon also reaches the normal editing
        // handling.
        return super.onTouchEvent(event);
    }
}
