/*
 * Adjusts chat line spacing with a seek bar whose progress, taken as 0 to 100, maps linearly onto
 * marginMin to marginMax, 10 to 60. User drags send event 133 with the mapped margin. setData and
 * bindViews only move the bar, and the fromUser check keeps those moves from sending an event, so
 * the default 40 starts the bar at progress 60.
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
 * 聊天消息行间距调整
 */
public class SettingChatLineMarginFragment extends BaseView {

    private SeekBar seekBar;
    private float lineMargin = 40f;

    private float marginMin = 10f;
    private float marginMax = 60f;

    public SettingChatLineMarginFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatLineMarginFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatLineMarginFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View root){
        seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    float margin = progressToMargin(progress);
                    sendSettingChangedEvent(133, margin);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.setProgress(marginToProgress(lineMargin));
    }

    @Override
    protected void init(Context context) {
        View root = FrameLayout.inflate(context, R.layout.fragment_setting_chat_line_margin, this);
        bindViews(root);
    }

    /**
     * Uses seekBar directly, so it must be called after init has bound it.
     */
    public void setData(float linePadding) {
        lineMargin = linePadding;
        seekBar.setProgress(marginToProgress(linePadding));
    }

    private float progressToMargin(int progress){
        // Progress 60 gives 60 * 50 / 100 + 10 = 40.
        return progress * (marginMax - marginMin) / 100 + marginMin;
    }

    private int marginToProgress(float margin){
        // The int cast truncates: a margin of 42.3 gives 64.6 and then 64, which maps back to
        // 42.0, so values between the 0.5 steps round down.
        return (int) ((margin - marginMin) * 100 / (marginMax - marginMin));
    }
}
