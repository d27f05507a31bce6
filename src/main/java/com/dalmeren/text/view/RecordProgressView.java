/*
 * Draws a horizontal progress bar: a light gray track fills the view, and over it a rectangle runs
 * from the left edge with a width equal to the progress fraction of the view width. The fill uses
 * a four-color, left-to-right gradient that is rebuilt for the full width whenever the size
 * changes. Growing progress therefore uncovers more of a fixed gradient instead of stretching it.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RecordProgressView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private int width;
    private int height;
    private double progress;
    private LinearGradient gradient;

    private int[] gradientColors = new int[4];

    public RecordProgressView(Context context) {
        super(context);
        progress = 0;
        initPaints(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0;
        initPaints(context);
    }

    private void initPaints(Context context) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#EEF1F6"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);


        gradientColors[0] = Color.parseColor("#FFE068");
        gradientColors[1] = Color.parseColor("#FF5191");
        gradientColors[2] = Color.parseColor("#2F69FF");
        gradientColors[3] = Color.parseColor("#2F8AFF");

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // Progress is read as a fraction of the width; for example, 0.25 on a 400 px wide view
        // fills 100 px.
        canvas.drawRect(0, 0, (float) (width * progress), height, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {


        this.width = w;
        this.height = h;


        gradient = new LinearGradient(0, height / 2.0f, width, height / 2.0f, gradientColors, null, Shader.TileMode.CLAMP);

        progressPaint.setShader(gradient);


        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        // postInvalidate allows progress to be set from a non-UI thread.
        postInvalidate();
    }
}
