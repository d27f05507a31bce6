/*
 * Shows a single seek bar for subtitle text size and sends event 118 with the chosen size whenever
 * the user drags it. setData moves the bar to an externally held size without sending anything.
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

public class SettingTextSizeFragment extends BaseView {

    private SeekBar sizeSeekBar;

    /**
     * Starting size that bindListeners puts on the bar during init, before setData is called.
     */
    private int textSize = 5;

    public SettingTextSizeFragment(@NonNull Context context) {
        super(context);
    }

    private void bindListeners(View view) {
        sizeSeekBar = view.findViewById(R.id.size_seek_bar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The size sent is computed fresh from progress; the textSize field is only
                    // updated by setData.
                    int textSize = progressToSize(progress);
                    sendSettingChangedEvent(118, textSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeSeekBar.setProgress(sizeToProgress(textSize));
    }

    @Override
    protected void init(Context context) {
        View content = FrameLayout.inflate(context, R.layout.fragment_setting_text_size, this);
        bindListeners(content);
    }

    public void setData(int textSize) {
        this.textSize = textSize;
        sizeSeekBar.setProgress(sizeToProgress(textSize));
    }

    public SettingTextSizeFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingTextSizeFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bar positions 0 to 100 map linearly to sizes 10 to 50, truncated: progress 25 gives 20, and
     * progress 33 gives 23.2, kept as 23.
     */
    private int progressToSize(int progress) {
        return (int) (10 + 40 * progress / 100.0f);
    }

    /**
     * Inverse of progressToSize: size 30 gives (30 - 10) * 100 / 40 = 50.
     */
    private int sizeToProgress(float size) {
        return (int) ((size - 10) * 100.0f / 40);
    }
}
