/*
 * A color picker dialog that combines a slide bar setting the pad's base color, a pad that yields
 * the picked color, a swatch, and an editable six-digit hex field. selectedColor is the one shared
 * value: pad picks and valid hex input both write it, and updateColorViews pushes it back to the
 * swatch and the text. Confirm reports it to the listener as '#RRGGBB', and cancel just closes the
 * dialog.
 */
package com.dalmeren.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class ColorPadDialog extends BaseDialog {
    private ColorSlideBar  colorSlideBar;
    private ColorPadView colorPadView;
    private View colorShowView;
    private EditText   colorShowText;
    /**
     * This starts as opaque white unless the constructor receives a non-empty color string, which
     * Color.parseColor must accept.
     */
    private int selectedColor = Color.parseColor("#FFFFFF");
    private View colorFormatError;
    private ColorSelectListener colorSelectListener;

    public interface ColorSelectListener {
        void onColorSelected(String color);
    }
    public void setColorSelectListener2(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public ColorPadDialog(@NonNull Context context, String color) {
        super(context, R.style.dialog);
        if(!TextUtils.isEmpty(color)) {
            selectedColor = Color.parseColor(color);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_pad);
        colorSlideBar = findViewById(R.id.color_slide_bar);
        colorSlideBar.setSelectColorListener(new ColorSlideBar.SelectColorListener() {
            @Override
            public void onColorChanged(int hue) {
                // The pad answers a base change by reporting the color under its cursor, which
                // comes back through the pad listener below.
                colorPadView.setHue(hue);
            }
        });
        colorPadView = findViewById(R.id.color_pad_view);
        colorPadView.setColorSelectListener(new ColorPadView.ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                selectedColor = color;
                updateColorViews();
            }
        });

        colorShowView = findViewById(R.id.color_show_view);
        colorShowText = findViewById(R.id.color_show_text);
        colorShowText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters are read as RRGGBB behind a '#' prefix. A non-hex
                // character makes Color.parseColor throw IllegalArgumentException, which is
                // handled below.
                if (s.toString().length() == 6) {
                    try{

                        int newColor = Color.parseColor("#"+(s.toString()));
                        // updateColorViews writes the text back into this field, which calls this
                        // watcher again. The new text then parses to the same color, so this
                        // branch ends the loop; typed 'ff0000' is rewritten as 'FF0000' this way.
                        if(selectedColor == newColor) {
                            colorFormatError.setVisibility(View.GONE);
                        } else {
                            selectedColor = newColor;
                            updateColorViews();

                            // 如果颜色正确，确保错误提示隐藏
                            colorFormatError.setVisibility(View.GONE);
                        }

                    } catch (IllegalArgumentException e) {
                        colorFormatError.setVisibility(View.VISIBLE);
                    }

                } else {
                    colorFormatError.setVisibility(View.VISIBLE); // 如果长度不为6，显示错误提示
                }
            }
        });

        // This is looked up after the watcher is added. The watcher first fires from
        // updateColorViews at the end of onCreate, when this field is already set.
        colorFormatError = findViewById(R.id.color_format_error);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm button neither reports the color nor closes the
                // dialog.
                if(colorSelectListener != null) {
                    dismiss();
                    colorSelectListener.onColorSelected("#"+formatHex(selectedColor));
                }
            }
        });
        updateColorViews();
    }

    private void updateColorViews() {
        colorShowView.setBackgroundColor(selectedColor);
        colorShowText.setText(formatHex(selectedColor));
    }
    private String formatHex(int color) {
        // Drops the alpha byte. For example, 0xFF1A0B05 gives 1A, 0B and 05, so the result is
        // '1A0B05'.
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = (color >> 0) & 0xff; // The explicit '0' could be omitted for readability

        String hexR = toHexPair(red);
        String hexG = toHexPair(green);
        String hexB = toHexPair(blue);

        return hexR + hexG + hexB;
    }

    private String toHexPair(int colorComponent) {
        // Values from 0 to 255 give one or two hex digits. A single digit is padded, so 11 gives
        // 'B' and then '0B'.
        String hex = Integer.toHexString(colorComponent).toUpperCase();
        if (hex.length() == 0) {
            hex = "00";  // If the hex part is of length 0, it needs two 0's
        } else if (hex.length() == 1) {
            hex = "0" + hex;  // If it's just one character, we prepend a 0
        }
        return hex;
    }
}
