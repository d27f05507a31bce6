/*
 * Records timing points against a list of lines at a chosen playback speed. Five speed buttons set
 * speedLevel from 0 to 4; getSpeed maps that level to a multiplier, which the record button passes
 * to the line state view and which each speed tap sends as event 61. Line infos set before init
 * are stored and applied during init, and later calls go straight to the view.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.kadian.KadianLineStateView;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingLineKadianFragment extends BaseView implements View.OnClickListener {

    private Button extraSlowButton;
    private Button slowButton;
    private Button normalButton;
    private Button fastButton;
    private Button extraFastButton;
    /**
     * Index of the selected speed button, 0 (slowest) to 4 (fastest); 2 is normal speed.
     */
    private int speedLevel = 2;

    private KadianLineStateView lineStateView;
    private ArrayList<LineInfo> lineInfos;
    private ImageView kadianButton;

    public SettingLineKadianFragment(@NonNull Context context) {
        super(context);
    }

    private void updateSpeedButtons() {
        extraSlowButton.setSelected(speedLevel==0);
        slowButton.setSelected(speedLevel==1);
        normalButton.setSelected(speedLevel==2);
        fastButton.setSelected(speedLevel==3);
        extraFastButton.setSelected(speedLevel==4);
    }

    /**
     * Maps levels 0–4 to 0.3, 0.5, 1.0, 1.5 and 2.0; any other level falls back to 1.0.
     */
    private float getSpeed() {
        float speed = 1.0f;
        if (speedLevel == 0) {
            speed = 0.30f;
        } else if (speedLevel == 1) {
            speed = 0.5f;
        } else if (speedLevel == 2) {
            speed = 1.0f;
        } else if (speedLevel == 3) {
            speed = 1.5f;
        } else if (speedLevel == 4) {
            speed = 2.0f;
        }
        return speed;
    }

    public void setTimeSeconds(float seconds) {
        if (lineStateView != null) {
            // Seconds are converted to microseconds, e.g. 2.5 s → 2,500,000 µs; the call does
            // nothing before init creates the view.
            lineStateView.setTimeUs((long) (1000 * seconds * 1000));
        }
    }

    /**
     * 获取所有的点
     */
    public HashMap<String, Long> getAllLineClickTime() {
        // Returns null until init has created the state view.
        if (lineStateView == null) {
            return null;
        }
        return lineStateView.getAllLinesClickTime();
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_line_kadian, this);

        extraSlowButton = findViewById(R.id.speed_extra_slow);
        slowButton = findViewById(R.id.speed_slow);
        normalButton = findViewById(R.id.speed_normal);
        fastButton = findViewById(R.id.speed_fast);
        extraFastButton = findViewById(R.id.speed_extra_fast);
        extraSlowButton.setOnClickListener(this);
        slowButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        fastButton.setOnClickListener(this);
        extraFastButton.setOnClickListener(this);

        speedLevel = 2;
        updateSpeedButtons();

        lineStateView = findViewById(R.id.line_state_view);
        // Applies any line infos stored by setLineInfos before init ran.
        lineStateView.setLineInfos(lineInfos);

        kadianButton = findViewById(R.id.kadian_button);
        kadianButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap records a click time on the state view, scaled by the current speed
                // multiplier.
                lineStateView.recordClickTime(getSpeed());
            }
        });

        findViewById(R.id.kadian_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lineStateView.showUndoDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speed_extra_slow) {
            speedLevel = 0;
        } else if (id == R.id.speed_slow) {
            speedLevel = 1;
        } else if (id == R.id.speed_normal) {
            speedLevel = 2;
        } else if (id == R.id.speed_fast) {
            speedLevel = 3;
        } else if (id == R.id.speed_extra_fast) {
            speedLevel = 4;
        }
        // An unknown id leaves speedLevel unchanged, but the event is still sent with the current
        // speed.
        updateSpeedButtons();

        SettingItem settingItem = new SettingItem();
        // The speed goes out as a string, e.g. level 3 sends "1.5".
        settingItem.setValue(String.valueOf(getSpeed()));
        sendSettingChangedEvent(61, settingItem);
    }

    public void setLineInfos(ArrayList<LineInfo> lineInfos) {
        this.lineInfos = lineInfos;
        if (lineStateView != null) {
            lineStateView.setLineInfos(lineInfos);
        }
    }
}
