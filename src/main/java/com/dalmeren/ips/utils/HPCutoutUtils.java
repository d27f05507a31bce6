package com.dalmeren.ips.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.io.File;

/**
 * Paints of the cutout views and the cutout of the brushed bitmap.
 */
public class HPCutoutUtils extends HPUtilsBase {

    /** Filled, anti-aliased paint. */
    public static Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /** Outline paint of the given width. */
    public static Paint createStrokePaint(float width, int color) {
        Paint paint = createPaint(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        return paint;
    }

    /** Brush paint: a stroke with round ends and joins, as wide as the brush. */
    public static Paint createBrushPaint(float brushSize, int color) {
        Paint paint = createStrokePaint(brushSize, color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * Cuts the bitmap down to the bounds of its visible (not fully transparent) pixels; a bitmap
     * with none is kept whole.
     */
    public static HPClipartBitmapUtils.BitmapSampled cutoutBrushBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new HPClipartBitmapUtils.BitmapSampled(bitmap, 1);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        return new HPClipartBitmapUtils.BitmapSampled(result, 1);
    }

    /** Folder of the cutout results, created when missing. */
    public static String getCutoutDir() {
        File dir = new File(HPResourcesUtils.filesDir + "cutout");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
