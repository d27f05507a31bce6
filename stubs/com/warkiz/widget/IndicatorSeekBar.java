// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar): a seek bar over android.widget.SeekBar (0..100 by
// default) that reports through OnSeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private static final int STEPS = 1000;
    private float min = 0;
    private float max = 100;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progressFloat = getProgressFloat();
                    params.progress = Math.round(params.progressFloat);
                    params.fromUser = fromUser;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only a float argument reaches this setter. An int such as setMax(100) binds to the inherited
     * SeekBar.setMax(int) and changes the 1000-step scale instead, whereas the real widget is a
     * View that has only float range setters.
     */
    public synchronized void setMax(float max) {
        this.max = max;
    }

    public synchronized void setMin(float min) {
        this.min = min;
    }

    public synchronized void setProgress(float progress) {
        super.setProgress(Math.round((progress - min) / (max - min) * STEPS));
    }

    public float getProgressFloat() {
        return min + (max - min) * super.getProgress() / STEPS;
    }
}
