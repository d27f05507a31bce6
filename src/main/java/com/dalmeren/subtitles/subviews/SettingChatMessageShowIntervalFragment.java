/*
 * Panel that sets the delay before a chat message is shown, from 0.5 s to 5 s, on a 0–100 seek
 * bar. A user drag stores the new interval and shows it with two decimals. It sends the interval
 * as event 131 when the apply-to-all box is checked, or as event 130 when it is not. Toggling that
 * box resends the current interval under the matching code, so the receiver learns the new scope
 * without a drag. setData moves the bar in code, which reports fromUser false and so sends
 * nothing.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingChatMessageShowIntervalFragment extends BaseView {

    private SeekBar seekBar;
    private TextView valueText;
    private CheckBox applyAllCheckBox;

    /**
     * Held in seconds. It is 0 until setData runs, and it is the value both listeners send.
     */
    private float interval;

    public SettingChatMessageShowIntervalFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageShowIntervalFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageShowIntervalFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View view){
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        valueText = (TextView) view.findViewById(R.id.value);
        applyAllCheckBox = (CheckBox) view.findViewById(R.id.applyAll);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The local shadows the field, hence the qualified this when storing it.
                    float interval = progressToInterval(progress);
                    SettingChatMessageShowIntervalFragment.this.interval = interval;
                    if (valueText != null) {
                        valueText.setText(String.format("%.2f", SettingChatMessageShowIntervalFragment.this.interval) + "秒");
                    }
                    // The box's state at the moment of the drag picks the code: 131 when checked,
                    // 130 otherwise.
                    if (applyAllCheckBox.isChecked()) {
                        sendSettingChangedEvent(131, SettingChatMessageShowIntervalFragment.this.interval);
                    } else {
                        sendSettingChangedEvent(130, SettingChatMessageShowIntervalFragment.this.interval);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // If interval is still 0 here, it maps to progress -11, which the bar clamps to 0. The
        // label below shows the raw float rather than the two-decimal form used elsewhere.
        seekBar.setProgress(intervalToProgress(interval));
        valueText.setText(interval + "秒");

        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendSettingChangedEvent(131, SettingChatMessageShowIntervalFragment.this.interval);
                } else {
                    sendSettingChangedEvent(130, SettingChatMessageShowIntervalFragment.this.interval);
                }
            }
        });
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_chat_message_show_interval, this);
        bindViews(view);
    }

    public void setData(float interval) {
        this.interval = interval;
        if (seekBar != null) {
            seekBar.setProgress(intervalToProgress(interval));
        }
        if (valueText != null) {
            valueText.setText(String.format("%.2f", this.interval) + "秒");
        }
    }

    private float progressToInterval(int progress) {
        // Example: progress 50 gives 50 × 4.5 / 100 + 0.5 = 2.75 s.
        return progress * 4.5f / 100 + 0.5f;
    }

    private int intervalToProgress(float interval) {
        // Inverse with truncation: 2.75 s gives 2.25 × 100 / 4.5 = 50. Values below 0.5 s give
        // negative progress.
        return (int) ((interval - 0.5f) * 100 / (5 - 0.5f));
    }

}
