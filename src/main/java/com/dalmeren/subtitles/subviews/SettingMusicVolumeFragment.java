/*
 * One seek bar that sets a single volume from 0 to 1 and sends it as event 112 on every user
 * change, with no delay. setMusicVolume may run before or after init: the value is stored and put
 * on the seek bar whenever the seek bar exists.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

public class SettingMusicVolumeFragment extends BaseView {
    private SeekBar volumeSeekBar;
    private float volume = 1;

    public SettingMusicVolumeFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context) {
        inflate(context, R.layout.fragment_setting_music_volume, this);
        volumeSeekBar = findViewById(R.id.musicVolumeSeekbar);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from code, as in setMusicVolume, arrive with fromUser false
                // and send nothing.
                if (fromUser) {
                    volume = seekBar.getProgress() * 1.0f / 100;
                    sendSettingChangedEvent(112, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Applies a volume stored before the views existed.
        volumeSeekBar.setProgress((int) (volume * 100));
    }

    public void setMusicVolume(float volume) {
        this.volume = volume;
        if (volumeSeekBar != null) {
            volumeSeekBar.setProgress((int) (volume * 100));
        }
    }
}
