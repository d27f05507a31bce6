/*
 * Maps a 0–100 seek bar onto an outline width of 0–20 for a LineInfo. setData loads a LineInfo and
 * sets the bar and label from its width. Each drag by the user writes the new width into that same
 * LineInfo, sends it as setting event 159, and refreshes the label.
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

/**
 * @desc: 字体描边 -- width
 */
public class SettingTextBorderWidthFragment extends BaseView implements IUIMenu {
    private LineInfo lineInfo;
    private SeekBar seekBar;
    private TextView valueText;
    public SettingTextBorderWidthFragment(@NonNull Context context) {
        super(context);
    }

    private int getMinValue() {
        return 0;
    }

    private int getMaxValue(){
        return 20;
    }

    /**
     * Scales linearly and truncates: progress 50 gives 20 × 50 / 100 = 10, and progress 7 gives
     * 1.4, which truncates to 1.
     */
    private int progressToWidth(int progress) {
        return (int) (getMinValue() + (getMaxValue() - getMinValue()) * progress / 100f);
    }

    /**
     * The inverse mapping: width 10 gives 10 × 100 / 20 = 50, and width 3 gives 15.
     */
    private int widthToProgress(float width){
        return (int) ((width - getMinValue()) * 100/ (getMaxValue() - getMinValue()));
    }

    private void updateWidthText(){
        // The label shows the width cut to an integer.
        valueText.setText("" + (int)lineInfo.getBorderWidth());
    }

    @Override
    protected void init(Context context) {
        new ResourcesLoader().ensureCacheLoaded();
        // The cache load above runs before the layout is inflated.
        FrameLayout.inflate(context, R.layout.fragment_setting_text_border_width, this);
        seekBar = findViewById(R.id.width_seek_bar);
        valueText = findViewById(R.id.width_text_view);

        //progress 是 0-100
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled, so setData's programmatic setProgress sends no
                // event.
                if(fromUser) {
                    float width = progressToWidth(progress);
                    // Uses the LineInfo from setData, so setData must run before the user can drag
                    // the bar.
                    lineInfo.setBorderWidth(width);
                    sendSettingChangedEvent(159, lineInfo);
                    updateWidthText();
                }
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
     * Uses seekBar, so it must be called after init has run.
     */
    public void setData(LineInfo lineInfo){
        this.lineInfo = lineInfo;
        seekBar.setProgress(widthToProgress(lineInfo.getBorderWidth()));
        updateWidthText();
    }

    public String getMenuName() {
        return "text_line_border_width";
    }
}
