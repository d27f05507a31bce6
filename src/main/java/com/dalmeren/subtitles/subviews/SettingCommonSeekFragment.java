/*
 * Generic labeled seek bar that maps progress linearly onto a caller-given float range and sends
 * the picked whole number under the caller's setting code. The constructor stores title, value and
 * range, then calls updateViews to show them; drags update value and the label and send it through
 * sendSettingChangedEvent.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.ui.R;

public class SettingCommonSeekFragment extends BaseView implements IUIMenu {

    private SeekBar seekBar;
    private TextView valueView;
    private TextView titleView;

    private int settingCode = 163;
    private String title;
    private float value;
    private float minValue;
    private float maxValue;

    public SettingCommonSeekFragment(@NonNull Context context, String title, float value, float minValue, float maxValue, int settingCode) {
        super(context);
        this.title = title;
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.settingCode = settingCode;
        // updateViews uses the views found in init, so they must already be bound at this point.
        updateViews();
    }

    @Override
    protected void init(Context context) {
        new ResourcesLoader().ensureCacheLoaded();

        FrameLayout.inflate(context, R.layout.fragment_setting_common_seek, this);
        titleView = (TextView) findViewById(R.id.title_view);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        valueView = (TextView) findViewById(R.id.value_view);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress from updateViews also lands here with fromUser false
                // and is ignored.
                if (!fromUser) {
                    return;
                }
                // value holds the truncated whole number, so later reads see an integer even
                // though the field is a float.
                value = progressToValue(progress);
                valueView.setText("" + (int) value);
                sendSettingChangedEvent(settingCode, value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateViews() {
        titleView.setText("" + title);
        seekBar.setProgress(valueToProgress(value));
        valueView.setText("" + (int) value);
    }

    private int valueToProgress(float value) {
        // minValue and maxValue must differ, since their difference is the divisor. For example
        // with a range of 0 to 200 and value 66, progress is 66 * 100 / 200 = 33.
        return (int) ((value - getMinValue()) * 100 / (getMaxValue() - getMinValue()));
    }

    private int progressToValue(int progress) {
        // The cast drops the fraction: range 1 to 10 at progress 50 gives 5.5, sent as 5.
        return (int) (getMinValue() + (getMaxValue() - getMinValue()) * progress / 100);
    }

    private float getMinValue() {
        return minValue;
    }

    private float getMaxValue() {
        return maxValue;
    }

    @Override
    public String getMenuName() {
        return "common_seek";
    }
}
