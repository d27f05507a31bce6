/*
 * Draws a time ruler for a duration: a vertical tick every segmentUs (one second) and a baseline
 * along the bottom, at 10,000 us per pixel. setDurationUs derives every pixel count onDraw uses
 * and widens the view to screen width plus duration pixels. Drawing starts half a screen width in,
 * so there is blank space before time zero. setDurationUs needs layout params to be set already,
 * and onDraw draws nothing until the duration is positive.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalmeren.util.ScreenUtils;

public class LSOLayerTimeLineView extends View {
    private Paint taper;
    private long segmentUs    = 1000000L;
    private long durationUs   = 0;
    private int  segmentCount = 0;

    private int onePixelUs        = 10000;
    private int segmentPixelCount = 0;
    private int durationPixelCount= 0;

    DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private void initPaint() {
        taper = new Paint();
    }


    public LSOLayerTimeLineView(Context context) {
        super(context);
        initPaint();
    }

    //微秒转像素, 1px等于onePixelUs微秒.
    private int usToPx(long us){
        // Integer division truncates, so 1 second is 100 pixels and any remainder below 10,000 us
        // is dropped.
        return (int)(us/onePixelUs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(durationUs<=0){
            return;
        }
        canvas.setDrawFilter(mDrawFilter);

        int offset = ScreenUtils.getScreenWidth(getContext());

        canvas.save();

        //每次从中间开始画.
        canvas.translate(offset/2,0);

        // Clipping at the duration's pixel length hides the part of the last, partial segment past
        // the end.
        canvas.clipRect(new RectF(0,0, durationPixelCount, getHeight()));

        int pixelSegmentSize  = segmentPixelCount;
        //画竖线.
        for (int i = 0; i < segmentCount + 1; i++) {
            canvas.drawLine(pixelSegmentSize * i, 0, pixelSegmentSize * i, getHeight(), taper);
        }

        //画一条横线.
        canvas.drawLine(0, getHeight(), pixelSegmentSize * segmentCount, getHeight(), taper);

        canvas.restore();
    }


    public void setDurationUs(long duration){
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        this.durationUs = duration;
        this.durationPixelCount = usToPx(duration);
        // Worked example: 2,500,000 us gives a 250-pixel clip, 3 segments (ceil of 2.5) of 100
        // pixels, and ticks at 0, 100, 200 and 300. The tick at 300 is clipped away.
        this.segmentCount = (int) Math.ceil(1.0f * duration / segmentUs);
        this.segmentPixelCount = usToPx(segmentUs);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = screenWidth + usToPx(duration);
        setLayoutParams(layoutParams);
        postInvalidate();
    }

    public LSOLayerTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LSOLayerTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
