/*
 * Shows a hint layout with one confirm button. Tapping it closes the dialog and then calls the
 * ConfirmListener given to the constructor, which the face screen uses to open its picture-source
 * chooser.
 */
package com.dalmeren.face;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class FaceFusionHintDialog extends BaseDialog {
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public FaceFusionHintDialog(@NonNull Context context, ConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_fusion_hint);

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open the next dialog without this one still
                // showing.
                dismiss();
                confirmListener.onConfirm();
            }
        });
    }
}
