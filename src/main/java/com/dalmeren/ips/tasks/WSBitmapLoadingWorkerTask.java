/*
 * Loads the image at a Uri in the background for a WSCutoutBrushImageView. It decodes a sampled
 * bitmap bounded by the screen size in density-independent pixels, rotates it by its EXIF
 * orientation, and passes a Result with the sample size and applied rotation to the view's
 * onLoadTaskResult on the main thread. Cancellation is checked before decoding, before rotating
 * and again before delivery, and a cancelled run yields null, which is ignored. If the task was
 * cancelled after decoding, or the view has been collected, the bitmap is recycled instead.
 */
package com.dalmeren.ips.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.dalmeren.ips.utils.HPClipartBitmapUtils;
import com.dalmeren.ips.widget.WSCutoutBrushImageView;

import java.lang.ref.WeakReference;

public final class WSBitmapLoadingWorkerTask extends AsyncTask<Void, Void, WSBitmapLoadingWorkerTask.Result> {
    private final int targetHeight;
    private final Uri uri;
    private final int targetWidth;
    private final WeakReference<WSCutoutBrushImageView> viewRef;
    private final Context context;

    public WSBitmapLoadingWorkerTask(WSCutoutBrushImageView view, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Example: a 1440x2560 screen at density 3.5 gives scale 0.2857 and a target of 411x731
        // after truncation, while density 1.0 keeps 1440x2560.
        double scale = 1.0;
        if (metrics.density > 1.0F) {
            scale = 1.0F / metrics.density;
        }

        this.targetWidth = (int) (metrics.widthPixels * scale);
        this.targetHeight = (int) (scale * metrics.heightPixels);
    }

    @Override
    public Result doInBackground(Void... params) {
        try {
            if (!this.isCancelled()) {
                HPClipartBitmapUtils.BitmapSampled bitmapSampled = HPClipartBitmapUtils.decodeSampledBitmap(this.context, this.uri, this.targetWidth, this.targetHeight);
                if (!this.isCancelled()) {
                    HPClipartBitmapUtils.RotateBitmapResult rotateBitmapResult = HPClipartBitmapUtils.rotateBitmapByExif(bitmapSampled.bitmap, this.context, this.uri);
                    return new Result(this.uri, rotateBitmapResult.bitmap, bitmapSampled.sampleSize, rotateBitmapResult.degrees);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception from decoding or rotation becomes an error Result with the Uri, a null
            // bitmap, and zero sample size and rotation, so the view must check exception before
            // using the bitmap.
            return new Result(this.uri, e);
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
                    view.onLoadTaskResult(result);
                }
            }

            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }

        }
    }

    /**
     * rotation is the degree value reported by rotateBitmapByExif, and sampleSize is the one
     * chosen by decodeSampledBitmap.
     */
    public static final class Result {
        public final Uri uri;
        public final Bitmap bitmap;
        public final int sampleSize;
        public final int rotation;
        public final Exception exception;

        public Result(Uri uri, Bitmap bitmap, int sampleSize, int rotation) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.rotation = rotation;
            this.exception = null;
        }

        public Result(Uri uri, Exception exception) {
            this.uri = uri;
            this.bitmap = null;
            this.sampleSize = 0;
            this.rotation = 0;
            this.exception = exception;
        }
    }
}
