/*
 * A panel with two seek bars for caption line spacing and word spacing, each stored as progress /
 * 100. Every progress change, including one made by syncSeekBars, writes the field and sends a
 * SettingItem with menuIndex -1: 62 for line spacing, 48 for word spacing. setMargins stores both
 * values and pushes them into the bars once they exist. init calls syncSeekBars after wiring the
 * listeners, so stored values reach the bars.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingCaptionLineMarginFragment extends BaseView implements IUIMenu {
    private SeekBar wordMarginSeekBar;
    private SeekBar lineMarginSeekBar;

    private float wordMargin;
    private float lineMargin;

    public SettingCaptionLineMarginFragment(@NonNull Context context) {
        super(context);
    }

    private void initViews(View rootView) {
        lineMarginSeekBar = rootView.findViewById(R.id.lineMarginSeekBar);
        lineMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // There is no fromUser check, so a setProgress from code also sends this event;
                // progress 40 gives 0.4.
                lineMargin = progress * 1.0f / 100;
                SettingItem settingItem = new SettingItem();
                settingItem.setValue(lineMargin + "");
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(-1);
                sendSettingChangedEvent(62, settingItem);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        wordMarginSeekBar = rootView.findViewById(R.id.wordMarginSeekBar);
        wordMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                wordMargin = progress * 1.0f / 100;
                SettingItem settingItem = new SettingItem();
                settingItem.setValue(wordMargin + "");
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(-1);
                sendSettingChangedEvent(48, settingItem);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void syncSeekBars() {
        if (lineMarginSeekBar != null) {
            // The cast truncates, so 0.257 sets progress 25, and the listener then stores 0.25.
            lineMarginSeekBar.setProgress((int)(lineMargin * 100));
        }
        if (wordMarginSeekBar != null) {
            wordMarginSeekBar.setProgress((int)(wordMargin * 100));
        }
    }

    /**
     * The bars are moved one after the other, so up to two events are sent, line spacing first.
     */
    public void setMargins(float lineMargin, float wordMargin) {
        this.lineMargin = lineMargin;
        this.wordMargin = wordMargin;
        syncSeekBars();
    }

    @Override
    protected void init(Context context) {
        View rootView = FrameLayout.inflate(context, R.layout.fragment_setting_line_margin, this);
        initViews(rootView);
        // Runs after the listeners exist, so values stored by an earlier setMargins are both shown
        // and sent.
        syncSeekBars();
    }

    @Override
    public String getMenuName() {
        return "caption_align";
    }
}
