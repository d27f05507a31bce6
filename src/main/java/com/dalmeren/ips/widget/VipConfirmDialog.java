/*
 * Base dialog whose listener is told true by ConfirmClickListener or false by CancelClickListener,
 * after either dismisses it.
 */
package com.dalmeren.ips.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 点击确认对话框
 */
public class VipConfirmDialog extends Dialog {

    /**
     * May stay null.
     */
    protected BtnClickListener listener;

    protected VipConfirmDialog(Context context) {
        super(context);
    }


    public interface BtnClickListener {
        void onResult(boolean selectOk);
    }

    @Override
    public void show() {
        super.show();
    }

}
