/*
 * Shows two tappable entries, for the style of the comment nickname and of the comment content,
 * and turns each tap into a setting event with no payload. The fragment keeps no state of its own;
 * acting on the tap is left to the listener that receives the event.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

public class SettingMomentsCommentYangshiFragment extends BaseView {


    private void bindClickListeners(View view) {
        view.findViewById(R.id.nick_name).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 123 means the nickname style was chosen.
                sendSettingChangedEvent(123,null);
            }
        });
        view.findViewById(R.id.content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 124 means the content style was chosen.
                sendSettingChangedEvent(124,null);
            }
        });

    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_moments_comment_yangshi, this);
        bindClickListeners(view);
    }

    public SettingMomentsCommentYangshiFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingMomentsCommentYangshiFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingMomentsCommentYangshiFragment(@NonNull Context context) {
        super(context);
    }
}
