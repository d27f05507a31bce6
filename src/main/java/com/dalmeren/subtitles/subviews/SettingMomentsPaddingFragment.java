/*
 * Lets the user set the moments border padding with a seek bar and reports each change made by the
 * user as event 154 with the padding as a float. The seek bar's 0–100 progress maps to padding
 * 0–200, in steps of 2. `setData` moves the bar to a padding given from outside without sending an
 * event.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

/**
 * 朋友圈边框编辑View
 */
public class SettingMomentsPaddingFragment extends BaseView {
    private SeekBar paddingSeekBar;//上下边框选择 范围(0~200)

    private float padding = 0;


    /**
     * Truncates, e.g. padding 75 gives 7500/200 = 37.5, which becomes progress 37, and that maps
     * back to padding 74.
     */
    private int paddingToProgress(float padding) {
        return (int) ((padding - 0) * 100 / 200);
    }

    /**
     * Progress 37 gives 37*200/100 = 74.0.
     */
    private float progressToPadding(int progress) {
        return 0 + progress * 200f / 100f;
    }

    private void bindSeekBar(View view) {
        paddingSeekBar = view.findViewById(R.id.padding_top_seek_bar);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update `padding` and send the event, so the `setProgress` calls
                // at the end of `bindSeekBar` and in `setData` stay silent.
                if (fromUser) {
                    padding = progressToPadding(progress);
                    sendSettingChangedEvent(154, padding);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        paddingSeekBar.setProgress(paddingToProgress(padding));
    }


    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_moments_padding, this);
        bindSeekBar(view);
    }

    /**
     * Relies on `init` having bound `paddingSeekBar` already.
     */
    public void setData(float padding) {
        this.padding = padding;
        paddingSeekBar.setProgress(paddingToProgress(padding));
    }

    public SettingMomentsPaddingFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingMomentsPaddingFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingMomentsPaddingFragment(@NonNull Context context) {
        super(context);
    }
}
