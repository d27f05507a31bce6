package com.dalmeren.subtitles.subviews;

class KeyFrameDataAdjustToolView$6 implements WheelAdjustToolView.ValueChangeListener {
  KeyFrameDataAdjustToolView toolView;

  @Override
  public void onValueChanged(float value) {
    // Rotation is stored as whole degrees. The cast truncates toward zero, so 45.9 becomes 45 and
    // -45.9 becomes -45.
    this.toolView.keyFrame.setRotateDegree((int)value);
    if (this.toolView.listener != null)
      this.toolView.listener.onValueChanged();
  }
}
