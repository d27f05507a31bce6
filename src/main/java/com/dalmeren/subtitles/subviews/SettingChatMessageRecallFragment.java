/*
 * Panel that edits the recall settings of one ChatItemInfo: whether it is recalled, after how
 * long, and the hint shown. Recall counts as on when the recall time is positive. The check box,
 * seek bar and hint field each write straight into the held item and then send an event, 146 for
 * the time and 147 for the hint. updateViews is the one path from the item back to the widgets,
 * and it shows the time bar and hint only while recall is on; the bar spans 0.5 s to 5 s, stored
 * in microseconds.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.ChatItemInfo;

public class SettingChatMessageRecallFragment extends BaseView {

    /**
     * Set by setData and changed in place by the listeners. It must be set before the user touches
     * any widget, because the listeners use it without a null check.
     */
    private ChatItemInfo chatItemInfo;

    private CheckBox recallCheckBox;
    private SeekBar timeSeekBar;
    private TextView recallTimeValue;
    private EditText hintInput;
    private View timeSeekContainer;

    public SettingChatMessageRecallFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageRecallFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageRecallFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View view){
        recallCheckBox = (CheckBox) view.findViewById(R.id.recall);
        timeSeekBar = (SeekBar) view.findViewById(R.id.time_seek_bar);
        recallTimeValue = (TextView) view.findViewById(R.id.recall_time_value);
        hintInput = (EditText) view.findViewById(R.id.recall_hint_input_view);
        timeSeekContainer = view.findViewById(R.id.time_seek_container);

        // Runs before any listener is attached, so this first sync sends no events. It does
        // nothing until setData has supplied an item.
        updateViews();

        recallCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking sets the time to 0, which is the off state. Checking changes the time
                // only when none is set, giving the 0.5 s default; an existing positive time is
                // kept and no event is sent.
                if (!isChecked) {
                    chatItemInfo.setRecallTimeUs(0);
                    sendSettingChangedEvent(146, 0);
                } else if (chatItemInfo.getRecallTimeUs() <= 0) {
                    chatItemInfo.setRecallTimeUs(500000);
                    sendSettingChangedEvent(146, 500000L);
                }
                // Refreshes visibility so the time bar and hint appear or hide to match the new
                // state.
                updateViews();
            }
        });

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Writes the item first so the label below formats the stored value.
                    long recallTimeUs = progressToRecallTimeUs(progress);
                    chatItemInfo.setRecallTimeUs(recallTimeUs);
                    recallTimeValue.setText(formatRecallTime(chatItemInfo.getRecallTimeUs()));
                    sendSettingChangedEvent(146, recallTimeUs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hintInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole text on each change, so every keystroke stores the full hint and
                // sends event 147 without a payload.
                chatItemInfo.setRecallHint(hintInput.getText().toString());
                sendSettingChangedEvent(147, null);
            }
        });

    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_chat_message_recall, this);
        bindViews(view);
    }

    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        updateViews();
    }

    private void updateViews() {
        // Either can be missing: setData may run before binding, or binding before setData.
        if (recallCheckBox == null || chatItemInfo == null) {
            return;
        }
        recallCheckBox.setChecked(chatItemInfo.getRecallTimeUs() > 0);
        recallCheckBox.setText((chatItemInfo.getRecallTimeUs() > 0) ? " 是" : " 否");
        if (chatItemInfo.getRecallTimeUs() > 0) {
            timeSeekContainer.setVisibility(VISIBLE);
            timeSeekBar.setProgress(recallTimeUsToProgress(chatItemInfo.getRecallTimeUs()));
            hintInput.setVisibility(VISIBLE);
            hintInput.setText(chatItemInfo.getRecallHint());
            recallTimeValue.setText(formatRecallTime(chatItemInfo.getRecallTimeUs()));
        } else {
            timeSeekContainer.setVisibility(GONE);
            hintInput.setVisibility(GONE);
        }
    }

    private int recallTimeUsToProgress(long recallTimeUs) {
        // Clamps to the bar's range. Example: 2,750,000 µs gives (2,250,000 × 100) / 4,500,000 =
        // 50. Anything under 0.5 s shows as 0, and anything over 5 s shows as 100.
        if (recallTimeUs < 500000L) {
            return 0;
        } else if (recallTimeUs > 5000000L){
            return 100;
        } else { // 0.5s ~ 5s
            return  (int)((recallTimeUs - 500000L) * 100f / (5000000L - 500000L));
        }
    }

    private long progressToRecallTimeUs(int progress) {
        // Inverse of the above, using long arithmetic: progress 50 gives 500,000 + 50 × 4,500,000
        // / 100 = 2,750,000 µs.
        if (progress < 0) {
            return 500000L;
        } else if (progress > 100){
            return 5000000L;
        } else { // 0.5s ~ 5s
            return 500000L + progress  * (5000000L - 500000L) / 100;
        }
    }

    private String formatRecallTime(long recallTimeUs) {
        // Microseconds to seconds with two decimals: 2,750,000 becomes 2.75, followed by the
        // seconds unit. The decimal mark follows the default locale.
        return String.format("%.2f", recallTimeUs * 1.0f / 1000000) + "秒";
    }

}
