package com.dalmeren.subtitles.subviews;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import iknow.android.utils.KeyboardUtil;

import java.text.DecimalFormat;

public class TextDurationDialog extends Dialog {
  private EditText inputField;
  TextView minLabel;
  TextView maxLabel;
  /**
   * Current ends of the range, shown in seconds by the "s" labels and updated by the range
   * listener.
   */
  float minValue;
  float maxValue;
  /**
   * Formats both range labels.
   */
  DecimalFormat formatter;

  @Override
  public void show() {
    super.show();
    KeyboardUtil.showKeyboardWithCallback(inputField, (b, keyBoardHeight) -> {

    });
  }

  protected TextDurationDialog() {
    super(null);
  }

  public interface OnTextDurationCallback {
  }


}
