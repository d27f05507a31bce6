/*
 * Lets the user pick a canvas size, either from six preset width-height pairs or freely, and hands
 * the chosen size to a SetSizeListener on confirm. The preset table in getSizeForRatio drives
 * everything. detectRatioIndex matches the incoming canvas size against it, and refreshRatioViews
 * marks the chosen button and fills both fields. While one field is being edited, the two
 * TextWatchers keep width and height in the preset's proportion. setCanvasSize and the listener
 * must be set before the dialog is first shown, because onCreate reads the size once to pick the
 * starting ratio.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class SetCanvasDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the confirmed size as a two-element array, width first and height second, each
     * between 1 and 1920.
     */
    public interface SetSizeListener {
        public void onSizeSelected(int[] size);
    }

    /**
     * 0 9:16 1 16:9 2 1:1
     * 3 4:3 横版 4 3:4竖版
     * 5 视频号 6 自由调节
     */
    private int ratioIndex = 0;
    /**
     * Ratio buttons in index order 0 to 6; only the one matching ratioIndex is marked selected,
     * and all stay null until onCreate runs.
     */
    private View ratio916View, ratio169View, ratio11View, ratio43View, ratio34View, shipinghaoRatioView, freeRatioView;
    private EditText widthEditView, heightEditView;
    private SetSizeListener sizeListener;
    /**
     * Canvas size read once in onCreate to detect the ratio and fill the fields; the defaults
     * equal preset 0.
     */
    private int canvasWidth = 1080;
    private int canvasHeight = 1920;

    public SetCanvasDialog(@NonNull Context context) {
        super(context);
    }

    public void setSizeListener(SetSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Only affects the dialog if called before the first show, since onCreate reads these values
     * once and later calls just store them.
     */
    public void setCanvasSize(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    /**
     * 根据 ratioIndex 返回预设尺寸 [width, height]，free 返回 null
     */
    private int[] getSizeForRatio(int index) {
        // Index 6 and any other value fall through to null, which every caller treats as free
        // sizing with no linked proportions.
        switch (index) {
            case 0: return new int[]{1080, 1920};
            case 1: return new int[]{1920, 1080};
            case 2: return new int[]{1080, 1080};
            case 3: return new int[]{720, 540};
            case 4: return new int[]{540, 720};
            case 5: return new int[]{1080, 1260};
            default: return null;
        }
    }

    /**
     * 根据 canvasWidth/canvasHeight 的比例自动检测 ratioIndex
     */
    private void detectRatioIndex() {
        // A zero or negative dimension leaves ratioIndex at its current value instead of detecting
        // one.
        if (canvasWidth <= 0 || canvasHeight <= 0) return;
        int[] order = new int[]{0, 1, 2, 3, 4, 5, 6};
        int detected = 6;
        for (int idx : order) {
            int[] r = getSizeForRatio(idx);
            // Cross-multiplies instead of dividing so the test is exact: for 720x1280, 720*1920
            // and 1280*1080 both give 1382400, so index 0 matches. The first match in order wins,
            // and index 6 is kept when none does.
            if (r != null && canvasWidth * r[1] == canvasHeight * r[0]) {
                detected = idx;
                break;
            }
        }
        this.ratioIndex = detected;
    }

    /**
     * Needs the views found in onCreate. Picking a preset overwrites both fields with its exact
     * size, while free mode leaves whatever the user typed.
     */
    private void refreshRatioViews() {
        ratio916View.setSelected(ratioIndex == 0);
        ratio169View.setSelected(ratioIndex == 1);
        ratio11View.setSelected(ratioIndex == 2);
        ratio43View.setSelected(ratioIndex == 3);
        ratio34View.setSelected(ratioIndex == 4);
        shipinghaoRatioView.setSelected(ratioIndex == 5);
        freeRatioView.setSelected(ratioIndex == 6);

        int[] size = getSizeForRatio(ratioIndex);
        if (size != null) {
            widthEditView.setText(size[0] + "");
            heightEditView.setText(size[1] + "");
        }
    }

    @Override
    public void onClick(View view) {
        // Unknown ids keep the current ratioIndex but still refresh the buttons and reset the
        // fields to the preset.
        if (view.getId() == R.id.ratio_9_16) {
            ratioIndex = 0;
        } else if (view.getId() == R.id.ratio_16_9) {
            ratioIndex = 1;
        } else if (view.getId() == R.id.ratio_1_1) {
            ratioIndex = 2;
        } else if (view.getId() == R.id.ratio_4_3) {
            ratioIndex = 3;
        } else if (view.getId() == R.id.ratio_3_4) {
            ratioIndex = 4;
        } else if (view.getId() == R.id.ratio_shipinghao) {
            ratioIndex = 5;
        } else if (view.getId() == R.id.ratio_free) {
            ratioIndex = 6;
        }
        refreshRatioViews();
    }

    /**
     * Attached to the width field only while it has focus, so setText on the height field here
     * never triggers the height watcher, and the two cannot update each other in a loop.
     */
    private TextWatcher widthTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty or non-numeric text throws NumberFormatException and is ignored, leaving the
            // height as it was; zero or negative widths and free mode also change nothing.
            try {
                int w = Integer.parseInt(editable.toString());
                if (w > 0) {
                    int[] size = getSizeForRatio(ratioIndex);
                    if (size != null) {
                        // Integer division truncates: with preset 3 (720x540), typing 1000 gives
                        // 1000*540/720 = 750, and with preset 0, typing 720 gives 1280.
                        heightEditView.setText((w * size[1] / size[0]) + "");
                    }
                }
            } catch (NumberFormatException ignore) {
            }
        }
    };

    private TextWatcher heightTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int h = Integer.parseInt(editable.toString());
                if (h > 0) {
                    int[] size = getSizeForRatio(ratioIndex);
                    if (size != null) {
                        // Mirror of the width rule: with preset 0 (1080x1920), a height of 1280
                        // gives 1280*1080/1920 = 720.
                        widthEditView.setText((h * size[0] / size[1]) + "");
                    }
                }
            } catch (NumberFormatException ignore) {
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_canvas);

        ratio916View = findViewById(R.id.ratio_9_16);
        ratio916View.setOnClickListener(this);
        ratio169View = findViewById(R.id.ratio_16_9);
        ratio169View.setOnClickListener(this);
        ratio11View = findViewById(R.id.ratio_1_1);
        ratio11View.setOnClickListener(this);
        ratio43View = findViewById(R.id.ratio_4_3);
        ratio43View.setOnClickListener(this);
        ratio34View = findViewById(R.id.ratio_3_4);
        ratio34View.setOnClickListener(this);
        shipinghaoRatioView = findViewById(R.id.ratio_shipinghao);
        shipinghaoRatioView.setOnClickListener(this);
        freeRatioView = findViewById(R.id.ratio_free);
        freeRatioView.setOnClickListener(this);

        widthEditView = findViewById(R.id.width_edit_view);
        // Adding the watcher on focus and removing it on blur means only edits in the focused
        // field drive the other one, and text written into an unfocused field is not rescaled.
        widthEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    widthEditView.addTextChangedListener(widthTextWatcher);
                } else {
                    widthEditView.removeTextChangedListener(widthTextWatcher);
                }
            }
        });
        heightEditView = findViewById(R.id.height_edit_view);
        heightEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    heightEditView.addTextChangedListener(heightTextWatcher);
                } else {
                    heightEditView.removeTextChangedListener(heightTextWatcher);
                }
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int inputW = Integer.parseInt(widthEditView.getText().toString());
                    int inputH = Integer.parseInt(heightEditView.getText().toString());
                    // These checks run only after both fields parse; the first failing check shows
                    // its toast and keeps the dialog open.
                    if (inputW <= 0 || inputH <= 0) {
                        Toast.makeText(getContext(), "请输入大于0的数字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (inputW > 1920 || inputH > 1920) {
                        Toast.makeText(getContext(), "尺寸不能大于1920", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With no listener set, confirm does nothing and the dialog stays open.
                    if (sizeListener != null) {
                        sizeListener.onSizeSelected(new int[]{inputW, inputH});
                        dismiss();
                    }
                } catch (NumberFormatException e) {
                    // Reached when either field is empty or not an integer.
                    Toast.makeText(getContext(), "请输入正确的尺寸", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 先检测比例，再刷新界面
        detectRatioIndex();
        refreshRatioViews();
        // refreshRatioViews has just filled the fields with the preset size, and these two lines
        // replace it with the real canvas size. For example, 720x1280 shows 720 and 1280 with the
        // 9:16 button selected.
        widthEditView.setText(canvasWidth + "");
        heightEditView.setText(canvasHeight + "");
    }
}
