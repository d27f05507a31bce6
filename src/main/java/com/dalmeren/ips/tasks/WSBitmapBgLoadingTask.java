/*
 * Decodes the image at a Uri off the main thread at a size bounded by the screen, turns it upright
 * from its EXIF orientation, and hands the result to an ImageCutActivity. The constructor fixes
 * the target size from display metrics. doInBackground decodes and rotates, checking cancellation
 * before each step. onPostExecute delivers the Result on the main thread only when the task was
 * not cancelled and the activity is still reachable; otherwise it recycles the bitmap. A failure
 * comes back as a Result holding the exception instead of being thrown.
 */
package com.dalmeren.ips.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.dalmeren.ips.ImageCutActivity;
import com.dalmeren.ips.utils.HPClipartBitmapUtils;

import java.lang.ref.WeakReference;

public final class WSBitmapBgLoadingTask extends AsyncTask<Void, Void, WSBitmapBgLoadingTask.Result> {
    /**
     * The activity is held weakly so that delivery can be skipped once it has been collected.
     */
    private final WeakReference<ImageCutActivity> activityRef;
    private final Context context;
    private final Uri uri;
    private final int targetHeight;
    private final int targetWidth;

    public WSBitmapBgLoadingTask(ImageCutActivity activity, Uri uri) {
        this.uri = uri;
        this.activityRef = new WeakReference<>(activity);
        this.context = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // On dense screens the target is measured in density-independent pixels: a 1080x1920
        // screen at density 3.0 gives scale 0.333… and a 360x640 target, while density 1.0 or less
        // keeps the raw pixel size.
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
                    // Null marks a cancelled run, and onPostExecute drops it without any callback.
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return new Result(this.uri, e);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean completed = false;
            if (!this.isCancelled()) {
                ImageCutActivity activity = this.activityRef.get();
                if (activity != null) {
                    completed = true;
                    activity.onBgLoaded(result);
                }
            }

            // A bitmap that reached no activity is recycled here so its pixel memory is freed.
            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }

        }
    }

    /**
     * Holds either a bitmap with a null error, or an error with a null bitmap.
     */
    public static final class Result {
        public final Bitmap bitmap;
        public final Exception error;

        public Result(Uri uri, Bitmap bitmap, int sampleSize, int rotation) {
            this.bitmap = bitmap;
            this.error = null;
        }

        public Result(Uri uri, Exception exception) {
            this.bitmap = null;
            this.error = exception;
        }
    }
}
