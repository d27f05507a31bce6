/*
 * Shows a single-choice list built from plain strings as CheckBoxes inside options_container and
 * reports the chosen position on confirm. setOptions may be called before or after onCreate. If it
 * comes first, populateOptions returns early because the container is missing, and onCreate builds
 * the list; if it comes later, the list is rebuilt at once. Each box's tag holds its index, and a
 * click checks only that box. Confirm passes the index, or -1, to OptionSelectListener.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

public class OptionDialog extends BaseDialog implements View.OnClickListener {
    private OptionSelectListener listener;
    private ArrayList<String> options;
    private LinearLayout optionsContainer;

    public OptionDialog(@NonNull Context context, OptionSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Returns the position of the first checked child, or -1 when none is checked. Every child is
     * cast to CheckBox, so the container must hold only views added by populateOptions.
     */
    private int findCheckedIndex() {
        int count = optionsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View opv = optionsContainer.getChildAt(i);
            CheckBox cb = (CheckBox) opv;
            if (cb.isChecked()) return i;
        }
        return -1;
    }

    private void populateOptions() {
        if (optionsContainer == null) return;
        // Clearing first keeps child positions and tags aligned when the options are replaced.
        optionsContainer.removeAllViews();
        if (options == null || options.size() <= 0) return;
        for (int i = 0; i < options.size(); i++) {
            CheckBox cb = new CheckBox(getContext());
            cb.setTag(i);
            // The first option starts checked, so confirm yields 0 unless the user picks another.
            cb.setChecked(i == 0);
            cb.setText("   " + options.get(i));
            cb.setTextColor(getContext().getResources().getColorStateList(R.color.check_color));
            cb.setTextSize(12);
            cb.setButtonDrawable(R.drawable.sel_check);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtils.dp2px(getContext(), 15f);
            optionsContainer.addView(cb, lp);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above identifies the clicked box, and re-checking it in the loop
                    // keeps it checked even if the click had toggled it off.
                    int idx = (int) v.getTag();
                    int count = optionsContainer.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View opv = optionsContainer.getChildAt(j);
                        CheckBox cb = (CheckBox) opv;
                        cb.setChecked(j == idx);
                    }
                }
            });
        }
    }

    public void setOptions(String... options) {
        // Copies the strings into a fresh list, replacing any earlier options.
        this.options = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            this.options.add(options[i]);
        }
        populateOptions();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            // With no listener, confirm does nothing, not even dismiss. With a listener, -1 (for
            // example from an empty list) is still delivered, but the dialog stays open.
            int idx = findCheckedIndex();
            if (listener != null) {
                listener.onOptionSelected(idx);
                if (idx != -1) dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option);
        optionsContainer = (LinearLayout)findViewById(R.id.options_container);
        populateOptions();
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    public interface OptionSelectListener {
        /**
         * @param idx 0-based, 选定的选项索引，如果没选择任何内容，则为 -1
         */
        void onOptionSelected(int idx);
    }
}
