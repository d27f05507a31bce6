/*
 * Base dialog that holds a result listener; its two click listeners dismiss the dialog first and
 * then report true for confirm or false for cancel, skipping the report when no listener is set.
 */
package com.ralreno.image.ps.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class VipConfirmDialog extends Dialog {

    protected BtnClickListener listener;

    @Override
    public void show() {
        super.show();
    }

    /**
     * Protected, so instances come from subclasses or code in this package.
     */
    protected VipConfirmDialog(Context context) {
        super(context);
    }

    public interface BtnClickListener {

        /**
         * ConfirmClickListener passes true and CancelClickListener passes false.
         */
        public void onResult(boolean cancel);
    }

    static class CancelClickListener implements View.OnClickListener {

        /**
         * Must be assigned before a click reaches onClick.
         */
        VipConfirmDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (dialog.listener != null)
                dialog.listener.onResult(false);
        }
    }

    static class ConfirmClickListener implements View.OnClickListener {

        VipConfirmDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (dialog.listener != null)
                dialog.listener.onResult(true);
        }
    }
}
