package com.dalmeren.component;

import android.util.Log;

import com.dalmeren.util.LogUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.io.File;

/**
 * Plays the stored file, not filePath, so file and dialog must be set before the download starts.
 * Both outcomes hide the progress.
 */
class PeiYinDialog$8 implements DownloadListener {
    File file;
    PeiYinDialog dialog;

    @Override
    public void onFinish(int what, String filePath) {
        dialog.hideProgress();
        dialog.playFile(file);
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        LogUtils.logThrowable(exception);
        dialog.hideProgress();
        dialog.showToast("语音合成失败，请稍后重试~");
    }

    @Override
    public void onProgress(int what, int progress, long fileCount, long speed) {
        Log.d("", "onProgress " + progress);
    }

    @Override
    public void onCancel(int what) {

    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long responseSize) {

    }
}
