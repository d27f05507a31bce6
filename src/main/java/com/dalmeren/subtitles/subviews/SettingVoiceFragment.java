/*
 * Lets the user set the voice volume, the music volume and the music track, and reports them
 * together under event code 35. They go out as a Bundle holding a float "volume" and a
 * serializable "music". Both sliders turn progress into a factor by dividing by 100, and they send
 * only when the user lifts the finger. setVolume and setVolumeAndMusic push existing values into
 * the views, so they depend on init having found them.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;

public class SettingVoiceFragment extends BaseView {
  SeekBar volumeSeekBar;
  SeekBar musicVolumeSeekBar;
  TextView musicText;
  private float volume = 1.0f;
  private float musicVolume = 1.0f;
  private Music music;

  public SettingVoiceFragment(@NonNull Context context) {
    super(context);
  }

  /**
   * Without a listener nothing is built or sent. The music volume travels inside the Music object,
   * so it is written into that object just before the bundle is made. A null music is still put
   * into the bundle.
   */
  private void sendVolumeChanged() {
    if (mSettingChangedListener != null) {
      Bundle b = new Bundle();
      b.putFloat("volume", volume);
      // no music may have been selected yet
      if (music != null) {
        music.setVolume(musicVolume);
      }
      b.putSerializable("music", music);
      mSettingChangedListener
          .onItemClick(35, b);
    }
  }

  @Override
  protected void init(Context context) {
    FrameLayout.inflate(context, R.layout.fragment_setting_voice, this);
    volumeSeekBar = findViewById(R.id.volumeSeekbar);
    musicVolumeSeekBar = findViewById(R.id.musicVolumeSeekbar);
    musicText = findViewById(R.id.musicText);

    volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean u) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 75 gives 0.75.
        volume = seekBar.getProgress() * 1.0f / 100;
        sendVolumeChanged();
      }
    });

    musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean u) {
        LogUtils.d("weiyk", "音乐音量：" + progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        musicVolume = seekBar.getProgress() * 1.0f / 100;
        sendVolumeChanged();
      }
    });

    musicText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // This cast requires the context to be a BaseActivity. The chosen track replaces the
        // current one, its own volume moves the slider, and the change is sent at once.
        MusicSelectActivity.start((BaseActivity) context, false, new SelectedCallback() {
          @Override
          public void callback(Music m) {
            music = m;
            setVolumeAndMusic(music);
            sendVolumeChanged();
          }
        });
      }
    });

  }

  public void setVolume(float volume) {
    this.volume = volume;
    // This reverses the slider mapping: 0.8 becomes progress 80.
    volumeSeekBar.setProgress((int) (volume * 100));
  }

  public void setVolumeAndMusic(Music music) {
    this.music = music;
    // With no track the music slider is disabled, and musicText keeps whatever it showed before.
    if (music == null) {
      musicVolumeSeekBar.setEnabled(false);
    } else {
      // The track's stored volume overrides the slider's last value.
      musicVolume = music.getVolume();
      musicVolumeSeekBar.setEnabled(true);
      musicVolumeSeekBar.setProgress((int) (music.getVolume() * 100));

      musicText.setText(music.getName());
    }

  }

}
