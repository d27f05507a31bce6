/*
 * Panel of four buttons for inserting chat messages: left, right, system text and system image.
 * Each sends a setting-changed event with a null payload: 199, 200, 201 and 202 in that order. The
 * layout is inflated and the listeners are bound in the init(Context) override rather than in the
 * constructors.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingChatMessageInsertFragment extends BaseView {
    /**
     * Only the left and right buttons are kept as fields; the two system buttons are looked up
     * once just to attach their listeners.
     */
    private View leftButton;
    private View rightButton;

    public SettingChatMessageInsertFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatMessageInsertFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatMessageInsertFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // Inflating with this as root attaches the layout to this view, so the returned view is
        // this and bindListeners searches its new children.
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_chat_message_insert, this);
        bindListeners(view);
    }

    private void bindListeners(View parentView) {
        leftButton = parentView.findViewById(R.id.insert_left_button);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSettingChangedEvent(199, null);
            }
        });
        rightButton = parentView.findViewById(R.id.insert_right_button);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSettingChangedEvent(200, null);
            }
        });

        parentView.findViewById(R.id.insert_system_text_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(201, null);
            }
        });

        parentView.findViewById(R.id.insert_system_img_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSettingChangedEvent(202, null);
            }
        });
    }
}
