/*
 * Lets the user set a subtitle's start and end time in seconds with a two-thumb range bar. The
 * four times go into the argument bundle in newInstance, are read back and widened in onCreate,
 * and then drive the bar and two labels once the view exists. Each user drag rewrites the start
 * and end fields, refreshes both labels and passes the new pair to the callback from setCallback.
 * That callback must be set before dragging, or nothing changes.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.ui.R;
import com.jaygoo.widget.RangeSeekBar;

import java.text.DecimalFormat;

/**
 * 字幕时长
 *
 */
public class SettingTextDurationFragment extends BaseFragment {
    private float startTime;//起始时间
    private float endTime;//结束时间
    private float minTime;//起始时间轴的最小时间
    private float maxTime;//结束时间轴的最大时间

    private TextView startTimeView;
    private TextView endTimeView;
    private RangeSeekBar rangeSeekBar;

    /**
     * Labels keep two fixed decimals, so 1.5 shows as "1.50s" and 2 as "2.00s".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private TextEditDialog.OnTextDurationCallback callback;

    /**
     * These keys must match the ones onCreate reads. Min and max are the outer bounds of the bar,
     * and start and end are the initial thumb positions.
     */
    public static SettingTextDurationFragment newInstance(float startTime, float endTime, float minTime, float maxTime) {
        Bundle args = new Bundle();
        args.putFloat("start", startTime);
        args.putFloat("end", endTime);
        args.putFloat("minTimeS", minTime);
        args.putFloat("maxTimeS", maxTime);
        SettingTextDurationFragment fragment = new SettingTextDurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        startTimeView = view.findViewById(R.id.startTimeText);
        startTimeView.setText(decimalFormat.format(startTime) + "s");
        endTimeView = view.findViewById(R.id.endTimeText);
        endTimeView.setText(decimalFormat.format(endTime) + "s");
        rangeSeekBar = view.findViewById(R.id.rangeSeekBar);
        // The bar gets its range, thumbs and listener only when the span is positive. When end is
        // equal to or before start, it is left unconfigured and without a listener, so drags send
        // nothing.
        if (endTime > startTime) {
            rangeSeekBar.setRange(minTime, maxTime);
            rangeSeekBar.setValue(startTime, endTime);

            rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

                @Override
                public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
                    // Programmatic moves, such as setValue above, report isFromUser as false and
                    // are ignored. Without a callback, the fields and labels also stay unchanged.
                    if (isFromUser && callback != null) {
                        startTime = left;
                        endTime = right;
                        startTimeView.setText(decimalFormat.format(startTime) + "s");
                        endTimeView.setText(decimalFormat.format(endTime) + "s");
                        callback.onDurationChanged("", startTime, endTime);
                    }
                }
            });
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public SettingTextDurationFragment setCallback(TextEditDialog.OnTextDurationCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        startTime = args.getFloat("start", 0);
        endTime = args.getFloat("end", 0);
        minTime = args.getFloat("minTimeS", 0f);
        maxTime = args.getFloat("maxTimeS", 0f);
        // Widening the bounds keeps both thumbs inside the range: with min 2, max 8, start 1.5 and
        // end 9, the bar spans 1.5 to 9.
        if (minTime > startTime) minTime = startTime;
        if (maxTime < endTime) maxTime = endTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_text_duration, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
