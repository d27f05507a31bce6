/*
 * Handles a tap on the download dialog's cancel control: it notifies the owner, stops the transfer
 * and closes the dialog.
 */
package com.dalmeren.component;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
    /**
     * Must be set, with a non-null listener, before any click.
     */
    DownloadDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.listener.onCancel();
        dialog.cancelDownload();
        try {
            // dismiss can throw IllegalArgumentException once the window is detached; ignoring it
            // lets the click finish.
            dialog.dismiss();
        } catch (IllegalArgumentException ignore){}
    }
}
