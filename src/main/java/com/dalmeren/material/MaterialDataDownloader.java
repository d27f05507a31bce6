/*
 * Downloads a material's file to the path the material names, through the shared NoHttp download
 * queue, and passes the outcome to a small callback interface. One lazily created instance owns
 * the queue. If the target file already exists, success is reported at once and nothing is queued,
 * so callers get onSuccess for both cached and fresh files.
 */
package com.dalmeren.material;

import android.content.Context;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * 资料下载器，对应nohttp的download库
 */
public class MaterialDataDownloader {

    private static MaterialDataDownloader instance;
    private DownloadQueue downloadQueue;

    private MaterialDataDownloader() {
        downloadQueue = NoHttp.getDownloadQueueInstance();
    }

    public static MaterialDataDownloader getInstance() {
        if (instance == null) {
            instance = new MaterialDataDownloader();
        }
        return instance;
    }

    public void download(Context context, final MaterialData data, final DownloadListener downloadListener) {
        String path = data.getPath();
        if (new File(path).exists()) {
            downloadListener.onSuccess(path);
            return;
        }
        // The path is split at its last '/' into folder and file name, so a path without '/' makes
        // substring(0, -1) throw.
        DownloadRequest downloadRequest = new DownloadRequest(data.getUrl(), RequestMethod.GET, path.substring(0, path.lastIndexOf("/")), path.substring(path.lastIndexOf("/") + 1), true, true);
        // The number of unfinished downloads serves as the request's what id; none of the
        // callbacks below read it.
        downloadQueue.add(downloadQueue.unFinishSize(), downloadRequest, new com.yanzhenjie.nohttp.download.DownloadListener() {
            @Override
            public void onFinish(int what, String filePath) {
                downloadListener.onSuccess(filePath);
            }

            // Errors are printed and reported to the caller's listener as a cancel.
            @Override
            public void onDownloadError(int what, Exception exception) {
                exception.printStackTrace();
                downloadListener.onCancel();
            }

            @Override
            public void onCancel(int what) {
                downloadListener.onCancel();
            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                // Only the percentage is passed on; the byte counts are dropped.
                downloadListener.onProgress(progress);
            }

            @Override
            public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            }
        });
    }

    /**
     * 资料下载监听
     */
    public interface DownloadListener {

        /**
         * Receives the local file path, whether the file already existed or was just downloaded.
         */
        void onSuccess(String path);

        void onCancel();

        void onProgress(int progress);

    }
}
