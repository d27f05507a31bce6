/*
 * Creates bitmaps and paints for drawing. When an ARGB_8888 allocation throws an exception or runs
 * out of memory, it requests a garbage collection and retries once with the half-size RGB_565
 * format.
 */
package com.dalmeren.ips.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalmeren.ips.model.WSSizeF;

public class HPCanvasUtils extends HPUtilsBase {
    public HPCanvasUtils() {
        throw null;
    }

    public static Bitmap createBitmapFromSize(WSSizeF size) {
        Bitmap bitmap = null;

        try {
            // A non-positive width or height becomes 1, so a zero WSSizeF gives a 1x1 bitmap;
            // other sizes are truncated, e.g. 10.9 becomes 10.
            int w = size.width > 0 ? (int) size.width : 1;
            int h = size.height > 0 ? (int) size.height : 1;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            System.gc();
            int w = size.width > 0 ? (int) size.width : 1;
            int h = size.height > 0 ? (int) size.height : 1;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
            int w = size.width > 0 ? (int) size.width : 1;
            int h = size.height > 0 ? (int) size.height : 1;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }

        return bitmap;
    }

    /**
     * Width and height must be positive, since unlike createBitmapFromSize nothing is clamped
     * here.
     */
    public static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            System.gc();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }

        return bitmap;
    }

    public static Paint createPaint() {
        // Dithering, anti-aliasing and bitmap filtering are on for smooth scaled drawing; the
        // opaque white color means a shader set later draws at full alpha.
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        return paint;
    }

    public static float doubleDimension(float value) {
        return value * 2.0F;
    }
}
