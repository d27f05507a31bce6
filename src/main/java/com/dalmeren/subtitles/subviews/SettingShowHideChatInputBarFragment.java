/*
 * Wires a hide button and a show button to the single setting code 129, so a receiver tells them
 * apart only by the Boolean value sent with it.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingShowHideChatInputBarFragment extends BaseView {
    public SettingShowHideChatInputBarFragment(@NonNull Context context) {
        super(context);
    }

    public SettingShowHideChatInputBarFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingShowHideChatInputBarFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * v must already hold the inflated layout; otherwise findViewById returns null for both
     * buttons and setOnClickListener fails.
     */
    private void bindButtons(View v){
        View hideView = v.findViewById(R.id.hide_button);
        hideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏聊天输入栏,传一个false值。
                sendSettingChangedEvent(129, Boolean.FALSE);
            }
        });

        View showView = v.findViewById(R.id.show_button);
        showView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示聊天输入栏，传一个true值。
                sendSettingChangedEvent(129, Boolean.TRUE);
            }
        });
    }

    @Override
    protected void init(Context context) {
        // inflate attaches the layout to this view and returns this view, so bindButtons searches
        // the children just added.
        View v = inflate(context, R.layout.fragment_setting_show_hide_chat_input_bar, this);
        bindButtons(v);
    }
}
