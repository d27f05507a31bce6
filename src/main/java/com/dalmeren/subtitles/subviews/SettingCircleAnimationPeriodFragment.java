/*
 * Lets the user set a line's circle animation period with a seek bar mapped linearly onto the
 * range 1 to 10. setData loads a LineInfo and positions the bar; a user drag writes the new period
 * into that LineInfo, sends it under code 160 and refreshes the label.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.ui.R;
import com.valnero.animation.data.LineInfo;

public class SettingCircleAnimationPeriodFragment extends BaseView implements IUIMenu {

    private SeekBar seekBar;
    private TextView valueText;
    /**
     * Must be set through setData before the user moves the bar, since the listener writes into it
     * directly.
     */
    private LineInfo lineInfo;

    public SettingCircleAnimationPeriodFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        new ResourcesLoader().ensureCacheLoaded();

        FrameLayout.inflate(context, R.layout.fragment_setting_circle_animation_period, this);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        valueText = (TextView) findViewById(R.id.text_view);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in setData also triggers this callback with fromUser false;
                // returning here keeps that from being echoed back as a change.
                if (!fromUser) {
                    return;
                }
                float value = progressToValue(progress);
                lineInfo.setCircleAnimationPeriod(value);
                sendSettingChangedEvent(160, value);
                updateValueText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setData(LineInfo info) {
        lineInfo = info;
        seekBar.setProgress(valueToProgress(info.getCircleAnimationPeriod()));
        updateValueText();
    }

    private int valueToProgress(float value) {
        // Treats progress as 0 to 100. For example a period of 5.5 gives 4.5 * 100 / 9 = 50, and
        // progressToValue(50) gives 1 + 9 * 50 / 100 = 5.5 back.
        return (int) ((value - getMinValue()) * 100 / (getMaxValue() - getMinValue()));
    }

    private float progressToValue(int progress) {
        return getMinValue() + (getMaxValue() - getMinValue()) * progress / 100;
    }

    private float getMinValue() {
        return 1;
    }

    private float getMaxValue() {
        return 10;
    }

    private void updateValueText() {
        // The label drops the fraction, so a period of 5.5 shows as 5.
        valueText.setText("" + (int) lineInfo.getCircleAnimationPeriod());
    }

    @Override
    public String getMenuName() {
        return "circle_animation_period";
    }
}
