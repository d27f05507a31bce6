/*
 * Draws a ruler marked in seconds, with keyframe markers beneath it, and lets a tap toggle the
 * selection of one marker. setTicks sets how many labelled ticks appear and how far apart they
 * are. Keyframes are read from the DataCallback on every draw and touch. Each draw places a marker
 * by its percent of the inner width and writes its hit box back into the KeyFrameData;
 * onTouchEvent tests taps against those stored boxes, so a marker can only be tapped after it has
 * been drawn.
 */
package com.dalmeren.subtitles.subviews;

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
import com.valnero.animation.widget.handdraw.KeyFrameData;

import java.util.ArrayList;

public class HorizontalTimeLineView extends View {
    private int tickLength = 20;       // 普通刻度的长度
    private int minorTickLength = 10;       // 更小刻度的长度
    private int tickCount = 0; // 刻度数量
    private float tickSpacing = 0f; // 默认刻度间距
    private int subdivisionCount = 4; // 等分的数量
    private float subdivisionSpacing = 0f; // 等分的间距
    /**
     * Horizontal margin on both sides of the ruler, also used as the vertical gap between the
     * ruler line and lineY.
     */
    private int linePadding = 40;
    private Paint linePaint;
    private Paint textPaint;
    private float textBaselineY;
    private Bitmap selectedIcon;
    private Bitmap unhoverIcon;
    private Bitmap hoverIcon;
    /**
     * Bottom of the ruler's clip area and top edge of the keyframe icons.
     */
    private int lineY = 100;
    private int iconWidth = 50;
    private int iconHeight = 50;
    private SettingKeyFrameFragment.DataCallback dataCallback;

    public HorizontalTimeLineView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#666666"));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Puts the text's vertical centre at y 20. Top is negative and bottom positive, so half
        // their sum is the offset from the baseline to the centre.
        textBaselineY = 20 - (fm.bottom + fm.top) / 2;

        selectedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_frame_icon_selected);
        unhoverIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_frame_icon_unhover);
        hoverIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_frame_icon_hover);
        // Keeps the unhover icon's aspect ratio at a 50 px width, multiplying before the integer
        // division; a 40 x 60 bitmap gives 50 * 60 / 40 = 75.
        iconHeight = iconWidth * unhoverIcon.getHeight() / unhoverIcon.getWidth();
    }

    public void setTicks(int tickCount, float spacing) {
        this.tickCount = tickCount;
        this.tickSpacing = spacing;
        // Splits each gap into subdivisionCount + 1 parts. Spacing 100 with 4 subdivisions gives
        // 20, placing minor ticks at +20, +40, +60 and +80. Nothing is invalidated here, so new
        // ticks appear at the next draw.
        this.subdivisionSpacing = spacing / (subdivisionCount + 1); // 计算等分间距
    }

    /**
     * Width of the inner span between the two margins; keyframe percents are scaled against it.
     */
    public int getAdjustWidth() {
        return getWidth() - linePadding * 2;
    }

    public int getLinePadding() {
        return linePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = linePadding;
        float endX = linePadding + (tickCount - 1) * tickSpacing;
        canvas.save();
        // Clips ticks and line to the inner span above lineY, so ticks running past it are cut
        // off. Labels are drawn after restore so those at the edges are not clipped.
        Rect clipRect = new Rect(linePadding, 0, getWidth() - linePadding, lineY);
        canvas.clipRect(clipRect);
        // 画出主线
        canvas.drawLine(startX, lineY - linePadding, endX, lineY - linePadding, linePaint);

        // 画出主要的刻度和更小的刻度
        for (int i = 0; i < tickCount; i++) {
            // 绘制对应的刻度线
            float x = linePadding + i * tickSpacing;
            // With the defaults the line sits at y 60, major ticks run from y 40 to 60 and minor
            // ticks from 50 to 60.
            canvas.drawLine(x, lineY - tickLength - linePadding, x, lineY - linePadding, linePaint);

            // 在两个刻度之间绘制更小的刻度
            if (i < tickCount - 1) {
                for (int j = 0; j < subdivisionCount; j++) {
                    // 每个更小刻度的位置
                    float smallTickX = x + subdivisionSpacing * (j + 1);

                    // 绘制更小的刻度（高度比普通刻度短）
                    canvas.drawLine(smallTickX, lineY - minorTickLength - linePadding, smallTickX, lineY - linePadding, linePaint); // 更小的刻度高度
                }
            }
        }
        canvas.restore();

        for (int i = 0; i < tickCount; i++) {
            float x = linePadding + i * tickSpacing;
            // Labels tick i as i seconds, so tickSpacing is the pixel width of one second.
            canvas.drawText(i + "s", x, textBaselineY, textPaint);
        }

        // dataCallback is not null-checked, so it must be set before the first draw.
        ArrayList<KeyFrameData> keyframeDatas = dataCallback.getKeyFrames();
        if (keyframeDatas == null) return;

        for (int i = 0; i < keyframeDatas.size(); i++) {
            float percent = keyframeDatas.get(i).getPercent();
            // For example, a 1080 px view has a 1000 px span, so percent 0.5 centres the icon at x
            // 540, with left at 515 and right at 565.
            float x = getAdjustWidth() * percent;
            float left = linePadding + x - iconWidth / 2;
            float right = linePadding + x + iconWidth / 2;
            float bottom = lineY + iconHeight;

            Rect newRect = new Rect(0, 0, hoverIcon.getWidth(), hoverIcon.getHeight());
            RectF toRect = new RectF(left, lineY, right, bottom);
            // Selected wins over hovered, which wins over the plain icon.
            if(keyframeDatas.get(i).isSelected()) {
                canvas.drawBitmap(selectedIcon, newRect, toRect, null);
            }else if(keyframeDatas.get(i).isHovered()) {
                canvas.drawBitmap(hoverIcon, newRect, toRect, null);
            }else {
                canvas.drawBitmap(unhoverIcon, newRect, toRect, null);
            }
            // Stores the hit box shifted left by linePadding; onTouchEvent adds it back before
            // testing, so the two must change together.
            keyframeDatas.get(i).setRange(new RectF(left - linePadding, lineY, right - linePadding, bottom));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Only ACTION_DOWN is handled. The first marker whose box strictly contains the point
        // flips its selection and every other marker is deselected, so at most one stays selected.
        // A tap outside every box clears the selection.
        if (action == MotionEvent.ACTION_DOWN) {
            boolean isResponseClick = false;
            ArrayList<KeyFrameData> keyData = dataCallback.getKeyFrames();
            if (keyData == null) return super.onTouchEvent(event);
            for (int i = 0; i < keyData.size(); i++) {
                if(!isResponseClick) {
                    RectF rectF = keyData.get(i).getRange();
                    if (x > rectF.left + linePadding
                            && x < rectF.right + linePadding
                            && y > rectF.top
                            && y < rectF.bottom) {
                        keyData.get(i).setSelected(!keyData.get(i).isSelected());
                        isResponseClick = true;
                    }else {
                        keyData.get(i).setSelected(false);
                    }
                }else{
                    keyData.get(i).setSelected(false);
                }
            }

            // Redraws so the icons match the new selection.
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    public void setDataCallback(SettingKeyFrameFragment.DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
