/*
 * A settings panel for a per-page duration, where a seek bar from 0 to 100 maps linearly onto
 * durations from 2,000,000 to 10,000,000. A text view shows the duration divided by 1,000,000 with
 * two decimals and a seconds suffix. Moving the bar and toggling the apply-all check box both send
 * the current duration: code 139 when apply-all is checked, 138 otherwise. setData can run before
 * or after the views exist, because it stores the value and refreshes only the views already
 * bound.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

/**
 * @Description: 设置书单分框时长
 */
public class SettingBookPageDurationFragment extends BaseView implements IUIMenu {
    //seek bar min 2, max 10
    private long pageDuration;
    private SeekBar durationSeekBar;
    private TextView durationValueView;
    private CheckBox applyAllCheckBox;

    public SettingBookPageDurationFragment(@NonNull Context context) {
        super(context);
    }

    private void initViews(View rootView) {
        durationSeekBar = rootView.findViewById(R.id.pageDurationSeekBar);
        durationValueView = rootView.findViewById(R.id.pageDurationValueView);
        // Label and bar are both set from pageDuration as it stands when the views are built, so a
        // value given to setData earlier shows up here.
        durationValueView.setText(formatDuration(pageDuration) + "秒");
        durationSeekBar.setProgress(getSeekBarProgress());
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, such as those from setData, stop here, so a clamped or
                // rounded progress never overwrites pageDuration and no event is sent.
                if (!fromUser) return;
                pageDuration = getDurationFromProgress(progress);
                durationValueView.setText(formatDuration(pageDuration) + "秒");
                if (applyAllCheckBox.isChecked()) {
                    sendSettingChangedEvent(139, pageDuration);
                } else {
                    sendSettingChangedEvent(138, pageDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        applyAllCheckBox = rootView.findViewById(R.id.applyAll);
        // Toggling sends the current duration again under the other code, so the scope changes
        // without moving the bar.
        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    sendSettingChangedEvent(139, pageDuration);
                } else {
                    sendSettingChangedEvent(138, pageDuration);
                }
            }
        });
    }

    /**
     * Worked example: 4,000,000 gives (4,000,000 − 2,000,000) × 100 / 8,000,000 = 25. Out-of-range
     * values are clamped, so 12,000,000 gives 125 and then 100.
     */
    private int getSeekBarProgress() {
        //map [2000000 - 10000000]  to SeekBar  [0 - 100]
        float range = 100f;
        float maxDuration = 10000000;
        float minDuration = 2000000;
        float diff = maxDuration - minDuration;
        int p = (int) ((pageDuration - minDuration) * range / diff);
        return p > 100 ? 100 : (p < 0 ? 0 : p);
    }

    /**
     * Inverse of getSeekBarProgress: 25 gives 25 × 8,000,000 / 100 + 2,000,000 = 4,000,000, so
     * each step of the bar is 80,000.
     */
    private long getDurationFromProgress(int progress) {
        float range = 100f;
        float maxDuration = 10000000;
        float minDuration = 2000000;
        float diff = maxDuration - minDuration;
        return (long) (progress * diff / range + minDuration);
    }

    /**
     * Float division followed by two decimals, e.g. 2,080,000 becomes 2.08. String.format uses the
     * default locale, so the decimal separator can differ.
     */
    private String formatDuration(long duration) {
        return String.format("%.2f", duration * 1.0f / 1000000);
    }

    @Override
    protected void init(Context context) {
        View rootView = FrameLayout.inflate(context, R.layout.fragment_setting_book_page_duration, this);
        initViews(rootView);
    }

    /**
     * The null checks let this run before init has bound the views, and init then reads the stored
     * value.
     */
    public void setData(long pageDuration) {
        this.pageDuration = pageDuration;
        if (durationSeekBar != null) {
            durationSeekBar.setProgress(getSeekBarProgress());
        }
        if (durationValueView != null) {
            durationValueView.setText(formatDuration(pageDuration) + "秒");
        }
    }

    @Override
    public String getMenuName() {
        return "book_page_setting";
    }
}
