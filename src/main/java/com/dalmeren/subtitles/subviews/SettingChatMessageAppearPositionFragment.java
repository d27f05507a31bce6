/*
 * Adjusts where chat messages appear with a seek bar whose progress, taken as 0 to 100, maps
 * linearly onto positionMin to positionMax. User drags send event 156 with the mapped position.
 * setData and bindViews only move the bar, and the fromUser check keeps those moves from sending
 * anything.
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
 * 聊天消息出现位置调整
 */
public class SettingChatMessageAppearPositionFragment extends BaseView {

    private SeekBar seekBar;
    private float appearPosition = 0f;

    private float positionMin = 0f;
    private float positionMax = 1066.6666f;

    public SettingChatMessageAppearPositionFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageAppearPositionFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageAppearPositionFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View root){
        seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    float position = progressToPosition(progress);
                    sendSettingChangedEvent(156, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.setProgress(positionToProgress(appearPosition));
    }

    @Override
    protected void init(Context context) {
        View root = FrameLayout.inflate(context, R.layout.fragment_setting_chat_message_appear_position, this);
        bindViews(root);
    }

    /**
     * Needs init to have bound seekBar first.
     */
    public void setData(float position) {
        appearPosition = position;
        seekBar.setProgress(positionToProgress(position));
    }

    private float progressToPosition(int progress){
        // Progress 50 gives 50 * 1066.6666 / 100, about 533.33.
        return progress * (positionMax - positionMin) / 100 + positionMin;
    }

    private int positionToProgress(float position){
        // Truncating cast: a position of 300 gives 28.125 and then progress 28, which maps back to
        // about 298.67.
        return (int) ((position - positionMin) * 100 / (positionMax - positionMin));
    }
}
