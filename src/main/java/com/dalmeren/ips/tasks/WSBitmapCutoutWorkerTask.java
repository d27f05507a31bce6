/*
 * Runs the cutout step on a bitmap in the background, then either returns the resulting bitmap or
 * writes it to a Uri, and reports to a WSCutoutBrushImageView on the main thread. With
 * keepOriginal set, the input bitmap passes through unchanged with sample size 1; otherwise
 * HPCutoutUtils.cutoutBrushBitmap produces the result. When a Uri is given, the bitmap is
 * compressed into it with the stored format and quality and then recycled, so the Result carries
 * only the Uri. Cancellation, delivery and recycling of undelivered bitmaps follow the same steps
 * as the loading tasks.
 */
package com.dalmeren.ips.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalmeren.ips.utils.HPClipartBitmapUtils;
import com.dalmeren.ips.utils.HPCutoutUtils;
import com.dalmeren.ips.widget.WSCutoutBrushImageView;

import java.lang.ref.WeakReference;

public final class WSBitmapCutoutWorkerTask extends AsyncTask<Void, Void, WSBitmapCutoutWorkerTask.Result> {
    private final Bitmap bitmap;
    private final WeakReference<WSCutoutBrushImageView> viewRef;
    private final int quality;
    private final Context context;
    private final Uri uri;
    private final Bitmap.CompressFormat format;
    private boolean keepOriginal;

    public WSBitmapCutoutWorkerTask(WSCutoutBrushImageView view, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality, boolean keepOriginal) {
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        this.bitmap = bitmap;
        this.uri = uri;
        this.format = format;
        this.quality = quality;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public Result doInBackground(Void... params) {
        try {
            // A cancelled task returns null, which onPostExecute ignores.
            if (this.isCancelled())
                return null;
            HPClipartBitmapUtils.BitmapSampled sampled;
            if (keepOriginal) {
                sampled = new HPClipartBitmapUtils.BitmapSampled(this.bitmap, 1);
            } else {
                sampled = HPCutoutUtils.cutoutBrushBitmap(this.bitmap);
            }

            if (this.uri == null) {
                // Without a Uri, the bitmap itself goes to the view, or is recycled in
                // onPostExecute if it cannot be delivered.
                return new Result(sampled.bitmap, sampled.sampleSize);
            } else {
                HPClipartBitmapUtils.writeBitmapToUri(this.context, sampled.bitmap, this.uri, this.format, this.quality);
                // The written bitmap is recycled on the worker thread; with keepOriginal this is
                // the caller's own input bitmap, so the caller must not draw it afterwards.
                if (sampled.bitmap != null && !sampled.bitmap.isRecycled()) {
                    sampled.bitmap.recycle();
                }

                return new Result(this.uri, sampled.sampleSize);
            }
        } catch (Exception e) {
            // Failures always report status 1, with neither bitmap nor URI set.
            return new Result(e, this.uri != null);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean completed = false;
            if (!this.isCancelled()) {
                WSCutoutBrushImageView view = this.viewRef.get();
                if (view != null) {
                    completed = true;
                    view.onCutoutTaskResult(result);
                }
            }

            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }

        }
    }

    public static final class Result {
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception exception;
        /**
         * On success status holds the sample size, so 1 is also a normal success value; check
         * exception to tell a failure apart.
         */
        public final int status;

        Result(Bitmap bitmap, int code) {
            this.bitmap = bitmap;
            this.uri = null;
            this.exception = null;
            this.status = code;
        }

        Result(Uri uri, int code) {
            this.bitmap = null;
            this.uri = uri;
            this.exception = null;
            this.status = code;
        }

        Result(Exception exception, boolean hasUri) {
            this.bitmap = null;
            this.uri = null;
            this.exception = exception;
            this.status = 1;
        }
    }
}
