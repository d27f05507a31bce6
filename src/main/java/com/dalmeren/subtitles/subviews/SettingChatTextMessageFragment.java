/*
 * Edits the text and font size of a chat text message or system message. bindTextViews runs from
 * init and wires an input, a size seek bar and an apply-to-all check box. Each sends a
 * setting-changed event whose code depends on whether the stored message is a SystemMessageInfo
 * and, for size, whether the box is checked. setData stores the item and loads its text, size and
 * check box label into the views. The listeners read chatItemInfo directly, so an item must be set
 * before the user edits anything.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.SystemMessageInfo;
import com.valnero.animation.widget.chat.TextMessageInfo;

public class SettingChatTextMessageFragment extends BaseView {

    private EditText textInput;
    private SeekBar sizeSeekBar;
    private CheckBox applyAllCheckBox;

    /**
     * Set by setData; every listener dereferences it, and its message type chooses the event
     * codes.
     */
    private ChatItemInfo chatItemInfo;

    public SettingChatTextMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatTextMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatTextMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindTextViews(View view){

        textInput = view.findViewById(R.id.text_view);
        // Focuses the input so typing can start right away.
        textInput.requestFocus();
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // System messages get one code and every other message type gets the other.
                if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                    sendSettingChangedEvent(102,s.toString());
                }else{
                    sendSettingChangedEvent(90,s.toString());
                }
            }
        });


        sizeSeekBar = view.findViewById(R.id.size_seek_bar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic changes, so setProgress in setData does not send a size
                // event.
                if(fromUser){
                    // Progress 50 gives 10 + 50*40/100 = 30.
                    float value = progressToSize(progress);
                    if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                        // There are four codes in all: system message or other message, crossed
                        // with this message only or all messages of that kind.
                        if(applyAllCheckBox.isChecked()){
                            sendSettingChangedEvent(105,value);
                        }else {
                            sendSettingChangedEvent(103, value);
                        }
                    }else{
                        if(applyAllCheckBox.isChecked()){
                            sendSettingChangedEvent(106, value);
                        }else {
                            sendSettingChangedEvent(104, value);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean isTextMessage = chatItemInfo.getMessageInfo() instanceof TextMessageInfo;
            }
        });

        applyAllCheckBox = view.findViewById(R.id.applyAll);
        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking sends nothing; checking immediately applies the current size to all
                // messages of the same kind, so progress 25 sends 20.
                if(isChecked){
                    float value = progressToSize(sizeSeekBar.getProgress());
                    if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                        sendSettingChangedEvent(105,value);
                    }else{
                        sendSettingChangedEvent(106,value);
                    }
                }
            }
        });
        // Fills the views only if an item was stored before binding; setData handles later items.
        // Setting the text here fires the watcher above, which sends the loaded text as an edit.
        if(chatItemInfo!=null){
            if(chatItemInfo.getMessageInfo() instanceof TextMessageInfo){
                textInput.setText(((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getStr());
                int size = ((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getTextSize();
                sizeSeekBar.setProgress(sizeToProgress(size));
                // The label names text messages here and system messages in the branch below.
                applyAllCheckBox.setText("  字体大小应用到全部文本消息");
            }else if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                textInput.setText(((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getStr());
                int size = ((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getTextSize();
                sizeSeekBar.setProgress(sizeToProgress(size));
                applyAllCheckBox.setText("  字体大小应用到全部系统消息");
            }

        }
    }

    // Maps seek bar progress 0..100 to a text size of 10..50
    private float progressToSize(int progress) {
        return 10.0f+(float) progress *40 / 100.0f;
    }

    /**
     * Inverse of progressToSize, truncating toward zero: size 30 gives 50, size 12 gives 5, and
     * size 5 gives (5-10)*100/40 = -12.5, cast to -12.
     */
    private  int sizeToProgress(float size){
        float progress = (size-10.0f)*100/40;
        return (int)progress;
    }

    @Override
    protected void init(Context context) {
        View rootView = inflate(context,R.layout.fragment_setting_chat_text_message,this);
        bindTextViews(rootView);
    }

    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        // Skips loading until the views are bound, but the item is kept either way. Only textInput
        // is checked, relying on all three views being bound together.
        if(textInput!=null&&chatItemInfo!=null&&chatItemInfo.getMessageInfo()!=null){

            // Any other message type leaves the views unchanged.
            if(chatItemInfo.getMessageInfo() instanceof TextMessageInfo){
                // setText fires the text watcher, so loading an item also sends its text back as
                // an edit event.
                textInput.setText(((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getStr());
                int size = ((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getTextSize();
                sizeSeekBar.setProgress(sizeToProgress(size));
                applyAllCheckBox.setText("  字体大小应用到全部文本消息");
            }else if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                textInput.setText(((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getStr());
                int size = ((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo().getTextSize();
                sizeSeekBar.setProgress(sizeToProgress(size));
                applyAllCheckBox.setText("  字体大小应用到全部系统消息");
            }
        }
    }
}
