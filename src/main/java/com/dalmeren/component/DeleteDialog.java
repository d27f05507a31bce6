/*
 * Builds a bottom dialog in which the user picks one of three sizes and confirms with a save
 * button. The init step inflates the layout and then wires the buttons. Exactly one button is
 * marked selected at a time, and 720 is the starting choice. The save button passes the chosen
 * number to the callback and closes the dialog.
 */
package com.dalmeren.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmeren.ui.R;

import rx.functions.Action1;

public class DeleteDialog extends BottomDialog {

    private View contentView;

    /**
     * Size buttons; the selected one is the only one with the selected state.
     */
    private TextView button576, button720, button1080;

    /**
     * The button currently marked selected, so the next click can clear it before marking its own
     * view.
     */
    private View selectedView;

    /**
     * Value sent on save: 576, 720 or 1088, depending on the last button tapped.
     */
    private int selectedSize;

    /**
     * Receives the chosen size when save is tapped; it must be set before then, because the click
     * handler calls it without a null check.
     */
    private Action1<Integer> callback;


    private void initView() {
        button576 = contentView.findViewById(R.id.button_576);
        button720 = contentView.findViewById(R.id.button_720);
        button1080 = contentView.findViewById(R.id.button_1080);

        button576.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selectedSize = 576;
            }
        });
        button720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selectedSize = 720;
            }
        });
        button1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selectedSize = 1088;
            }
        });

        // Default state: the 720 button is selected and the value is 720, so saving without any
        // tap reports 720.
        button576.setSelected(false);
        button720.setSelected(true);
        button1080.setSelected(false);
        selectedView = button720;
        selectedSize = 720;

        View compose = contentView.findViewById(R.id.saveText);
        compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the size first and then dismisses, so the callback runs while the dialog
                // is still showing.
                callback.call(selectedSize);
                dismiss();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_compose, null);
        setContentView(view);
        // contentView must be stored before initView, because initView finds every button through
        // it.
        contentView = view;
        initView();
    }

    protected DeleteDialog() {
        super(null);
    }
}
