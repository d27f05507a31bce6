// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.download.DownloadQueue): runs downloads on a thread pool through OkHttp,
// writes them to the request's folder and file, and reports to the listener on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> unfinished = ConcurrentHashMap.newKeySet();
    private final Set<DownloadRequest> unstarted = ConcurrentHashMap.newKeySet();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        unfinished.add(request);
        unstarted.add(request);
        executor.execute(() -> {
            unstarted.remove(request);
            download(what, request, listener);
        });
    }

    /** Requests added and not yet started. */
    public int unStartSize() {
        return unstarted.size();
    }

    /** Requests added and not yet finished, failed or canceled. */
    public int unFinishSize() {
        return unfinished.size();
    }

    public void cancelAll() {
        for (DownloadRequest request : unfinished) {
            request.cancel();
        }
    }

    /** Cancels every request of the queue; the queue takes new ones afterwards. */
    public void stop() {
        cancelAll();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Counts the request as finished, then posts its last callback. */
    private void done(DownloadRequest request, Runnable lastCallback) {
        unfinished.remove(request);
        mainHandler.post(lastCallback);
    }

    private void download(int what, DownloadRequest request, DownloadListener listener) {
        if (request.isCanceled()) {
            done(request, () -> listener.onCancel(what));
            return;
        }
        File dir = new File(request.getFileDir());
        File target = new File(dir, request.getFileName());
        if (target.exists() && !request.isDeleteOld()) {
            String path = target.getAbsolutePath();
            done(request, () -> listener.onFinish(what, path));
            return;
        }
        File temp = new File(dir, request.getFileName() + ".nohttp");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Can not create the folder " + dir);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Can not delete the old file " + target);
            }
            long rangeSize = request.isRange() && temp.exists() ? temp.length() : 0;
            if (rangeSize == 0 && temp.exists()) {
                temp.delete();
            }
            OkHttpClient client = NoHttp.getClient().newBuilder()
                    .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS).build();
            Request.Builder builder = new Request.Builder().url(request.url());
            if (rangeSize > 0) {
                builder.header("Range", "bytes=" + rangeSize + "-");
            }
            RequestBody body = null;
            if (request.getDefineRequestBody() != null) {
                body = RequestBody.create(MediaType.parse(request.getContentType()), request.getDefineRequestBody());
            } else if (request.getRequestMethod() != RequestMethod.GET && request.getRequestMethod() != RequestMethod.HEAD
                    && request.getRequestMethod() != RequestMethod.DELETE) {
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(request.getRequestMethod().name(), body);
            Call call = client.newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                boolean isResume = rangeSize > 0 && response.code() == 206;
                if (!isResume) {
                    rangeSize = 0;
                }
                ResponseBody responseBody = response.body();
                long length = responseBody.contentLength();
                long allCount = length < 0 ? 0 : rangeSize + length;
                Headers headers = new Headers(response.headers());
                long startRange = rangeSize;
                post(() -> listener.onStart(what, isResume, startRange, headers, allCount));

                long fileCount = rangeSize;
                long lastTime = System.currentTimeMillis(), lastCount = fileCount;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = responseBody.byteStream();
                     FileOutputStream out = new FileOutputStream(temp, isResume)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (request.isCanceled()) {
                            done(request, () -> listener.onCancel(what));
                            return;
                        }
                        out.write(buffer, 0, n);
                        fileCount += n;
                        long now = System.currentTimeMillis();
                        int progress = allCount > 0 ? (int) (fileCount * 100 / allCount) : 0;
                        if (progress != lastProgress || now - lastTime >= 500) {
                            long speed = now > lastTime ? (fileCount - lastCount) * 1000 / (now - lastTime) : 0;
                            long count = fileCount;
                            post(() -> listener.onProgress(what, progress, count, speed));
                            lastProgress = progress;
                            lastTime = now;
                            lastCount = fileCount;
                        }
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Can not rename " + temp + " to " + target);
            }
            String path = target.getAbsolutePath();
            done(request, () -> listener.onFinish(what, path));
        } catch (Exception e) {
            if (request.isCanceled()) {
                done(request, () -> listener.onCancel(what));
            } else {
                // Failures reach onDownloadError as the raw IOException or runtime exception from
                // OkHttp or file handling, including a plain IOException for a non-2xx reply, not
                // as NoHttp's own error types such as ServerError or StorageReadWriteError.
                done(request, () -> listener.onDownloadError(what, e));
            }
        }
    }
}
