/*
 * Panel that toggles whether one chat message is refused and edits its refuse hint. It does not
 * change the ChatItemInfo itself. The check box sends event 144 with the new state and the hint
 * field sends event 145 with its text; updateViews then redraws from isRefused(), so the box shows
 * whatever state the item holds afterwards. System messages and empty text messages are rejected
 * with a visible warning, and the box is put back. The updatingViews flag keeps the box's own sync
 * from counting as a user change.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.SystemMessageInfo;
import com.valnero.animation.widget.chat.TextMessageInfo;

public class SettingChatMessageRefuseFragment extends BaseView {

    private ChatItemInfo chatItemInfo;

    private CheckBox refuseCheckBox;
    private EditText refuseHintInput;

    private TextView invalidHintView;

    /**
     * True only while updateViews calls setChecked, so the check-box listener ignores that
     * programmatic change.
     */
    private boolean updatingViews;

    public SettingChatMessageRefuseFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageRefuseFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageRefuseFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View view){
        invalidHintView = (TextView) view.findViewById(R.id.invalid_hint);
        refuseCheckBox = (CheckBox) view.findViewById(R.id.refuse);
        refuseHintInput = (EditText) view.findViewById(R.id.refuse_hint_input_view);

        updateViews();

        refuseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updatingViews) {
                    return;
                }
                // A rejected toggle calls updateViews, which resets the box from isRefused(). That
                // reset runs with updatingViews set, so it does not loop back here.
                if (chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                    invalidHintView.setVisibility(VISIBLE);
                    invalidHintView.setText("系统消息不能设置拒收");
                    updateViews();
                    return;
                } else if (chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                    LineInfo lineInfo = ((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo();
                    // A text message counts as empty when its line id is sid_empty or its text is
                    // null or empty. TextUtils handles null in both checks.
                    if (TextUtils.equals(lineInfo.getId(), "sid_empty") || TextUtils.isEmpty(lineInfo.getStr())) {
                        invalidHintView.setVisibility(VISIBLE);
                        invalidHintView.setText("空消息不能设置拒收");
                        updateViews();
                        return;
                    }
                }
                // A valid toggle clears any earlier warning before sending the event.
                invalidHintView.setVisibility(GONE);
                sendSettingChangedEvent(144, isChecked);
                updateViews();
            }
        });

        refuseHintInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the full current text on each edit.
                sendSettingChangedEvent(145, refuseHintInput.getText().toString());
            }
        });

    }

    private void updateViews() {
        if (refuseCheckBox == null || chatItemInfo == null) {
            return;
        }
        // Only setChecked is wrapped, since the check-box listener is the only place that reads
        // the flag.
        updatingViews = true;
        refuseCheckBox.setChecked(chatItemInfo.isRefused());
        updatingViews = false;
        refuseCheckBox.setText(chatItemInfo.isRefused() ? " 是" : " 否");
        // The hint field is shown and filled only for a refused item.
        if (chatItemInfo.isRefused()) {
            refuseHintInput.setVisibility(VISIBLE);
            refuseHintInput.setText(chatItemInfo.getRefuseHint());
        } else {
            refuseHintInput.setVisibility(GONE);
        }
    }

    /**
     * Re-syncs from the current item and hides any rejection warning. The null check lets it run
     * before the layout is bound.
     */
    public void reset() {
        updateViews();
        if (invalidHintView != null) {
            invalidHintView.setVisibility(GONE);
        }
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_chat_message_refuse, this);
        bindViews(view);
    }

    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        updateViews();
    }

}
