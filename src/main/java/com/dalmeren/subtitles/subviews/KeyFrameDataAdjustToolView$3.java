package com.dalmeren.subtitles.subviews;

import android.view.View;

class KeyFrameDataAdjustToolView$3 implements View.OnClickListener {
  KeyFrameDataAdjustToolView toolView;

  @Override
  public void onClick(View view) {
    // The Done button only calls onFinish when a listener is set.
    if (this.toolView.listener != null)
      this.toolView.listener.onFinish();
  }
}
