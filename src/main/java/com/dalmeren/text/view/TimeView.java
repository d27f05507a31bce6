/*
 * Draws a single line of time text, "00:00:00" by default, in a custom font loaded from assets.
 * When the size is not exact, onMeasure sizes the view to the text: the width comes from
 * measureText and the height from the text bounds, each capped by any AT_MOST limit. setTimeStr
 * replaces the text and only requests a redraw, so the measured size stays the one computed from
 * the text at the last layout pass.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalmeren.ui.R;
import com.dalmeren.util.DpUtil;

public class TimeView extends View {
    private String timeText = "00:00:00";
    private Paint textPaint;
    /**
     * Given in dp and converted to pixels in init.
     */
    private int textSize = 40;
    private int textColor;
    private Rect textBounds;
    private Context context;
    private int height;

    public TimeView(Context context) {
        super(context);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textBounds = new Rect();
        this.context = context;
        textSize = DpUtil.dp2px(context, textSize);
        textColor = ContextCompat.getColor(this.context, R.color.color22);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Typeface.createFromAsset throws if the font file cannot be found in the app's assets.
        Typeface custom = Typeface.createFromAsset(this.context.getAssets(), "DINMittelschrift-Alternate.otf");
        textPaint.setTypeface(custom);
    }

    /**
     * EXACTLY uses the given size. In any other mode, the height is the bounding-box height of the
     * current text, limited to specSize under AT_MOST.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 1;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
            result = textBounds.height();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Follows the same rule as measureHeight, but uses the text's advance width from measureText.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 1;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) textPaint.measureText(timeText);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(timeText)) {
            return;
        }
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        // The baseline is placed at the bounds height, so the top of the glyphs lines up with the
        // top of the view when no glyph descends below the baseline.
        canvas.drawText(timeText, 0, textBounds.height(), textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setTimeStr(String timeStr) {
        this.timeText = timeStr;
        postInvalidate();
    }
}
