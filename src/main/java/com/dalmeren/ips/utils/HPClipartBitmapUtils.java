/*
 * Static bitmap helpers for the cutout editor: decode a content URI sampled down, turn a bitmap
 * upright by the URI's EXIF orientation, compress a bitmap to a URI, and find the centre of a
 * point list's bounding box. Results carry the bitmap together with the sample size or rotation
 * applied, so callers can map coordinates back.
 */
package com.dalmeren.ips.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loading, rotating and writing the bitmaps of the cutout editor through content URIs.
 */
public class HPClipartBitmapUtils extends HPUtilsBase {

    /** Decodes the image at uri, sampled down by powers of two to about width x height. */
    public static BitmapSampled decodeSampledBitmap(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Doubles the sample while the halved size still reaches the target on both sides:
            // 4000x3000 with a 1000x1000 target stops at 2, giving 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // The first stream was consumed, so the URI is opened again for the real decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap == null) {
                    throw new RuntimeException("Failed to decode image: " + uri);
                }
                return new BitmapSampled(bitmap, sampleSize);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to load sampled bitmap: " + uri, e);
        }
    }

    /** Turns the bitmap upright by its EXIF orientation; unreadable EXIF leaves it as is. */
    public static RotateBitmapResult rotateBitmapByExif(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        // Any failure to read EXIF leaves degrees at 0; mirrored and transposed orientations also
        // map to 0.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception ignore) {
        }
        if (degrees == 0) {
            return new RotateBitmapResult(bitmap, 0);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same instance, and only a new one frees the source, so
        // callers must use the returned bitmap afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return new RotateBitmapResult(rotated, degrees);
    }

    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(format, quality, out);
        }
    }

    /** Middle of the x values of corner points given as x0, y0, x1, y1, ... */
    public static float getCenterX(float[] points) {
        // Takes the middle of the smallest and largest x, not the mean: corners (0,0, 10,0, 10,4,
        // 0,4) give 5. An empty array gives 0, as MAX_VALUE plus -MAX_VALUE cancels.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            min = Math.min(min, points[i]);
            max = Math.max(max, points[i]);
        }
        return (min + max) / 2F;
    }

    public static float getCenterY(float[] points) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        // Same as getCenterX, over the odd (y) entries.
        for (int i = 1; i < points.length; i += 2) {
            min = Math.min(min, points[i]);
            max = Math.max(max, points[i]);
        }
        return (min + max) / 2F;
    }

    /**
     * sampleSize is the factor the decode shrank each side by; 1 means full size.
     */
    public static final class BitmapSampled {
        public final Bitmap bitmap;
        public final int sampleSize;

        public BitmapSampled(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static final class RotateBitmapResult {
        public final Bitmap bitmap;
        public final int degrees;

        RotateBitmapResult(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }
}
