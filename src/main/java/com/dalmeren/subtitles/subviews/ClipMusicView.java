/*
 * Shows a display-only waveform above a range selector for trimming a music clip. The range is
 * held as fractions of the clip length, from 0 to 1.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.text.view.RecordState;
import com.dalmeren.text.view.RecordView;
import com.dalmeren.text.view.rangeview.RangeView;
import com.dalmeren.ui.R;

public class ClipMusicView extends LinearLayout {
    private RecordView recordView;
    private RangeView rangeView;

    public ClipMusicView(Context context) {
        this(context, null);
    }

    public ClipMusicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipMusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_clip_music, this, true);
        recordView = findViewById(R.id.clip_music_container);
        recordView.setShowMiddleLine(false);
        recordView.setShowLight(false);
        // Draws from voiceList on ClipMusicDialog, so the waveform shows whatever that list holds
        // when this view is built.
        recordView.setShowData(ClipMusicDialog.voiceList);
        recordView.setModel(RecordState.SHOW);
        rangeView = findViewById(R.id.rangeView);
        rangeView.setMinValue(0f);
        rangeView.setMaxValue(1f);
    }

    public void setRangeValues(int duration, int startMillis, int endMillis, RangeView.OnRangeValueListener onRangeValueListener) {
        // Converts milliseconds to fractions of duration; the 1f factor forces float division. For
        // example, duration 10000 with start 2500 and end 7500 gives 0.25 and 0.75. A duration of
        // 0 yields NaN or infinity rather than an exception.
        rangeView.setValues(startMillis * 1f / duration, endMillis * 1f / duration);
        rangeView.setRangeValueChangeListener(onRangeValueListener);
    }
}
