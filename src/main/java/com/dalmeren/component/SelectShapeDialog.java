/*
 * Shows five shape buttons, and each tap calls the matching SelectShapeListener method and then
 * dismisses the dialog. With no listener set, taps do nothing and the dialog stays open.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class SelectShapeDialog extends BaseDialog implements View.OnClickListener {

    public SelectShapeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * One method per shape; a single tap triggers at most one of them.
     */
    public interface SelectShapeListener {

        void onCornerRectangleSelected();

        void onCircleSelected();

        void onLineSelected();

        void onRingSelected();

        void onRoundRectangleSelected();

    }

    private View cornerRectButton;
    private View circleButton;
    private View lineButton;
    private View ringButton;
    private View roundRectButton;
    private SelectShapeListener listener;

    public void setSelectShapeListener(SelectShapeListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the clicked view id to its shape callback. An id matching none of the branches still
     * dismisses once a listener is set.
     */
    @Override
    public void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ratio_round_rectangle) {
            this.listener.onRoundRectangleSelected();

        } else if (id == R.id.ratio_circle) {
            this.listener.onCircleSelected();

        } else if (id == R.id.ratio_line) {
            this.listener.onLineSelected();

        } else if (id == R.id.ratio_corner_rectangle) {
            this.listener.onCornerRectangleSelected();

        } else if (id == R.id.ratio_ring) {
            this.listener.onRingSelected();

        }
        dismiss();

    }

    /**
     * Click handlers are attached once here, and onClick reads the listener at click time, so
     * setSelectShapeListener may be called before or after the dialog is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_shape);

        this.roundRectButton = findViewById(R.id.ratio_round_rectangle);
        this.roundRectButton.setOnClickListener(this);

        this.circleButton = findViewById(R.id.ratio_circle);
        this.circleButton.setOnClickListener(this);

        this.lineButton = findViewById(R.id.ratio_line);
        this.lineButton.setOnClickListener(this);

        this.cornerRectButton = findViewById(R.id.ratio_corner_rectangle);
        this.cornerRectButton.setOnClickListener(this);

        this.ringButton = findViewById(R.id.ratio_ring);
        this.ringButton.setOnClickListener(this);

    }
}
