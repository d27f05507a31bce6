/*
 * Downloads a URL to a local file in the background and reports the outcome through
 * DownloadListener. download builds a GET request on a fresh OkHttpClient and enqueues it. The
 * response callback streams the body into destFile with Okio and then calls onSuccess with the
 * same path, while a network failure, a non-success status or a write error calls onError.
 */
package com.dalmeren.util;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownloadFileUtils {

    /**
     * 下载完成后回调接口
     */
    public interface DownloadListener{
        public abstract void onSuccess(String destFile);//下载成功后的回调
        public abstract void onError();//下载失败后的回调
    }

    /**
     * 下载文件
     * @param downUrl  文件的下载地址
     * @param destFile  保存到本地文件的完整路径
     */
    public static void download(String downUrl,String destFile,final DownloadListener downloadListener){
        final String path = destFile;
        final Request requset = new Request.Builder().url(downUrl).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(requset);
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so a listener
        // must switch threads before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                downloadListener.onError();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                try {
                    // A status outside 200-299, such as 404, reports an error and creates no file;
                    // finally still closes the response.
                    if (!response.isSuccessful()) {
                        downloadListener.onError();
                        return;
                    }
                    // Okio.sink on a File creates or truncates it; a missing parent directory
                    // throws here and lands in the catch.
                    bufferedSink = Okio.buffer(Okio.sink(new File(path)));
                    bufferedSink.writeAll(response.body().source());
                    // Closing before onSuccess flushes the buffered bytes, so the file is complete
                    // when the listener reads it; the second close in finally then does nothing.
                    bufferedSink.close();
                    downloadListener.onSuccess(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadListener.onError();
                }finally {
                    response.close();
                    if (bufferedSink != null) {
                        try {
                            bufferedSink.close();
                        } catch (IOException e) {
                            downloadListener.onError();
                            bufferedSink = null;
                        }
                    }
                }
            }
        });
    }
}
