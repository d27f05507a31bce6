/*
 * Edits a transfer chat message through three text fields: a remark, an amount and an open time.
 * Each field's TextWatcher sends its content through sendSettingChangedEvent under its own code
 * (96, 97, 98) after every edit; only the open time is checked and parsed, and it is sent as a
 * float. Values from a TransferMessageInfo are copied into the fields either by bindViews, when
 * chatItemInfo is already set, or later by setData once the fields exist.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.TransferMessageInfo;

public class SettingChatTransferMessageFragment extends BaseView {

    private EditText remarkInput;
    private EditText moneyInput;
    private EditText openTimeInput;

    /**
     * Chat item being edited; the fields are filled only when its message is a
     * TransferMessageInfo, and any other message type leaves them as they are.
     */
    private ChatItemInfo chatItemInfo;

    public SettingChatTransferMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatTransferMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatTransferMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_transfer_package_message, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        remarkInput = view.findViewById(R.id.beizhu_input_view);
        moneyInput = view.findViewById(R.id.money_input_view);
        openTimeInput = view.findViewById(R.id.open_time);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the remark as raw text on every change, including an empty string when the
                // field is cleared.
                sendSettingChangedEvent(96, s.toString());
            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The amount is sent as a string without parsing, so any text typed here reaches
                // the listener under code 97.
                sendSettingChangedEvent(97, s.toString());
            }
        });
        openTimeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, text that Float.parseFloat rejects, or a negative number each
                // show a toast and return without sending, so the listener keeps the last accepted
                // value. For example "2.5" sends 2.5f under code 98, while "-1" is rejected by the
                // sign check.
                String value = openTimeInput.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(getContext(), "请输入一个数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                float second;
                try {
                    second = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "请输入一个数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (second < 0) {
                    Toast.makeText(getContext(), "请输入一个大于等于0的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSettingChangedEvent(98, second);
            }
        });
        // Covers setData having run before the views were bound; setText here fires the watchers
        // above, so the loaded values are sent straight back out.
        if (chatItemInfo != null && chatItemInfo.getMessageInfo() != null
                && chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
            TransferMessageInfo transferMessageInfo = (TransferMessageInfo) chatItemInfo.getMessageInfo();
            remarkInput.setText(transferMessageInfo.getText());
            moneyInput.setText("" + transferMessageInfo.getMoney());
            openTimeInput.setText("" + transferMessageInfo.getOpenTime());
        }
    }

    /**
     * Stores the item, then fills the fields only if they are already bound; before that,
     * bindViews picks up the stored item instead.
     */
    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        if (remarkInput != null && moneyInput != null) {
            if (chatItemInfo != null && chatItemInfo.getMessageInfo() != null
                    && chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                TransferMessageInfo transferMessageInfo = (TransferMessageInfo) chatItemInfo.getMessageInfo();
                remarkInput.setText(transferMessageInfo.getText());
                moneyInput.setText("" + transferMessageInfo.getMoney());
                openTimeInput.setText("" + transferMessageInfo.getOpenTime());
            }
        }
    }
}
