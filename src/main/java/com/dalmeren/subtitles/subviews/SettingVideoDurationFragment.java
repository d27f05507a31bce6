/*
 * Lets the user type a new video duration and, once it parses and is at least 3, sends it as event
 * 125 through sendSettingChangedEvent. init inflates the layout and wires the field and the
 * button. setData seeds the shown value; if it is called before init, it only stores the value for
 * bindViews to show.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

import java.util.Locale;

// 调整视频时长
public class SettingVideoDurationFragment extends BaseView {

    private EditText durationInput;
    private Button confirmButton;
    private float duration = 0;

    public SettingVideoDurationFragment(@NonNull Context context) {
        super(context);
    }

    public SettingVideoDurationFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingVideoDurationFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(View view) {
        durationInput = view.findViewById(R.id.duration_input);
        // Plain concatenation shows 12.34 as "12.34", unlike the one decimal in setData; the
        // default 0 shows "0.0".
        durationInput.setText("" + duration);

        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String durationStr = durationInput.getText().toString();
                if (TextUtils.isEmpty(durationStr)) {
                    Toast.makeText(view.getContext(), "请输入时长", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This local variable hides the field, so confirming does not change the stored
                // duration.
                float duration = 0;
                try {
                    duration = Float.parseFloat(durationStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(view.getContext(), "格式不对，请输入大于等于3的数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Input is checked in order: empty, then unparseable, then below 3. For example
                // "2.5" parses but is rejected, and "3" is sent as 3.0.
                if (duration < 3) {
                    Toast.makeText(view.getContext(), "请输入大于等于3的数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                sendSettingChangedEvent(125, duration);
            }
        });
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_video_duration, this);

        bindViews(view);
    }

    public void setData(float duration) {
        this.duration = duration;

        // The input is null until init binds the views; in that case the value is only stored.
        if (this.durationInput != null) {
            // One decimal with a dot, e.g. 12.34 shows "12.3".
            this.durationInput.setText(String.format(Locale.US, "%.1f", duration));
        }
    }
}
