/*
 * Shows a save prompt with two buttons. Each closes the dialog and forwards the tap to one method
 * of the OperateListener given at construction. With a null listener, taps do nothing and the
 * dialog stays open.
 */
package com.dalmeren.face;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class FaceFusionSaveDialog extends BaseDialog {
    private OperateListener operateListener;

    /**
     * Callbacks for the two buttons: onPraiseClick for the hao_ping view and onVipClick for the
     * vip view.
     */
    public interface OperateListener {
        void onPraiseClick();

        void onVipClick();
    }

    public FaceFusionSaveDialog(@NonNull Context context, OperateListener operateListener) {
        super(context);
        this.operateListener = operateListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_fusion_save_dialog);

        findViewById(R.id.hao_ping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    dismiss();
                    operateListener.onPraiseClick();
                }
            }
        });

        findViewById(R.id.vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    dismiss();
                    operateListener.onVipClick();
                }
            }
        });
    }
}
