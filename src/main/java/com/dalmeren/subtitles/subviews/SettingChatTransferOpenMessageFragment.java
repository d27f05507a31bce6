/*
 * Edits the amount of an opened-transfer chat message through one text field. Each edit is
 * validated and, if it parses to a non-negative float, sent through sendSettingChangedEvent with
 * code 99. The amount of a TransferOpenMessageInfo is copied into the field by bindViews if
 * chatItemInfo is already set, or by setData once the field exists.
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
import com.valnero.animation.widget.chat.TransferOpenMessageInfo;

public class SettingChatTransferOpenMessageFragment extends BaseView {

    private EditText moneyInput;

    /**
     * Item whose message supplies the initial amount; only TransferOpenMessageInfo messages are
     * read.
     */
    private ChatItemInfo chatItemInfo;

    public SettingChatTransferOpenMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatTransferOpenMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatTransferOpenMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_transfer_open_message, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        moneyInput = view.findViewById(R.id.money_input_view);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order: empty text, unparsable text, negative number; each failure
                // shows its own toast and returns without sending. For example "0" passes and
                // sends 0.0f, "abc" fails the parse and "-3" fails the sign check.
                String value = s.toString();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(mContext, "金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                float money;
                try {
                    money = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "请输入一个数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (money < 0) {
                    Toast.makeText(mContext, "请输入一个大于等于0的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSettingChangedEvent(99, money);
            }
        });
        // Handles setData having been called before the field was bound; setText fires the
        // watcher, so the loaded amount is validated and sent again.
        if (chatItemInfo != null && chatItemInfo.getMessageInfo() != null
                && chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
            TransferOpenMessageInfo transferMessageInfo = (TransferOpenMessageInfo) chatItemInfo.getMessageInfo();
            moneyInput.setText("" + transferMessageInfo.getMoney());
        }
    }

    /**
     * Before bindViews has run the field is null, so only the item is stored and bindViews fills
     * the field later.
     */
    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        if (moneyInput != null) {
            if (chatItemInfo != null && chatItemInfo.getMessageInfo() != null
                    && chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                TransferOpenMessageInfo transferMessageInfo = (TransferOpenMessageInfo) chatItemInfo.getMessageInfo();
                moneyInput.setText("" + transferMessageInfo.getMoney());
            }
        }
    }
}
