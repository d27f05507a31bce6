/*
 * Draws a countdown badge: a filled gradient circle with centred time text, inside a ring whose
 * plain background is partly overlaid by a gradient arc showing progress. initPaints builds the
 * paints once from the constructors. onSizeChanged fixes a square drawing size and rebuilds the
 * gradient shaders, which depend on that size. setTimeAndProgress updates the text and arc and
 * requests a redraw.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalmeren.ui.R;
import com.dalmeren.util.DpUtil;

/**
 * 倒计时控件：渐变色圆环进度条，中间是渐变色圆形和时间文字
 */

public class CountTimeView extends View {

    private Context context;
    //画布宽高
    private int viewHeight;
    private int viewWidth;
    //中间圆的半径
    private float radius;
    //中间圆半径在宽度1/4基础上的增量
    private float radiusOffset = 10f;
    //中间背景的圆形画笔
    private Paint circlePaint;
    //渐变色
    private int[] gradientColors = new int[4];
    //渐变位置
    private float[] gradientPositions = new float[4];

    //中间文字
    private String timeText = "00:00";
    /**
     * Holds dp until initPaints converts it in place to pixels.
     */
    private int textSize = 11;//单位是dp
    private int textColor;
    private Paint textPaint;
    private Rect textBounds = new Rect();

    //圆环背景颜色
    private int ringBackgroundColor;
    //圆环背景画笔
    private Paint ringBackgroundPaint;
    //圆环进度条画笔
    private Paint ringProgressPaint;
    /**
     * Fraction of a full turn: 0.25 sweeps 90 degrees.
     */
    private float progress = 0f;//进度
    private float ringStrokeWidth = 6f;//圆环粗细，单位dp
    private RectF ringRect = new RectF();

    public CountTimeView(Context context) {
        super(context);
        initPaints(context);
    }

    public CountTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        //渐变色
        gradientColors[0] = Color.parseColor("#df7897");
        gradientColors[1] = Color.parseColor("#df679c");
        gradientColors[2] = Color.parseColor("#b45cb8");
        gradientColors[3] = Color.parseColor("#aa5dbd");
        gradientPositions[0] = 0.0f;
        gradientPositions[1] = 0.33f;
        gradientPositions[2] = 0.66f;
        gradientPositions[3] = 1f;

        //中部背景的圆形
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //文字画笔
        textSize = DpUtil.dp2px(context, textSize);
        textColor = ContextCompat.getColor(context, R.color.color_white_ffffff);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        //圆环背景画笔
        ringStrokeWidth = DpUtil.dp2px(context, ringStrokeWidth);
        ringBackgroundColor = ContextCompat.getColor(context, R.color.color_gray_c2d2ea);
        ringBackgroundPaint = new Paint();
        ringBackgroundPaint.setColor(ringBackgroundColor);
        ringBackgroundPaint.setStyle(Paint.Style.STROKE);
        ringBackgroundPaint.setStrokeWidth(ringStrokeWidth);
        ringBackgroundPaint.setAntiAlias(true);
        //圆环进度条画笔
        ringProgressPaint = new Paint();
        ringProgressPaint.setAntiAlias(true);
        ringProgressPaint.setStyle(Paint.Style.STROKE);
        ringProgressPaint.setStrokeWidth(ringStrokeWidth);
    }

    public void setTimeAndProgress(String timeText, float progress) {
        this.timeText = timeText;
        this.progress = progress;
        // Uses invalidate, not postInvalidate, so call this on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the centre, so it paints over it wherever they meet.
        drawCenterText(canvas);
        drawProgressRing(canvas);
    }

    /**
     * 绘制中间的渐变圆形，并用getTextBounds求出文字宽高，使文字居中
     *
     * @param canvas
     */
    private void drawCenterText(Canvas canvas) {
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, radius, circlePaint);
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        // Centres the text bounds on the square: in a 200-px square, text 40 px wide and 14 px
        // high is drawn at x 80 with its baseline at 107.
        canvas.drawText(timeText, viewWidth / 2.0f - textBounds.width() / 2.0f, viewHeight / 2.0f + textBounds.height() / 2.0f, textPaint);
    }

    private void drawProgressRing(Canvas canvas) {
        // Inset by half the stroke so the stroke stays inside the square: a 12-px stroke in a
        // 200-px square gives a rect from 6 to 194.
        ringRect.left = ringStrokeWidth / 2.0f;
        ringRect.right = viewWidth - ringStrokeWidth / 2.0f;
        ringRect.top = ringStrokeWidth / 2.0f;
        ringRect.bottom = viewHeight - ringStrokeWidth / 2.0f;
        // Full background circle starting at 12 o'clock; the progress arc then sweeps clockwise
        // over it by progress × 360 degrees, and is skipped at zero.
        canvas.drawArc(ringRect, -90f, 360, false, ringBackgroundPaint);
        // 绘制进度的圆弧
        if (progress != 0) {
            canvas.drawArc(ringRect, -90f, progress * 360, false, ringProgressPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Both sides take the smaller dimension, so drawing happens in a square at the top-left. A
        // 300×200 view draws in 200×200 with radius 200/4 + 10 = 60; the 10 is in pixels, not
        // converted from dp.
        viewHeight = w > h ? h : w;
        viewWidth = w > h ? h : w;
        radius = viewWidth * 1.0f / 4 + radiusOffset;

        // Both shaders run along the diagonal from (0,0) to the square's far corner, so they are
        // rebuilt whenever the size changes.
        circlePaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        ringProgressPaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
