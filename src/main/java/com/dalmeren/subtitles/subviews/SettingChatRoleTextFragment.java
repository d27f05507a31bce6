/*
 * Single text field for editing a role name. Each edit writes the text into the current RoleInfo,
 * when one is set, and sends event 184 with the text. init inflates the layout and binds the
 * field, and setData stores the RoleInfo and copies its name into the field once the field exists.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.RoleInfo;

public class SettingChatRoleTextFragment extends BaseView {
    private RoleInfo roleInfo;
    private EditText textInput;

    public SettingChatRoleTextFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatRoleTextFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatRoleTextFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_chat_role_text, this);
        bindTextView(view);
    }

    private void bindTextView(View parentView) {
        textInput = parentView.findViewById(R.id.text_view);
        // The field is filled here only if a RoleInfo was set before binding; otherwise setData
        // fills it later.
        if (roleInfo != null) {
            textInput.setText(roleInfo.getRoleName());
        }


        // 让editText获取焦点
        textInput.requestFocus();
        // The watcher is added after the initial setText above, so that fill sends no event.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // roleInfo may still be unset when an edit arrives here.
                if (roleInfo != null) {
                    roleInfo.setRoleName(s.toString());
                }
                // Event 184 is sent even when roleInfo is null, and also for empty text.
                sendSettingChangedEvent(184, s.toString());
            }
        });
    }

    public void setData(RoleInfo info) {
        this.roleInfo = info;
        // setText here fires the watcher, which writes the same name back into info and sends
        // event 184 with it.
        if (textInput != null && roleInfo != null) {
            textInput.setText(info.getRoleName());
        }
    }
}
