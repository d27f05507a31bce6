/*
 * Click handler that dismisses its VipConfirmDialog, then reports false to the dialog's listener
 * when one is set.
 */
package com.dalmeren.ips.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    VipConfirmDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener != null){
            dialog.listener.onResult(false);
        }
    }
}
