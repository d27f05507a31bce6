/*
 * Records click times for words while playback runs at an adjustable speed. Five speed buttons set
 * speedIndex from 0 to 4, which getSpeed maps to a playback factor. Each choice re-highlights the
 * buttons and sends the factor as a string under event code 61. The kadian button asks the
 * KadianWordStateView to record a click at the current speed, and the cancel button opens its undo
 * dialog. setTime keeps the view in step with playback, and getAllLineWordsClickTime hands back
 * the collected times.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.kadian.KadianWordStateView;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 逐字卡点
 */
public class SettingWordKadianFragment extends BaseView implements View.OnClickListener {
  private Button extraSlowButton;
  private Button slowButton;
  private Button normalButton;
  private Button fastButton;
  private Button extraFastButton;
  private ImageView kadianButton;
  private KadianWordStateView wordStateView;
  private ArrayList<LineInfo> lineInfos;

  /**
   * Index 2 is the 1.0 speed.
   */
  private int speedIndex = 2;

  public SettingWordKadianFragment(@NonNull Context context) {
    super(context);
  }

  private void updateSpeedButtons() {
    extraSlowButton.setSelected(speedIndex == 0);
    slowButton.setSelected(speedIndex == 1);
    normalButton.setSelected(speedIndex == 2);
    fastButton.setSelected(speedIndex == 3);
    extraFastButton.setSelected(speedIndex == 4);
  }

  /**
   * Indexes 0 to 4 give 0.3, 0.5, 1.0, 1.5 and 2.0; any other index falls back to 1.
   */
  private float getSpeed() {
    float speed = 1;
    if (speedIndex == 0) {
      speed = 0.3f;
    } else if (speedIndex == 1) {
      speed = 0.5f;
    } else if (speedIndex == 2) {
      speed = 1.0f;
    } else if (speedIndex == 3) {
      speed = 1.5f;
    } else if (speedIndex == 4) {
      speed = 2f;
    }
    return speed;
  }

  public void setTime(float s) {
    if (wordStateView != null) {
      // Converts seconds to microseconds: 2.5 s becomes 2,500,000.
      wordStateView.setTimeUs((long) (s * 1000 * 1000));
    }
  }

  public HashMap<String, ArrayList<Long>> getAllLineWordsClickTime() {
    // Returns null until init has found the state view.
    if (wordStateView == null) {
      return null;
    }
    return wordStateView.getAllLineWordsClickTime();
  }

  @Override
  protected void init(Context context) {
    FrameLayout.inflate(context, R.layout.fragment_setting_word_kadian, this);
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

    speedIndex = 2;
    updateSpeedButtons();

    wordStateView = findViewById(R.id.words_state_view);
    wordStateView.setLineInfos(lineInfos);

    kadianButton = findViewById(R.id.kadian_button);
    kadianButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current speed goes with each click.
        wordStateView.recordClickTime(getSpeed());
      }
    });

    findViewById(R.id.kadian_cancel).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        wordStateView.showUndoDialog();
      }
    });

  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    // An id that matches none of the buttons leaves speedIndex unchanged, yet the current speed is
    // still sent again.
    if (i == R.id.speed_extra_slow) {
      speedIndex = 0;
    } else if (i == R.id.speed_slow) {
      speedIndex = 1;

    } else if (i == R.id.speed_normal) {
      speedIndex = 2;

    } else if (i == R.id.speed_fast) {
      speedIndex = 3;

    } else if (i == R.id.speed_extra_fast) {
      speedIndex = 4;

    }
    updateSpeedButtons();

    //设置播放速度
    SettingItem settingItem = new SettingItem();
    // Speed index 3 sends "1.5".
    settingItem.setValue(String.valueOf(getSpeed()));
    sendSettingChangedEvent(61, settingItem);
  }

  public void setLineInfos(ArrayList<LineInfo> lineInfos) {
    // The list is stored as well as forwarded, so it is kept even when the state view does not
    // exist yet.
    this.lineInfos = lineInfos;
    if (wordStateView != null) {
      wordStateView.setLineInfos(lineInfos);
    }
  }
}
