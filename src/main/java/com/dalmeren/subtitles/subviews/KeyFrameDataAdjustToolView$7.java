package com.dalmeren.subtitles.subviews;

class KeyFrameDataAdjustToolView$7 implements WheelAdjustToolView.ValueChangeListener  {
  KeyFrameDataAdjustToolView toolView;

  @Override
  public void onValueChanged(float value) {
    // Scale is stored unchanged, with no clamping, and keyFrame must be non-null.
    this.toolView.keyFrame.setScale(value);
    if (this.toolView.listener != null)
      this.toolView.listener.onValueChanged();
  }
}
