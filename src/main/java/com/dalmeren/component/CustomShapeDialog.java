/*
 * Bottom dialog that collects a custom width and height as positive integers and hands them to a
 * listener. Confirm parses and checks both fields, shows a toast and leaves the dialog open on bad
 * input, and dismisses only after a valid pair is passed on. fillSizeFields pre-fills the fields
 * and needs init to have run, since the edit fields are looked up in initView.
 */
package com.dalmeren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.ui.R;

public class CustomShapeDialog extends BottomDialog{

    private View contentView;
    private SetRatioListener listener;

    public CustomShapeDialog(@NonNull Context context, SetRatioListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    private EditText widthEdit;
    private EditText heightEdit;
    private Button confirmButton;
    private Button cancelButton;

    private void initView(){
        widthEdit = contentView.findViewById(R.id.width_edit_view);
        heightEdit = contentView.findViewById(R.id.height_edit_view);
        confirmButton = contentView.findViewById(R.id.confirm);
        cancelButton = contentView.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Width is parsed and checked before height is read, so a bad width is
                    // reported on its own.
                    int width = Integer.parseInt(widthEdit.getText().toString());
                    // Zero and negative values are rejected here, while empty, non-numeric or
                    // out-of-range text raises NumberFormatException, which is caught below.
                    if(width <= 0){
                        ToastUtils.show(getContext(), "请输入正确的宽度");
                        return;
                    }
                    int height = Integer.parseInt(heightEdit.getText().toString());
                    if(height <= 0){
                        ToastUtils.show(getContext(), "请输入正确的高度");
                        return;
                    }
                    if(listener != null){
                        listener.onRatioSet(width, height);
                    }
                    // Reached only after the listener has been given a valid pair, so invalid
                    // input never closes the dialog.
                    dismiss();
                }catch (NumberFormatException e){
                    ToastUtils.show(getContext(), "请输入正确的宽高");
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 将宽高填入输入框
     */
    public void fillSizeFields(int width, int height){
        // Throws if called before init, because widthEdit and heightEdit are still null until
        // initView runs.
        widthEdit.setText(width + "");
        heightEdit.setText(height + "");
    }

    @Override
    protected void init() {
        super.init();
        contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_shape, null);
        setContentView(contentView);
        initView();
    }

    public  interface SetRatioListener{
        void onRatioSet(int width, int height);
    }
}
