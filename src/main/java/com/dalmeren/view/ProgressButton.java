/*
 * Draws a button whose background becomes a progress track while an integer progress value moves
 * between minProgress and maxProgress, then returns to the plain button look once full. Three
 * GradientDrawables take their colours and corner radius from XML attributes: the button
 * background, the track background and the fill. setProgress swaps in the track background and
 * invalidates. onDraw paints the fill inset by margin. When progress reaches maxProgress, it
 * restores the button background and latches completed, after which setProgress does nothing.
 */
package com.dalmeren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dalmeren.ui.R;

public class ProgressButton extends AppCompatButton {
    private int progress;
    private float cornerRadius = 0;
    private float margin = 0;
    private int maxProgress = 100;
    private int minProgress = 0;
    private int buttonColor = Color.parseColor("#e0e0e0");
    private int progressColor = Color.parseColor("#80cc33");
    private int progressBackColor = Color.parseColor("#e0e0e0");
    private GradientDrawable buttonDrawable;           // 按钮
    private GradientDrawable progressBackDrawable;     // 进度按钮背景
    private GradientDrawable progressDrawable;         // 当前进度
    /**
     * Latched by onDraw when the fill reaches maxProgress and reset only in applyAttributes, so
     * further setProgress calls are ignored.
     */
    private boolean completed;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);

    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs){
        progressBackDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        buttonDrawable = new GradientDrawable();

        // Each value falls back to the field default above when the attribute is absent; the array
        // is recycled in finally even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            margin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin,margin);

            cornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius, cornerRadius);

            buttonColor = typedArray.getColor(R.styleable.ProgressButton_buttonColor, buttonColor);
            buttonDrawable.setColor(buttonColor);

            progressBackColor = typedArray.getColor(R.styleable.ProgressButton_progressBackColor, progressBackColor);
            progressBackDrawable.setColor(progressBackColor);

            progressColor = typedArray.getColor(R.styleable.ProgressButton_progressColor, progressColor);
            progressDrawable.setColor(progressColor);

            progress = typedArray.getInteger(R.styleable.ProgressButton_progress, progress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, maxProgress);
        } finally {
            typedArray.recycle();
        }

        buttonDrawable.setCornerRadius(cornerRadius);
        progressBackDrawable.setCornerRadius(cornerRadius);
        // The fill sits inside the track by margin on every side, so its radius shrinks by the
        // same amount.
        progressDrawable.setCornerRadius(cornerRadius - margin);
        setBackgroundDrawable(buttonDrawable);
        completed = false;
    }
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn only when progress is above minProgress and at most maxProgress, and
        // only before completion.
        if(!(progress<=minProgress || progress>maxProgress) && !completed){
            // 不处于整个完成或未开始状态
            float right = getMeasuredWidth()*((progress-minProgress)*1f/ (maxProgress-minProgress));
            if(right < cornerRadius * 2){
                right = cornerRadius * 2; // 避免出现一个小圆点
            }
            // Bounds are inset by margin on all sides, so the drawn right edge is right minus
            // margin.
            progressDrawable.setBounds((int) margin, (int) margin,
                    (int) (right - margin), getMeasuredHeight() - (int) margin); // 绘制矩形左上右下
            progressDrawable.draw(canvas);
            // At maxProgress the full bar is painted once before the background switches back and
            // completed latches.
            if(progress == maxProgress){
                // 完全处理
                setBackgroundDrawable(buttonDrawable);
                completed = true;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Each accepted call shows the track background; values outside the range are stored but draw
     * no fill.
     */
    public void setProgress(int progress) {
        if(completed){
            return;
        }
        this.progress = progress;
        setBackgroundDrawable(progressBackDrawable);
        invalidate();
    }
}
