/*
 * Passes NoHttp download events to the download dialog. Progress moves its bar. Finish notifies
 * the owner and stops the queue. Error and cancel show a toast. Every terminal event closes the
 * dialog.
 */
package com.dalmeren.component;

import android.widget.Toast;

import com.dalmeren.util.LogUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
    /**
     * Must be set before the queue starts delivering events; every callback dereferences it.
     */
    DownloadDialog dialog;

    @Override
    public void onFinish(int what, String filePath) {
        LogUtils.logDebugWithTag("devtag", "视频下载完成："+filePath);
        // Notifies the owner, then closes the dialog, then stops the queue. The error and
        // cancel paths only show a toast and close the dialog; they do not call the owner.
        if (dialog.listener != null) dialog.listener.onFinish();
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignore){}
        if (dialog.downloadQueue != null) {
            dialog.downloadQueue.stop();
        }
    }


    @Override
    public void onDownloadError(int what, Exception exception) {
        exception.printStackTrace();
        // Uses the dialog's activity as the toast context, so that field must be set too.
        Toast.makeText(dialog.activity, "下载错误", Toast.LENGTH_LONG).show();
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignore){}
    }

    @Override
    public void onCancel(int what) {
        Toast.makeText(dialog.activity, "已取消", Toast.LENGTH_LONG).show();
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignore){}
    }

    @Override
    public void onProgress(int what, int progress, long downCount, long allCount) {
        // The value goes straight to the bar as NoHttp reports it.
        dialog.progressBar.setProgress(progress);
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

    }
}
