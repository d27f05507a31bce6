/*
 * A bottom dialog that offers two choices, a scene background or a video background, and reports
 * the pick through BgTypeChooseListener. Button labels can be set before or after the dialog is
 * first created: setButtonTexts stores them, and onCreate applies any stored ones once the buttons
 * exist.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class ChooseSetHandDrawBgDialog extends BottomDialog {
    private Button videoBgButton;
    private Button sceneBgButton;
    private BgTypeChooseListener listener;
    private String sceneBgLabel;
    private String videoBgLabel;

    public interface BgTypeChooseListener {
        void onVideoBgSelected();
        void onSceneBgSelected();
    }

    /**
     * This may be set at any time before a click, because each click reads the current listener.
     */
    public void setBgTypeChooseListener(BgTypeChooseListener listener) {
        this.listener = listener;
    }

    public ChooseSetHandDrawBgDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_set_hand_draw_bg);
        setCanceledOnTouchOutside(true);

        sceneBgButton = findViewById(R.id.set_scene_bg);
        sceneBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, this button does nothing and the dialog stays open.
                if(listener != null) {
                    dismiss();
                    listener.onSceneBgSelected();
                }
            }
        });
        videoBgButton = findViewById(R.id.set_video_bg);
        videoBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the dialog even when no listener is set.
                dismiss();
                if(listener != null) {
                    listener.onVideoBgSelected();
                }
            }
        });

        // 更新按钮文案（如果之前已设置）
        updateButtonTexts();
    }

    /**
     * 设置底部按钮文案
     * @param sceneBgLabel 场景背景按钮文案
     * @param videoBgLabel 视频背景按钮文案
     */
    public void setButtonTexts(String sceneBgLabel, String videoBgLabel) {
        this.sceneBgLabel = sceneBgLabel;
        this.videoBgLabel = videoBgLabel;
        updateButtonTexts();
    }

    /**
     * 更新按钮文案
     */
    private void updateButtonTexts() {
        // The buttons are null until onCreate runs, so labels given earlier are only stored. Null
        // or empty labels leave the layout's text in place.
        if (sceneBgButton != null && !TextUtils.isEmpty(sceneBgLabel)) {
            sceneBgButton.setText(sceneBgLabel);
        }
        if (videoBgButton != null && !TextUtils.isEmpty(videoBgLabel)) {
            videoBgButton.setText(videoBgLabel);
        }
    }
}
