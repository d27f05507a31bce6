/*
 * Draws only four L-shaped corner marks along the view's edges, like a selection frame. Arm
 * length, stroke width and colour come from XML attributes with defaults, and drawing uses the
 * size recorded in onSizeChanged.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalmeren.ui.R;

/**
 * 四个角，绘制四个角框， 形状选择框
 */
public class FourRoundView extends View {

    /**
     * Zero until the first onSizeChanged; while it is zero, every mark collapses onto the origin.
     */
    private int viewWidth, viewHeight;
    private float lineLength, strokeWidth;

    private int lineColor;
    private Paint paint;


    public FourRoundView(Context context) {
        this(context, null);
    }

    public FourRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FourRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FourRoundView);
        // The lineWidth attribute sets the arm length. The defaults are 20dp arms, a 10dp stroke
        // and red.
        lineLength = typedArray.getDimension(R.styleable.FourRoundView_lineWidth, dpToPx(20));
        strokeWidth = typedArray.getDimension(R.styleable.FourRoundView_strokeWidth, dpToPx(10));
        lineColor = typedArray.getColor(R.styleable.FourRoundView_lineColor, Color.RED);
        // The array is recycled once read, since the values now live in fields and the paint.
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
    }

    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.75 is
        // 17.5, and 18.0 truncates to 18.
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each corner gets a horizontal and a vertical arm that meet at the corner point. Strokes
        // are centred on the edge lines, so only half the stroke width lies within the view.
        canvas.drawLine(0, 0, lineLength, 0, paint);
        canvas.drawLine(0, 0, 0, lineLength, paint);

        // Next come bottom-left, then top-right, then bottom-right, each placed from the recorded
        // width and height.
        canvas.drawLine(0, viewHeight - lineLength, 0, viewHeight, paint);
        canvas.drawLine(0, viewHeight, lineLength, viewHeight, paint);

        canvas.drawLine(viewWidth - lineLength, 0, viewWidth, 0, paint);
        canvas.drawLine(viewWidth, 0, viewWidth, lineLength, paint);

        canvas.drawLine(viewWidth, viewHeight - lineLength, viewWidth, viewHeight, paint);
        canvas.drawLine(viewWidth - lineLength, viewHeight, viewWidth, viewHeight, paint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only records the size; onDraw reads it to place the right and bottom marks.
        viewWidth = w;
        viewHeight = h;

    }
}
