/*
 * Panel with two buttons that move a chat message: up sends event 150 and down sends event 151,
 * both with a null payload. It keeps no state of its own; init inflates the layout into this view
 * and then wires the buttons.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingChatMessagePositionFragment extends BaseView {

    private View upButton;
    private View downButton;

    public SettingChatMessagePositionFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessagePositionFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessagePositionFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both ids must exist in the inflated layout, because the listeners are set without null
     * checks.
     */
    private void bindViews(View view){
        upButton = view.findViewById(R.id.up_button);
        downButton = view.findViewById(R.id.down_button);
        upButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(150, null);
            }
        });
        downButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(151, null);
            }
        });
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_chat_message_position, this);
        bindViews(view);
    }

}
