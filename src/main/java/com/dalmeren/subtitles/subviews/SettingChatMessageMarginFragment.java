/*
 * A settings panel with two seek bars that edit a pair of chat-message margins, top at index 0 and
 * bottom at index 1, each as a fraction from 0 to 1. setData stores the caller's array and moves
 * both bars. A user drag writes the new fraction into that same array and sends event 174 with the
 * whole array, so the receiver gets both values together. Moves made in code report fromUser as
 * false and send nothing.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingChatMessageMarginFragment extends BaseView {

    private SeekBar topMarginSeekBar;
    private SeekBar bottomMarginSeekBar;

    /**
     * Shared with both listeners by reference. After setData it is the caller's array, so drags
     * write straight into it.
     */
    private float[] margins = {0, 0};


    public SettingChatMessageMarginFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageMarginFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageMarginFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View view){
        topMarginSeekBar = (SeekBar) view.findViewById(R.id.top_margin_seek_bar);
        topMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send. setProgress from binding or setData arrives here with
                // fromUser false.
                if (fromUser) {
                    margins[0] = progressToMargin(progress);
                    sendSettingChangedEvent(174, margins);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (margins != null) {
            topMarginSeekBar.setProgress(marginToProgress(margins[0]));
        }

        bottomMarginSeekBar = (SeekBar) view.findViewById(R.id.bottom_margin_seek_bar);
        bottomMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    margins[1] = progressToMargin(progress);
                    sendSettingChangedEvent(174, margins);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (margins != null) {
            bottomMarginSeekBar.setProgress(marginToProgress(margins[1]));
        }
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_chat_message_margin, this);
        bindViews(view);
    }

    /**
     * Needs the bars bound first, since there is no null check, and an array of at least two
     * entries. It keeps the reference and does not copy the array.
     */
    public void setData(float[] margin) {
        this.margins = margin;
        topMarginSeekBar.setProgress(marginToProgress(margin[0]));
        bottomMarginSeekBar.setProgress(marginToProgress(margin[1]));
    }

    // progress 0..100 maps to margin 0..1
    private float progressToMargin(int progress) {
        // Example: progress 37 gives 0.37.
        return progress * 1.0f / 100 + 0.0f;
    }

    private int marginToProgress(float margin) {
        // Truncates: a margin of 0.255 gives 25.5, stored as 25, so a round trip can come back
        // lower than the original.
        return (int) ((margin - 0.0f) * 100 / 1.0f);
    }

}
