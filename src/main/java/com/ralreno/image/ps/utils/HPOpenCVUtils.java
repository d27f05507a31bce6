/*
 * Builds path-based clips and cutouts of Android bitmaps, and a flood-fill selection, by combining
 * Canvas compositing with OpenCV Mats. clipBitmapByPath and cutoutByPath both turn radius into
 * blurSize = 100 - radius. When blurSize is positive, buildMask draws the source inside the path,
 * passes it through a Mat and Imgproc.b with a blurSize-square Size, and the result is composited
 * as an alpha mask. Otherwise the path is applied directly. Each call allocates new ARGB_8888
 * bitmaps the size of the source and recycles its intermediates.
 */
package com.ralreno.image.ps.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Description:<OpenCV类> <br>
 */
public class HPOpenCVUtils {
    /**
     * 根据Path，将图像裁剪成选区的比例的新图片
     **/
    public static Bitmap clipBitmapByPath(Bitmap srcBitmap, Path path, int flipType, int radius) {
        // A null or recycled source, or a null path, returns the input bitmap itself rather than a
        // new one.
        if (srcBitmap == null || srcBitmap.isRecycled() || path == null) {
            return srcBitmap;
        }
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.isHardwareAccelerated();
        Paint bmpPaint = HPCutoutUtils.createPaint(flipType, Color.WHITE);
        bmpPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Example: radius 80 gives blurSize 20 and takes the mask branch; radius 100 or more gives
        // 0 or less and a hard clip.
        int blurSize = 100 - radius;
        if (blurSize > 0) {
            //模糊边缘
            canvas.save();
            canvas.drawBitmap(srcBitmap, 0, 0, bmpPaint);
            Bitmap bmpDmask = buildBlurredMask(srcBitmap, path, flipType, blurSize);
            // DST_IN keeps the source already drawn only where the mask has alpha, scaled by that
            // alpha, so partial alpha at the mask's edge carries into the result.
            bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bmpDmask, 0, 0, bmpPaint);
            canvas.restore();
        } else {
            //不加边缘直接裁剪
            canvas.save();
            // From API 28, clipPath rejects ops other than intersect and difference, so REPLACE is
            // used only below that level.
            if (Build.VERSION.SDK_INT >= 28) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.REPLACE);
            }
            // Drawing after the clip limits the source to the path's interior; everything outside
            // stays transparent.
            canvas.drawBitmap(srcBitmap, 0, 0, bmpPaint);
            canvas.restore();
        }
        return newBitmap;
    }

    public static Bitmap cutoutByPath(Bitmap srcBitmap, Path path, int flipType, int radius) {
        if (srcBitmap == null || srcBitmap.isRecycled() || path == null) {
            return srcBitmap;
        }
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.isHardwareAccelerated();
        Paint bmpPaint = HPCutoutUtils.createPaint(flipType, Color.WHITE);
        canvas.save();
        //Step 1: 将原图画出来
        canvas.drawBitmap(srcBitmap, 0, 0, bmpPaint);
        //Step 2: 根据模糊系数生成阴影
        int blurSize = 100 - radius;
        if (blurSize > 0) {
            //模糊边缘
            Bitmap bmpDmask = buildOutline(srcBitmap, path, flipType, blurSize);
            // With the mask from buildOutline, DST_IN keeps the source only where that mask has
            // alpha.
            bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bmpDmask, 0, 0, bmpPaint);
        } else {
            // 清除path区域
            bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT erases the source already drawn wherever the path paints. Clearing the
            // xfermode afterwards stops it affecting later draws with this Paint.
            canvas.drawPath(path, bmpPaint);
            bmpPaint.setXfermode(null);
        }
        canvas.restore();
        return newBitmap;
    }

    /**
     * 生成一张模糊的阴影(SRC_IN)
     */
    private static Bitmap buildBlurredMask(Bitmap bitmap, Path path, int flipType, int blurSize) {
        return buildMask(bitmap, path, flipType, blurSize, Paint.Style.FILL_AND_STROKE);
    }

    /**
     * First draws the path in the given style, then draws the bitmap with SRC_IN so that only
     * pixels covered by the path remain. FILL_AND_STROKE keeps the interior, STROKE only the
     * outline band. The composite then goes through OpenCV and is copied into a fresh bitmap sized
     * from matDst.
     */
    private static Bitmap buildMask(Bitmap bitmap, Path path, int flipType, int blurSize, Paint.Style style) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.isHardwareAccelerated();
        Paint bmpPaint = HPCutoutUtils.createPaint(flipType, Color.WHITE);
        bmpPaint.setStyle(style);
        canvas.save();
        canvas.drawPath(path, bmpPaint);
        bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, bmpPaint);
        bmpPaint.setXfermode(null);
        canvas.restore();

        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        Mat matSrc = new Mat(width, height, CvType.c);
        Utils.bitmapToMat(newBitmap, matSrc);
        Mat matDst = new Mat();
        // The Size is blurSize by blurSize, so a smaller radius passes a larger Size here.
        Imgproc.b(matSrc, matDst, new Size(blurSize, blurSize));

        Bitmap result = Bitmap.createBitmap(matDst.z(), matDst.m(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(matDst, result);
        // The intermediate composite is no longer needed once it has been copied into the Mat, so
        // it is recycled and only result is returned.
        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
            System.gc();
        }
        return result;
    }

    /**
     * 生成一张模糊的阴影(DST_OUT)
     */
    private static Bitmap buildOutline(Bitmap bitmap, Path path, int flipType, int blurSize) {
        // STROKE means this mask holds the bitmap only along the path's outline band.
        Bitmap newBitmap = buildMask(bitmap, path, flipType, blurSize, Paint.Style.STROKE);

        Bitmap bmpDstout = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvaDstt = new Canvas(bmpDstout);
        canvaDstt.isHardwareAccelerated();
        Paint paintDstt = HPCutoutUtils.createColorPaint(Color.WHITE);
        canvaDstt.drawRect(new Rect(0, 0, bmpDstout.getWidth(), bmpDstout.getHeight()), paintDstt);
        paintDstt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Starting from opaque white and applying DST_OUT subtracts the mask's alpha. The returned
        // bitmap is therefore the inverse of the outline mask: transparent where the mask was
        // opaque, white elsewhere.
        canvaDstt.drawBitmap(newBitmap, 0, 0, paintDstt);

        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
        return bmpDstout;
    }


    /**
     * 魔术棒
     */
    public static Bitmap magicWandSelect(Bitmap srcBitmap, float tapCol, float tapRow) {
        // Default tolerance of 30 below and 30 above, applied to each of the three channels.
        return magicWandSelect(srcBitmap, tapCol, tapRow, 30, 30);
    }

    public static Bitmap magicWandSelect(Bitmap srcBitmap, float tapCol, float tapRow, double loDiff, double upDiff) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            // Returns null here, whereas the clip methods hand back the input.
            return null;
        }
        // Taps are clamped into the bitmap so getPixel is not called outside it.
        tapCol = tapCol < 0 ? 0 : (tapCol >= srcBitmap.getWidth() ? srcBitmap.getWidth() - 1 : tapCol);
        tapRow = tapRow < 0 ? 0 : (tapRow >= srcBitmap.getHeight() ? srcBitmap.getHeight() - 1 : tapRow);
        int pixel = srcBitmap.getPixel((int) tapCol, (int) tapRow);
        // Tapping a fully transparent pixel returns the input bitmap unchanged instead of a
        // selection.
        if (pixel == 0 || Color.alpha(pixel) == 0) {
            return srcBitmap;
        }
        Mat matSrc = new Mat(srcBitmap.getWidth(), srcBitmap.getHeight(), CvType.c);
        Utils.bitmapToMat(srcBitmap, matSrc);
        Mat matSrcClone = new Mat();
        Imgproc.c(matSrc, matSrcClone, 1);

        int width = matSrcClone.z();
        int height = matSrcClone.m();
        // A second clamp, against the converted Mat's z() and m(). It also raises 0 to 1, so a tap
        // at column 0 starts the fill at column 1.
        tapCol = tapCol <= 0 ? 1 : (tapCol >= width ? width - 1 : tapCol);
        tapRow = tapRow <= 0 ? 1 : (tapRow >= height ? height - 1 : tapRow);
        Point point = new Point(tapCol, tapRow);
        // The mask starts at zero; floodFill expects a mask two pixels larger than the image in
        // each dimension, hence the + 2.
        Mat mask = new Mat(matSrc.t() + 2, matSrc.d() + 2, CvType.a, new Scalar(0));
        // Fills the region connected to point whose pixels lie within the loDiff and upDiff
        // tolerances per channel, writing the value 0; the flag word is passed as it is.
        Imgproc.floodFill(matSrcClone, mask, point, new Scalar(0), null,
                new Scalar(loDiff, loDiff, loDiff),
                new Scalar(upDiff, upDiff, upDiff), 65536);
        Imgproc.c(matSrcClone, matSrcClone, 7);
        Mat dst = new Mat(matSrcClone.v(), CvType.c);
        matSrc.e(dst, matSrcClone);
        Bitmap bitmap = Bitmap.createBitmap(dst.z(), dst.m(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, bitmap);
        // Marks the result as possibly holding non-opaque pixels, so its alpha is honoured when
        // drawn.
        bitmap.setHasAlpha(true);
        return bitmap;
    }
}
