package com.dalmeren.subtitles.subviews;

import com.jaygoo.widget.RangeSeekBar;

class TextDurationDialog$1 implements RangeSeekBar.OnRangeChangedListener {
  TextDurationDialog dialog;

  /**
   * Runs on every change, whether from the user or not. Stores both ends on the dialog and shows
   * each one formatted with an "s" suffix.
   */
  @Override
  public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
    this.dialog.minValue = min;
    this.dialog.maxValue = max;
    this.dialog.minLabel.setText(new StringBuilder().append(this.dialog.formatter.format(min)).append("s").toString());
    this.dialog.maxLabel.setText(new StringBuilder().append(this.dialog.formatter.format(max)).append("s").toString());
  }
}
