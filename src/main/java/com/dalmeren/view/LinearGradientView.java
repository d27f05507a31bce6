/*
 * Draws a rounded rectangle filled with a two-colour linear gradient, with optional centred text
 * on top. The constructor reads colours, corner radius, text and direction from XML attributes.
 * onSizeChanged builds the bounds and the gradient for the current size and direction, and onDraw
 * paints them. Changing the direction after layout rebuilds the gradient by calling onSizeChanged
 * again.
 */
package com.dalmeren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalmeren.ui.R;

/**
 * 支持渐变背景和居中文字的 View
 */

public class LinearGradientView extends AppCompatImageView {
    private LinearGradient gradient;
    private int defaultColorStart = Color.parseColor("#E5E5E5");
    private int defaultColorEnd = Color.parseColor("#484848");
    private int defaultPressStart = Color.parseColor("#CDD7FB");
    private int defaultPressEnd = Color.parseColor("#DFE0E7");

    private int colorStart;
    private int colorEnd;

    private float round;
    private String btnText;
    private int btnTextColor;
    private float btnTextSize;

    private RectF bounds;
    private Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint();

    private int direction;

    /**
     * Colours used for the gradient, copied from colorStart and colorEnd; with null attrs both
     * stay 0, so the fill is transparent.
     */
    private int startColor;
    private int endColor;

    /**
     * With null attrs the fields keep Java defaults: no text, radius 0, direction 0 and zero
     * colours.
     */
    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LinearGradientView);
            colorStart = array.getColor(R.styleable.LinearGradientView_colorStart, defaultColorStart);
            colorEnd = array.getColor(R.styleable.LinearGradientView_colorEnd, defaultColorEnd);
            round = array.getDimension(R.styleable.LinearGradientView_round, dpToPx(context, 10f));
            array.getBoolean(R.styleable.LinearGradientView_clickEffect, false);
            array.getColor(R.styleable.LinearGradientView_colorPressStart, defaultPressStart);
            array.getColor(R.styleable.LinearGradientView_colorPressEnd, defaultPressEnd);

            btnText = array.getString(R.styleable.LinearGradientView_btnText);
            btnTextColor = array.getColor(R.styleable.LinearGradientView_btnTextColor, getResources().getColor(R.color.black));
            btnTextSize = array.getDimension(R.styleable.LinearGradientView_btnTextSize, 16f);
            direction = array.getInt(R.styleable.LinearGradientView_direction, 0);

            startColor = colorStart;
            endColor = colorEnd;

            array.recycle();
        }

        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * dp值转为px值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is set on every draw because setDirection may have replaced the gradient.
        gradientPaint.setShader(gradient);
        if (bounds != null) {
            canvas.drawRoundRect(bounds, round, round, gradientPaint);
        }

        // 绘制文字
        if (!TextUtils.isEmpty(btnText)) {
            textPaint.setTextSize(btnTextSize);
            textPaint.setColor(btnTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the text vertically within bounds: on a 100 px tall view with top -30 and
            // bottom 8, y = 0 + (100 - 8 - 30)/2 + 30 = 61. This needs bounds, which exist only
            // after the first size change.
            float y = bounds.top + ((bounds.bottom - bounds.top - fontMetrics.bottom) + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(btnText, canvas.getWidth() / 2, y, textPaint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        // 渐变方向：0 竖直，1 对角线，2 水平
        if (direction == 0) {
            // A direction outside 0 to 2 keeps the previous gradient, or none if none was built
            // yet.
            gradient = new LinearGradient(0, 0, 0, h, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        } else if (direction == 1) {
            gradient = new LinearGradient(0, 0, w, h, startColor, endColor, Shader.TileMode.CLAMP);
        } else if (direction == 2) {
            gradient = new LinearGradient(0, 0, w, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Once the view has a size, the gradient is rebuilt here; otherwise it is built in onSizeChanged.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        if (bounds != null) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Null or empty text is ignored, so this can replace the text but not clear it.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnText = text;
            invalidate();
        }
    }

}
