/*
 * Edits when a typed text message is shown: a range seek bar sets the start and end seconds, and
 * an input box sets a custom display duration. setTimeData stores the bounds and current values
 * and pushes them into the views once they exist, while bindViews applies them if setTimeData came
 * first. User drags send event 127 with a {start, end} float array, and the confirm button sends
 * event 128 with the typed duration, or -1 when the box is empty.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.jaygoo.widget.RangeSeekBar;

import java.text.DecimalFormat;

/**
 * 输入文本消息-显示时间
 * time均为秒
 */
public class SettingChatInputTextShowTimeFragment extends BaseView {
    private EditText showTimeInput;
    /**
     * 时间范围选择
     */
    private RangeSeekBar rangeSeekBar;
    private TextView startTimeText, endTimeText;

    /**
     * All default to 0, so until setTimeData supplies a rangeMax above rangeMin, bindViews leaves
     * the seek bar unconfigured and without a listener.
     */
    private float startTime,endTime;//选择的秒数
    private float rangeMin,rangeMax;
    /**
     * A negative value means no custom duration and shows as an empty box, matching the -1 sent
     * when the box is cleared.
     */
    private float inputDuration = 1f;//用户自定义的播放时长

    /**
     * Two fixed decimals, so 1.5 seconds shows as 1.50s.
     */
    private DecimalFormat timeFormat = new DecimalFormat("0.00");

    public SettingChatInputTextShowTimeFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatInputTextShowTimeFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatInputTextShowTimeFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setRangeListener() {
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                //拖动控制的范围；范围控制的是秒数
                if (isFromUser) {
                    // Only changes flagged isFromUser update the fields and texts and send an
                    // event.
                    startTime = min;
                    endTime = max;
                    startTimeText.setText(timeFormat.format(min) + "s");
                    endTimeText.setText(timeFormat.format(max) + "s");

                    //通知外部显示时间范围修改了
                    sendSettingChangedEvent(127, new float[]{startTime, endTime});
                }
            }
        });
    }

    private void bindViews(View root) {
        startTimeText = (TextView) root.findViewById(R.id.startTimeText);
        startTimeText.setText(timeFormat.format(startTime) + "s");

        endTimeText = (TextView) root.findViewById(R.id.endTimeText);
        endTimeText.setText(timeFormat.format(endTime) + "s");

        rangeSeekBar = (RangeSeekBar) root.findViewById(R.id.rangeSeekBar);

        showTimeInput = (EditText) root.findViewById(R.id.complete_show_time_input);
        root.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = showTimeInput.getText().toString();
                // An empty box means the user sets no time of their own, reported as -1.
                if (TextUtils.isEmpty(timeStr)) {//为空；即：不管自己设置时间；
                    //发送显示时间更新事件
                    sendSettingChangedEvent(128, -1f);
                    return;
                }

                float time;
                try {
                    // Decimals such as 2.5 are accepted; a negative number or an unparsable string
                    // clears the box and shows a hint instead of sending anything.
                    time = Float.parseFloat(timeStr);
                    if (time < 0f) {
                        showTimeInput.setText("");
                        Toast.makeText(mContext, "请输入大于等于0 的数字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (NumberFormatException e) {
                    showTimeInput.setText("");
                    Toast.makeText(mContext, "请输入大于等于0 的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();

                //发送显示时间更新事件
                sendSettingChangedEvent(128, time);
            }
        });

        // Same validity rule as setTimeData: with min 0, max 10, start 2 and end 5 the bar is set,
        // but when max equals min the bar is left alone.
        if (rangeMax > rangeMin && endTime >= startTime) {
            rangeSeekBar.setRange(rangeMin, rangeMax);
            rangeSeekBar.setValue(startTime, endTime);
            startTimeText.setText(timeFormat.format(startTime) + "s");
            endTimeText.setText(timeFormat.format(endTime) + "s");

            if (inputDuration < 0) {
                showTimeInput.setText("");
            } else {
                // String concatenation prints the float as is, so 2f shows as 2.0, not in
                // timeFormat.
                showTimeInput.setText("" + inputDuration);
            }
            setRangeListener();
        }
    }

    @Override
    protected void init(Context context) {
        View root = FrameLayout.inflate(context, R.layout.fragment_setting_chat_input_text_show_time, this);
        timeFormat = new DecimalFormat("0.00");
        bindViews(root);
    }

    public void setTimeData(float min, float max, float timeStart, float timeEnd, float instantDuration) {
        rangeMin = min;
        rangeMax = max;
        startTime = timeStart;
        endTime = timeEnd;
        inputDuration = instantDuration;
        // Before bindViews runs, the values are only stored and bindViews applies them later.
        // After that, the texts are always updated, but the seek bar and its listener only for a
        // valid range, as the seek bar rejects a range whose maximum is not above its minimum.
        if (rangeSeekBar != null) {
            startTimeText.setText(timeFormat.format(startTime) + "s");
            endTimeText.setText(timeFormat.format(endTime) + "s");
            if (rangeMax > rangeMin && endTime >= startTime) {
                rangeSeekBar.setRange(rangeMin, rangeMax);
                rangeSeekBar.setValue(startTime, endTime);
                setRangeListener();
            }
            // Unlike the seek bar, the box is refreshed even when the range is invalid.
            if (inputDuration < 0) {
                showTimeInput.setText("");
            } else {
                showTimeInput.setText("" + inputDuration);
            }
        }
    }
}
