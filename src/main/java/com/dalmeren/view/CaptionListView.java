package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalmeren.data.CaptionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption row under the video thumbnails: each caption is a block from its start to its end
 * frame (one frame per pixel, CaptionInfo.fps being the pixels per second), after paddingLeft.
 * The caption hit last is checked and gets a slider at each end to change its start or end.
 */
public class CaptionListView extends View {
    public static final int HIT_LEFT_SLIDER = -2;
    public static final int HIT_RIGHT_SLIDER = -3;
    private static final int MIN_WIDTH = 10;

    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float sliderWidth;
    private List<CaptionInfo> captions = new ArrayList<>();
    private int paddingLeft;
    private boolean totalDragEnable;

    public CaptionListView(Context context) {
        this(context, null);
    }

    public CaptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        sliderWidth = 12 * density;
        blockPaint.setColor(Color.parseColor("#5A6B8C"));
        checkedPaint.setColor(Color.parseColor("#FD4274"));
        sliderPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCaptions(List<CaptionInfo> captions) {
        this.captions = captions;
        postInvalidate();
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        postInvalidate();
    }

    public boolean isTotalDragEnable() {
        return totalDragEnable;
    }

    /**
     * While on, all captions move together and are drawn as checked.
     */
    public void setTotalDragEnable(boolean totalDragEnable) {
        this.totalDragEnable = totalDragEnable;
        postInvalidate();
    }

    private CaptionInfo checkedCaption() {
        for (CaptionInfo caption : captions) {
            if (caption.isChecked()) {
                return caption;
            }
        }
        return null;
    }

    private RectF blockRect(CaptionInfo caption) {
        return new RectF(paddingLeft + caption.getStartFrame(), 0, paddingLeft + caption.getEndFrame(), getHeight());
    }

    public RectF getLeftSliderPos() {
        CaptionInfo caption = checkedCaption();
        if (caption == null) {
            return new RectF();
        }
        RectF block = blockRect(caption);
        return new RectF(block.left, 0, block.left + sliderWidth, getHeight());
    }

    public RectF getRightSliderPos() {
        CaptionInfo caption = checkedCaption();
        if (caption == null) {
            return new RectF();
        }
        RectF block = blockRect(caption);
        return new RectF(block.right - sliderWidth, 0, block.right, getHeight());
    }

    /**
     * HIT_LEFT_SLIDER or HIT_RIGHT_SLIDER for the checked caption's sliders, else the index of
     * the caption under x (which becomes the checked one), else -1.
     */
    public int hitTest(float x, float y) {
        if (checkedCaption() != null) {
            if (getLeftSliderPos().contains(x, y)) {
                return HIT_LEFT_SLIDER;
            }
            if (getRightSliderPos().contains(x, y)) {
                return HIT_RIGHT_SLIDER;
            }
        }
        int hit = -1;
        for (int i = 0; i < captions.size(); i++) {
            if (hit < 0 && blockRect(captions.get(i)).contains(x, y)) {
                hit = i;
            }
        }
        if (hit >= 0) {
            for (int i = 0; i < captions.size(); i++) {
                captions.get(i).setChecked(i == hit);
            }
            postInvalidate();
        }
        return hit;
    }

    /**
     * Moves the checked caption's start to the given x, keeping it at least MIN_WIDTH before its end.
     */
    public void moveLeftSlider(int x) {
        CaptionInfo caption = checkedCaption();
        if (caption != null) {
            int frame = Math.max(0, Math.min(x - paddingLeft, caption.getEndFrame() - MIN_WIDTH));
            caption.setStartFrame(frame);
            postInvalidate();
        }
    }

    /**
     * Moves the checked caption's end to the given x, keeping it at least MIN_WIDTH after its start.
     */
    public void moveRightSlider(int x) {
        CaptionInfo caption = checkedCaption();
        if (caption != null) {
            int maxFrame = Math.max(caption.getStartFrame() + MIN_WIDTH, getWidth() - paddingLeft);
            int frame = Math.min(maxFrame, Math.max(x - paddingLeft, caption.getStartFrame() + MIN_WIDTH));
            caption.setEndFrame(frame);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (CaptionInfo caption : captions) {
            RectF block = blockRect(caption);
            boolean checked = totalDragEnable || caption.isChecked();
            canvas.drawRoundRect(block, 6, 6, checked ? checkedPaint : blockPaint);
            if (!TextUtils.isEmpty(caption.getText())) {
                canvas.save();
                canvas.clipRect(block);
                canvas.drawText(caption.getText(), block.left + sliderWidth, textY, textPaint);
                canvas.restore();
            }
            if (caption.isChecked() && !totalDragEnable) {
                canvas.drawRect(block.left, 0, block.left + sliderWidth, getHeight(), sliderPaint);
                canvas.drawRect(block.right - sliderWidth, 0, block.right, getHeight(), sliderPaint);
            }
        }
    }
}
