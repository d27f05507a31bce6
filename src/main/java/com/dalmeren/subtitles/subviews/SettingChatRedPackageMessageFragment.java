/*
 * Edits a red-packet chat message through four text fields: greeting text, money, open time and
 * open notice. bindRedPacketViews runs from init. It finds the fields and attaches watchers that
 * forward each edit as a setting-changed event with its own code. The open time is forwarded only
 * after it parses as a non-negative number. setData stores the chat item and copies its
 * RedPacketMessageInfo values into the fields; because setText fires the watchers, loading a
 * message also emits events carrying the loaded values.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.RedPacketMessageInfo;

public class SettingChatRedPackageMessageFragment extends BaseView {
    /**
     * Set by setData; read to fill the fields when the views bind.
     */
    private ChatItemInfo chatItemInfo;
    private EditText wenanInput;
    private EditText moneyInput;

    private EditText openTimeInput;
    private EditText openNoticeInput;

    public SettingChatRedPackageMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatRedPackageMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatRedPackageMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the layout is inflated, since every field comes from findViewById on the
     * inflated root.
     */
    private void bindRedPacketViews(View view){
        wenanInput = view.findViewById(R.id.wenan_input_view);
        moneyInput = view.findViewById(R.id.money_input_view);

        openTimeInput = view.findViewById(R.id.open_time);
        openNoticeInput = view.findViewById(R.id.open_notice);

        // Sends the raw text on every change, empty text included, with no validation.
        wenanInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendSettingChangedEvent(92,s.toString());
            }
        });

        // The money is forwarded as a string; any parsing is left to the receiver of the event.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendSettingChangedEvent(93,s.toString());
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
                // Reads the field rather than s; both hold the same text at this point.
                String openTime = openTimeInput.getText().toString();
                // Empty, unparseable and negative input each show a toast and return without
                // sending, so the last valid value stays in effect: "1.5" sends 1.5f, while "abc"
                // and "-2" send nothing.
                if(TextUtils.isEmpty(openTime)){
                    Toast.makeText(getContext(),"请输入一个数字",Toast.LENGTH_SHORT).show();
                    return;
                }
                float openTimeF = 0;
                try {
                    openTimeF = Float.parseFloat(openTime);
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(),"请输入一个数字",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(openTimeF<0){
                    Toast.makeText(getContext(),"请输入一个大于等于0的数字",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the other three fields, this one sends a float rather than the text.
                sendSettingChangedEvent(94,openTimeF);
            }
        });
        openNoticeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendSettingChangedEvent(95,s.toString());
            }
        });


        // Fills the fields only if a red-packet item was stored before the views were bound; later
        // items arrive through setData.
        if(chatItemInfo!=null&&chatItemInfo.getMessageInfo()!=null&&chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo){
            RedPacketMessageInfo  messageInfo = (RedPacketMessageInfo) chatItemInfo.getMessageInfo();
            wenanInput.setText(messageInfo.getText());
            // Concatenating with an empty string turns the numeric value into text for the field.
            moneyInput.setText(messageInfo.getMoney()+"");
            openTimeInput.setText(messageInfo.getOpenTime()+"");
            openNoticeInput.setText(messageInfo.getOpenNotice());
        }
    }

    @Override
    protected void init(Context context) {
        View rootView = inflate(context,R.layout.fragment_setting_chat_red_package_message,this);
        bindRedPacketViews(rootView);
    }

    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        // Skips filling while the views are unbound, but still keeps the item so
        // bindRedPacketViews can use it. Only wenanInput and moneyInput are checked, relying on
        // all four fields being bound together.
        if(wenanInput!=null&&moneyInput!=null&&chatItemInfo!=null&&chatItemInfo.getMessageInfo()!=null&&chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo){
            RedPacketMessageInfo  messageInfo = (RedPacketMessageInfo) chatItemInfo.getMessageInfo();
            wenanInput.setText(messageInfo.getText());
            moneyInput.setText(messageInfo.getMoney()+"");
            openTimeInput.setText(messageInfo.getOpenTime()+"");
            openNoticeInput.setText(messageInfo.getOpenNotice());
        }
    }


}
