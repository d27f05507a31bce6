package com.ralreno.image.ps.widget;

import android.view.View;

class VipConfirmDialog$1 implements View.OnClickListener {

    VipConfirmDialog dialog;

    /**
     * Dismisses first, then reports false if a listener is set.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onResult(false);
    }
}
