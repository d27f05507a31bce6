/*
 * Dialog for a text duration that opens the soft keyboard on its input field when shown. A
 * RangeSeekBar listener copies the chosen range into the dialog's minValue and maxValue and into
 * two labels.
 */
package com.dalmeren.subtitles.subviews;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import iknow.android.utils.KeyboardUtil;

import java.text.DecimalFormat;

public class TextDurationDialog extends Dialog {
  private EditText inputField;
  TextView minLabel;
  TextView maxLabel;
  float minValue;
  float maxValue;
  DecimalFormat formatter;

  @Override
  public void show() {
    super.show();
    // Runs after super.show so the dialog window exists when the keyboard is requested; the height
    // callback does nothing.
    KeyboardUtil.showKeyboardWithCallback(inputField, (b, keyBoardHeight) -> {

    });
  }

  protected TextDurationDialog() {
    super(null);
  }

  public interface OnTextDurationCallback {
  }

  /**
   * Its dialog field must be set before the first range change, since every call writes through
   * it.
   */
  static class RangeLabelListener implements RangeSeekBar.OnRangeChangedListener {
    TextDurationDialog dialog;

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
      this.dialog.minValue = min;
      this.dialog.maxValue = max;
      // Each bound is shown through formatter with an "s" suffix.
      this.dialog.minLabel.setText(new StringBuilder().append(this.dialog.formatter.format(min)).append("s").toString());
      this.dialog.maxLabel.setText(new StringBuilder().append(this.dialog.formatter.format(max)).append("s").toString());
    }
  }
}
