package com.ralreno.image.ps.widget;

import android.app.Dialog;

public class VipConfirmDialog extends Dialog {

    protected BtnClickListener listener;

    @Override
    public void show() {
        super.show();
    }

    protected VipConfirmDialog() {
        super(null);
    }

    /**
     * Reports how the dialog was closed.
     */
    public interface BtnClickListener {

        /**
         * VipConfirmDialog$2 passes true and VipConfirmDialog$1 passes false.
         */
        public void onResult(boolean cancel);
    }

}
