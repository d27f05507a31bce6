package com.dalmeren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeren.util.ScreenUtils;

/**
 * The audio track row under the time line of the hand-draw progress bar: as long as the video
 * at the time line's scale (1 px = 10 ms, half a screen of margin at each end), with the track
 * drawn as a band.
 */
public class AudioWaveListView extends View {
    private static final int ONE_PIXEL_US = 10000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long durationUs;

    public AudioWaveListView(Context context) {
        this(context, null);
    }

    public AudioWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#5A6B8C"));
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) + (int) (durationUs / ONE_PIXEL_US);
            setLayoutParams(layoutParams);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = ScreenUtils.getScreenWidth(getContext()) / 2f;
        float end = start + durationUs / (float) ONE_PIXEL_US;
        canvas.drawRect(start, getHeight() * 0.25f, end, getHeight() * 0.75f, paint);
    }
}
