/*
 * Offers a single upload button for a video chat message, inflating the layout
 * R.layout.fragment_setting_chat_img_message and holding no data of its own.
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

public class SettingChatVideoMessageFragment extends BaseView {

    private Button uploadButton;

    public SettingChatVideoMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatVideoMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatVideoMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_chat_img_message, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        uploadButton = view.findViewById(R.id.local_upload);
        uploadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No payload goes with this event: code 132 with null only signals the click, and
                // choosing and loading the file is left to whatever listener handles code 132.
                sendSettingChangedEvent(132, null);
            }
        });
    }

}
