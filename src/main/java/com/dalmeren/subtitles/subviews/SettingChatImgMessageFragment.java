/*
 * Offers a single upload button for an image chat message. A tap only sends event 91 with a null
 * payload, and no image is chosen inside this view.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

/**
 * 聊天消息-图片消息
 */
public class SettingChatImgMessageFragment extends BaseView {

    private Button uploadButton;

    public SettingChatImgMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatImgMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatImgMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View root){
        // Looked up on the inflated root, which is this view itself because init inflates with
        // this as parent.
        uploadButton = (Button) root.findViewById(R.id.local_upload);
        uploadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(91, null);
            }
        });
    }

    @Override
    protected void init(Context context) {
        View root = FrameLayout.inflate(context, R.layout.fragment_setting_chat_img_message, this);
        bindViews(root);
    }
}
