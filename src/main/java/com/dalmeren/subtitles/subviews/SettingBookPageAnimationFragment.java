/*
 * Edits a page-turn animation duration, held in microseconds, with a slider mapped linearly onto
 * 0.5 to 5 seconds. The label shows the value in seconds with two decimals. A change is reported
 * as event 141 when the apply-all box is checked, and as 140 otherwise. Toggling the box resends
 * the current duration under the other code. setData pushes a duration in and updates the slider
 * and label once they exist.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class SettingBookPageAnimationFragment extends BaseView implements IUIMenu {
    private SeekBar seekBar;
    private TextView durationView;
    private CheckBox applyAllCheckBox;
    /**
     * Microseconds. formatDuration divides by 1000 twice, so 500*1000 is 0.5 seconds.
     */
    private long duration;

    public SettingBookPageAnimationFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Inverse of durationFromProgress, clamped to 0..100. For example, 2,750,000 gives
     * (2,250,000*100/4,500,000) = 50, while 0 or anything below 500,000 gives 0.
     */
    private int progressFromDuration() {
        int progress = (int) ((duration - 500*1000) * 100.0f / (4500*1000));
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    private void initViews(View view) {
        seekBar = view.findViewById(R.id.animationSeekBar);
        durationView = view.findViewById(R.id.animationDurationValueView);
        // Before setData runs the duration is 0, so the label reads 0.00 and the slider is clamped
        // to 0.
        durationView.setText(formatDuration(duration) + "秒");
        seekBar.setProgress(progressFromDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    duration = durationFromProgress(progress);
                    durationView.setText(formatDuration(duration) + "秒");
                    // The event code follows the box each time, so dragging with the box checked
                    // keeps sending 141.
                    if (applyAllCheckBox.isChecked()) {
                        sendSettingChangedEvent(141, duration);
                    } else {
                        sendSettingChangedEvent(140, duration);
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

        applyAllCheckBox = view.findViewById(R.id.applyAll);
        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends even when the duration is unchanged, so the receiver can switch between
                // one page and all pages.
                if (isChecked) {
                    sendSettingChangedEvent(141, duration);
                } else {
                    sendSettingChangedEvent(140, duration);
                }
            }
        });

    }

    /**
     * Int arithmetic: 100*4500*1000 = 450,000,000 still fits in an int. For example, progress 50
     * gives 500,000 + 2,250,000 = 2,750,000.
     */
    private long durationFromProgress(int progress) {
        return 500*1000 + progress * 4500*1000 / 100;
    }

    private String formatDuration(long duration) {
        // Uses the default locale, so the decimal separator may be a comma. For example, 2,750,000
        // shows as "2.75".
        return String.format("%.2f", duration * 1.0f / 1000 / 1000);
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_book_page_animation, this);
        initViews(view);
    }

    /**
     * The null checks let this run before the views exist. Setting the progress here passes
     * fromUser as false, so no event is sent back.
     */
    public void setData(long duration) {
        this.duration = duration;
        if (seekBar != null) {
            seekBar.setProgress(progressFromDuration());
        }

        if (durationView != null) {
            durationView.setText(formatDuration(this.duration) + "秒");
        }
    }

    /**
     * Attached to this page's events so the receiver can tell which menu sent them.
     */
    public String getMenuName() {
        return "book_page_setting";
    }
}
