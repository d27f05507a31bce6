/*
 * Shows a single upload button from the image-message layout and reports each click as a
 * setting-changed event with no payload, leaving the upload itself to the event's receiver.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingChatSystemImgMessageFragment extends BaseView {
    private Button localUploadButton;
    public SettingChatSystemImgMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatSystemImgMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatSystemImgMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindImgViews(View view){
        // Bound after inflation in init, so the button exists before its listener is attached.
        localUploadButton = view.findViewById(R.id.local_upload);

        localUploadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(153,null);
            }
        });
    }

    @Override
    protected void init(Context context) {
        View rootView = inflate(context,R.layout.fragment_setting_chat_img_message,this);
        bindImgViews(rootView);
    }
}
