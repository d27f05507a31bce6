/*
 * Dialog that hosts a SettingBackgroundView set up for choosing a header and forwards changes to a
 * SettingChangedListener. The listener may be set before or after creation.
 * setSettingChangedListener() applies it at once if the view exists, and onCreate() applies
 * whatever listener is stored, which may be null.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.ui.R;

public class ChooseHeaderDialog extends BaseDialog {

    private SettingChangedListener listener;
    private SettingBackgroundView backgroundView;

    public ChooseHeaderDialog(@NonNull Context context) {
        super(context);
    }

    public void setSettingChangedListener(SettingChangedListener listener) {
        this.listener = listener;
        if (null != backgroundView) {
            backgroundView.setUpForSetHeader(listener);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_header);

        backgroundView = findViewById(R.id.content_view);
        backgroundView.setUpForSetHeader(listener);


    }
}
