/*
 * Bottom dialog that shows a voice type's icon and description. Its play-VIP button hands that
 * voice type to the listener and then dismisses. While voiceType is null, the icon and description
 * keep their layout values. With no listener set, the click only dismisses.
 */
package com.dalmeren.text.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmeren.text.entity.VoiceTypeBean;
import com.dalmeren.ui.R;

public class CheckChooseVoiceTypeVipDialog extends BaseDialog {

    private CheckChooseVoiceTypeVipOnListener listener;
    private ImageView headView, playVipView;
    private TextView descView;
    private VoiceTypeBean voiceType;


    /**
     * Passes the current voiceType, possibly null, to the listener if one is set, then dismisses.
     */
    private void onConfirmClick(View view) {
        if (null != listener) {
            listener.onVoiceTypeChosen(voiceType);
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_voice_type_vip);
        setShowBottom(true);
        descView = findViewById(R.id.text_dialog_voice_type_desc);
        headView = findViewById(R.id.text_dialog_voice_type_head);
        playVipView = findViewById(R.id.text_dialog_voice_type_play_vip);
        // Only the views found just above are filled; the data comes from voiceType's icon
        // resource and description.
        if (null != voiceType) {
            headView.setImageResource(voiceType.getIconRes());
            descView.setText(voiceType.getDesc());
        }
        playVipView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Passes a null context to BaseDialog.
     */
    protected CheckChooseVoiceTypeVipDialog() {
        super(null);
    }

    public interface CheckChooseVoiceTypeVipOnListener {
        void onVoiceTypeChosen(VoiceTypeBean voiceType);
    }
}
