/*
 * A settings panel whose init inflates its layout into this view and wires one upload button. A
 * tap opens MediaSelector to pick a dynamic image, and the picked path is sent through
 * sendSettingChangedEvent under id 178.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.ui.R;

/**
 * 本地动画角色设置
 */
public class SettingLocalDongHuaRoleFragment extends BaseView {

    private Button uploadButton; //上传按钮

    public SettingLocalDongHuaRoleFragment(@NonNull Context context) {
        super(context);
    }

    public SettingLocalDongHuaRoleFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingLocalDongHuaRoleFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // Passing this as the root attaches the layout as a child of this view and returns this
        // view, so the lookup in bindUploadButton searches the whole panel.
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_local_dong_hua_role, this);
        bindUploadButton(view);
    }

    private void bindUploadButton(View view) {
        uploadButton = view.findViewById(R.id.local_upload);
        uploadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be a FragmentActivity; any other context makes the
                // click throw ClassCastException.
                MediaSelector mediaSelector = new MediaSelector((FragmentActivity) mContext);
                mediaSelector.selectDynamicImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        sendSettingChangedEvent(178, path);
                    }
                });
            }
        });
    }
}
