/*
 * Shows a progress bar for a download run through a NoHttp download queue. The listener classes in
 * this package share its package-private fields. DownloadProgressListener reads the bar, the
 * activity and the owner listener. DownloadCancelClickListener calls cancelDownload to stop the
 * transfer.
 */
package com.dalmeren.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.dalmeren.view.HorizontalProgressBarWithNumber;
import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class DownloadDialog extends Dialog {

    HorizontalProgressBarWithNumber progressBar;

    Activity activity;

    /**
     * Owner callback. The finish path checks it for null, but the cancel click calls it without a
     * check.
     */
    DownLoadListener listener;

    private DownloadRequest downloadRequest;

    DownloadQueue downloadQueue;

    /**
     * Cancels the current request and stops the queue; each step is skipped when its object is
     * null.
     */
    final void cancelDownload() {
        BasicRequest request = downloadRequest;
        if (request != null) {
            request.cancel();
        }
        if (downloadQueue != null) {
            downloadQueue.stop();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        cancelDownload();
    }

    @Override
    public void show() {
        super.show();
    }

    protected DownloadDialog() {
        super(null);
    }

    /**
     * Implemented by the owner to learn whether the download completed or was cancelled by the
     * user.
     */
    public interface DownLoadListener {
        void onFinish();
        void onCancel();
    }
}
