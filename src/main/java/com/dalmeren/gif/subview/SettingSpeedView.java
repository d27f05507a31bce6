/*
 * Maps a seek bar's progress to one of nine fixed speed factors, shows the current factor as text,
 * and sends it to SpeedCallback when done is pressed. Progress is one-based, so progress p selects
 * SPEEDS[p - 1]. setSpeed lets the owner preset a value. A value missing from the array leaves the
 * bar at progress 6, which stands for 1.5x, while the field and the text keep the given value.
 */
package com.dalmeren.gif.subview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmeren.ui.R;
import com.dalmeren.view.CustomSeekBar;

public class SettingSpeedView extends FrameLayout {

    /**
     * Progress 1 gives 0.2f and progress 9 gives 4.0f.
     */
    private static final float[] SPEEDS = new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.5f, 2.0f, 3.0f, 4.0f};
    private float speed = 1.0f;
    private TextView speedText;
    private SpeedCallback callback;

    public SettingSpeedView(Context context, SpeedCallback callback) {
        super(context);
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.layout_gif_menu_speed, this);
        speedText = findViewById(R.id.speedText);
        CustomSeekBar seekbar = findViewById(R.id.seekbar);
        final float[] speeds = SPEEDS;
        // This runs during construction, so it sees the initial 1.0f and picks progress 5.
        int index = progressOf(speed);
        // Range 1 to SPEEDS.length matches the one-based lookup in the listener.
        seekbar.setMinProgress(1);
        seekbar.setMaxProgress(speeds.length);
        seekbar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(CustomSeekBar view, boolean isSlide, boolean isUp) {
                // Overwrites speed with the step value, so after any slide only values from SPEEDS
                // are stored.
                speed = speeds[view.getProgress() - 1];
                speedText.setText(String.format("\u5ef6\u8fdf\u901f\u7387\uff1a%sx", String.valueOf(speed)));
            }
        });
        // Called after the range is set, so progress 5 falls within 1 to 9.
        seekbar.setProgress(index);
        findViewById(R.id.doneTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSpeedChanged(speed);
                }
            }
        });
    }

    public void setSpeed(float speed) {
        // The exact value is kept even when it is not a step, and done sends it unchanged unless
        // the bar is moved.
        this.speed = speed;
        CustomSeekBar seekbar = findViewById(R.id.seekbar);
        seekbar.setProgress(progressOf(speed));
        // Shows the given value even if the bar is at the fallback step; e.g. 2.5f shows 2.5 while
        // the bar sits on 1.5.
        speedText.setText(String.format("\u5ef6\u8fdf\u901f\u7387\uff1a%sx", String.valueOf(this.speed)));
    }

    private static int progressOf(float speed) {
        // progress used when the current speed is not one of the steps
        int index = 6;
        for (int i = 0; i < SPEEDS.length; i++) {
            // The exact float comparison works only for values taken from this array.
            if (speed == SPEEDS[i]) {
                // Converts the zero-based array index to one-based progress.
                index = i + 1;
                break;
            }
        }
        return index;
    }

    public interface SpeedCallback {

        void onSpeedChanged(float speed);
    }
}
