/*
 * Builds a settings panel with four seek bars, one for each corner of a CornerRectangle. Each bar
 * maps a 0–100 progress onto a radius between 0 and the shorter side of the rectangle's area. The
 * constructor computes that range and loads the rectangle's current radii into the bars and their
 * labels. After that, a user drag on a bar turns progress back into a radius, writes it straight
 * onto the shared rectangle, updates that bar's label and sends setting-changed event 172.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.shape.CornerRectangle;

public class SettingCornerRadiusFragment extends BaseView implements IUIMenu {

    private SeekBar leftTopSeekBar;
    private TextView leftTopValue;
    private SeekBar rightTopSeekBar;
    private TextView rightTopValue;
    private SeekBar leftBottomSeekBar;
    private TextView leftBottomValue;
    private SeekBar rightBottomSeekBar;
    private TextView rightBottomValue;
    /**
     * Shared with the caller and edited in place by the listeners, so the caller sees each new
     * radius on its own object.
     */
    private CornerRectangle cornerRectangle;
    private float minValue;
    private float maxValue;

    public SettingCornerRadiusFragment(@NonNull Context context, CornerRectangle cornerRect) {
        super(context);
        this.cornerRectangle = cornerRect;
        minValue = 0;
        // The radius range ends at the shorter side of the area, so a 200 by 120 area gives a
        // maxValue of 120.
        maxValue = Math.min(cornerRect.getArea().width(), cornerRect.getArea().height());
        // Dereferences the bars and labels that init looks up, so it relies on init having already
        // run by this point.
        updateViews();
    }

    private int progressToValue(int progress) {
        // Maps progress to a radius along a straight line and truncates it to int. With maxValue
        // 120, progress 50 gives 60, and progress 33 gives 39.6, which is cut to 39.
        int value = (int) (getMinValue() + (getMaxValue() - getMinValue()) * progress / 100f);
        return value;
    }

    private float getMaxValue() {
        return maxValue;
    }

    private float getMinValue() {
        return minValue;
    }

    /**
     * setProgress calls made here report fromUser as false, so the listeners ignore them and
     * nothing is written back or sent.
     */
    private void updateViews() {
        leftTopSeekBar.setProgress(valueToProgress(cornerRectangle.getRadiusLeftTop()));
        leftTopValue.setText((int) cornerRectangle.getRadiusLeftTop() + "");
        rightTopSeekBar.setProgress(valueToProgress(cornerRectangle.getRadiusRightTop()));
        rightTopValue.setText((int) cornerRectangle.getRadiusRightTop() + "");
        leftBottomSeekBar.setProgress(valueToProgress(cornerRectangle.getRadiusLeftBottom()));
        leftBottomValue.setText((int) cornerRectangle.getRadiusLeftBottom() + "");
        rightBottomSeekBar.setProgress(valueToProgress(cornerRectangle.getRadiusRightBottom()));
        rightBottomValue.setText((int) cornerRectangle.getRadiusRightBottom() + "");
    }

    private int valueToProgress(float value) {
        // Reverses progressToValue in float and truncates the result, so a radius of 30 with
        // maxValue 120 gives 25. A zero range does not throw here: the float division yields NaN
        // or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        return (int) ((value - getMinValue()) * 100f / (getMaxValue() - getMinValue()));
    }

    @Override
    protected void init(Context context) {
        new ResourcesLoader().ensureCacheLoaded();
        inflate(context, R.layout.fragment_setting_corner_radius, this);
        leftTopSeekBar =  findViewById(R.id.seek_bar_left_top);
        leftTopValue = findViewById(R.id.value_left_top);
        leftTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes made by updateViews, so only real drags edit the rectangle and
                // send events.
                if (!fromUser) {
                    return;
                }
                // progressToValue returns an int, so the stored radius is always a whole number
                // even though it is kept as a float.
                float value = progressToValue(progress);
                leftTopValue.setText((int) value + "");
                cornerRectangle.setRadiusLeftTop(value);
                // The event carries no payload, so the new radius is found only on the shared
                // rectangle.
                sendSettingChangedEvent(172, null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The other three corners repeat the same listener and differ only in which label and
        // which rectangle setter they use.
        rightTopSeekBar =  findViewById(R.id.seek_bar_right_top);
        rightTopValue = findViewById(R.id.value_right_top);
        rightTopSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                float value = progressToValue(progress);
                rightTopValue.setText((int) value + "");
                cornerRectangle.setRadiusRightTop(value);
                sendSettingChangedEvent(172, null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        leftBottomSeekBar =  findViewById(R.id.seek_bar_left_bottom);
        leftBottomValue = findViewById(R.id.value_left_bottom);
        leftBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                float value = progressToValue(progress);
                leftBottomValue.setText((int) value + "");
                cornerRectangle.setRadiusLeftBottom(value);
                sendSettingChangedEvent(172, null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rightBottomSeekBar =  findViewById(R.id.seek_bar_right_bottom);
        rightBottomValue = findViewById(R.id.value_right_bottom);
        rightBottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                float value = progressToValue(progress);
                rightBottomValue.setText((int) value + "");
                cornerRectangle.setRadiusRightBottom(value);
                sendSettingChangedEvent(172, null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The key this panel reports as its menu name.
     */
    @Override
    public String getMenuName() {
        return "common_seek";
    }
}
