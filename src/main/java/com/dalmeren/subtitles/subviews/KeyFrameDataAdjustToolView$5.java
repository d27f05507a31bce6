package com.dalmeren.subtitles.subviews;

class KeyFrameDataAdjustToolView$5 implements WheelAdjustToolView.ValueChangeListener {
  KeyFrameDataAdjustToolView toolView;

  @Override
  public void onValueChanged(float value) {
    // Writes the wheel value straight into keyFrame, which must be non-null.
    this.toolView.keyFrame.setOffsetY(value);
    if (this.toolView.listener != null)
      this.toolView.listener.onValueChanged();
  }
}
