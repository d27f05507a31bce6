/*
 * Builds cut-out bitmaps from a drawn Path using Canvas compositing, softens their edges with an
 * OpenCV box blur, and flood-fills a colour region around a point. clipBitmap keeps the source
 * inside the path and cutBitmap removes it along the path; both draw into a new ARGB_8888 bitmap
 * of the source's size. When the inverted blur setting is positive they composite a blurred mask
 * built by blurredPathMask; otherwise they clip or erase with hard edges.
 */
package com.dalmeren.ips.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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
 * OpenCV相关的辅助方法工具类
 */
public class HPOpenCVUtils {

    /**
     * 裁剪一个位图
     */
    public static Bitmap clipBitmap(Bitmap srcBitmap, Path path, int brushSize, int blurAmount) {

        // Unusable input returns the argument itself rather than a copy, so the result may be the
        // source bitmap.
        if (srcBitmap == null || srcBitmap.isRecycled() || path == null) {
            return srcBitmap;
        }

        //创建一个和原始位图大小一样的位图
        Bitmap result = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //使用该位图创建一个Canvas
        Canvas offscreenCanvas = new Canvas(result);
        boolean isHW = offscreenCanvas.isHardwareAccelerated();
        Paint paint = HPCutoutUtils.createBrushPaint(brushSize, Color.WHITE);
        // 开始绘制
        paint.setStyle(Paint.Style.FILL_AND_STROKE);




        // blurAmount is inverted: 70 gives a 30 x 30 blur, while 100 or more gives 0 or less and
        // takes the hard-clip branch.
        int realBlurAmount = 100 - blurAmount;//要处理的模糊因子为100减去设定值
        if (realBlurAmount > 0)
        {




            offscreenCanvas.save();

            offscreenCanvas.drawBitmap(srcBitmap, 0, 0, paint);

            //填充裁剪区域的位图（遮罩）
            Bitmap mask = fillPathMask(srcBitmap, path, brushSize, realBlurAmount);


            // DST_IN keeps the drawn source only where the mask has alpha and scales it by the
            // mask's alpha, so the blurred mask edge fades the cut-out.
            paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));

            //结合两个图层的显示效果
            offscreenCanvas.drawBitmap(mask, 0, 0, paint);

            offscreenCanvas.restore();
        }
        else {
            offscreenCanvas.save();
            // clipPath rejects Region.Op.REPLACE from API 28, so newer devices use the
            // one-argument form, which intersects with the fresh canvas's full clip.
            if (Build.VERSION.SDK_INT >= 28)
                offscreenCanvas.clipPath(path);
            else
                offscreenCanvas.clipPath(path, Region.Op.REPLACE);

            offscreenCanvas.drawBitmap(srcBitmap, 0, 0, paint);
            offscreenCanvas.restore();
        }

        return result;
    }

    /**
     * 抠取一个位图
     */
    public static Bitmap cutBitmap(Bitmap srcBitmap, Path path, int brushSize, int blurAmount) {

        if (srcBitmap == null || srcBitmap.isRecycled() || path == null) {
            return srcBitmap;
        }

        //创建一个和原始位图大小一样的位图
        Bitmap result = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //使用该位图创建一个Canvas
        Canvas offscreenCanvas = new Canvas(result);
        boolean isHW = offscreenCanvas.isHardwareAccelerated();
        Paint paint = HPCutoutUtils.createBrushPaint(brushSize, Color.WHITE);
        // 开始绘制
        offscreenCanvas.save();

        //在offscreenCanvas上绘制原始图片内容（背景图）
        offscreenCanvas.drawBitmap(srcBitmap, 0, 0, paint);//背景图




        int realBlurAmount = 100 - blurAmount;//要处理的模糊因子为100减去设定值
        if (realBlurAmount > 0)
        {



            //描边遮罩
            Bitmap mask = outlineMask(srcBitmap, path, brushSize, realBlurAmount);//前景图

            // The outline mask is opaque except along the blurred stroke, so DST_IN keeps the
            // source everywhere except a band that fades out around the path.
            paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
            offscreenCanvas.drawBitmap(mask, 0, 0, paint);


        }
        else{

            //去除掉需要裁剪的区域的图像数据（前景图）
            paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
            // DST_OUT erases the source wherever the brush paint covers the path, with hard edges;
            // clearing the xfermode afterwards returns the paint to normal drawing.
            offscreenCanvas.drawPath(path, paint);//前景图
            paint.setXfermode(null);
        }


        offscreenCanvas.restore();//恢复最近一次save()时的状态






        return result;
    }

    /**
     * 获得路径的遮罩
     */
    private static Bitmap fillPathMask(Bitmap srcBitmap, Path path, int brushSize, int blurAmount) {
        return blurredPathMask(srcBitmap, path, brushSize, blurAmount, Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 获得模糊路径的遮罩
     */
    private static Bitmap blurredPathMask(Bitmap srcBitmap, Path path, int brushSize, int blurAmount, Paint.Style style) {

        //创建一个以当前路径为模板的位图
        Bitmap pathMask = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //使用该位图创建一个Canvas
        Canvas offscreenCanvas = new Canvas(pathMask);
        boolean isHW = offscreenCanvas.isHardwareAccelerated();

        Paint paint = HPCutoutUtils.createBrushPaint(brushSize, Color.WHITE);
        paint.setStyle(style);


        offscreenCanvas.save();
        //绘制路径
        offscreenCanvas.drawPath(path, paint);



        // Drawing the path first and then the source with SRC_IN keeps source pixels only where
        // the path was painted, so the mask carries the source's own alpha inside that area.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));  //设置图像混合模式
        //绘制原始位图
        offscreenCanvas.drawBitmap(srcBitmap, 0, 0, paint);

        paint.setXfermode(null);




        offscreenCanvas.restore();//恢复最近一次save()时的状态

        // bitmapToMat gives four channels, so the blur below also averages alpha, which turns the
        // hard path edge into a gradient.
        Mat mat = new Mat(pathMask.getWidth(), pathMask.getHeight(), CvType.CV_8UC4);
        Utils.bitmapToMat(pathMask, mat);
        Mat blurred = new Mat();
        // With blurAmount 30, each output pixel is the mean of a 30 x 30 neighbourhood; both
        // callers pass only positive amounts.
        Imgproc.blur(mat, blurred, new Size((double) blurAmount, (double) blurAmount));
        Bitmap blurredMask = Bitmap.createBitmap(blurred.width(), blurred.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(blurred, blurredMask);

        // The unblurred mask is freed once its pixels have been copied into the Mat.
        if (pathMask != null && !(pathMask.isRecycled())) {
            pathMask.recycle();
            System.gc();
        }

        return blurredMask;
    }

    /**
     * 获得轮廓遮罩
     */
    private static Bitmap outlineMask(Bitmap srcBitmap, Path path, int brushSize, int blurAmount) {
        // STROKE limits the mask to the band the brush traces along the path, not its interior.
        Bitmap pathMask = blurredPathMask(srcBitmap, path, brushSize, blurAmount, Paint.Style.STROKE);
        Bitmap matte = Bitmap.createBitmap(pathMask.getWidth(), pathMask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(matte);
        boolean isHW = offscreenCanvas.isHardwareAccelerated();
        Paint paint = HPCutoutUtils.createPaint(Color.WHITE);
        // The matte starts as a full white rectangle; DST_OUT then subtracts the blurred stroke's
        // alpha, giving the inverse mask that cutBitmap applies.
        offscreenCanvas.drawRect(new Rect(0, 0, matte.getWidth(), matte.getHeight()), paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        offscreenCanvas.drawBitmap(pathMask, 0, 0, paint);
        if (pathMask != null && !(pathMask.isRecycled())) {
            pathMask.recycle();
        }

        return matte;
    }



    public static Bitmap floodFill(Bitmap srcBitmap, float x, float y, double loDiff, double upDiff)
    {

        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }



        // Coordinates are clamped into the bitmap before getPixel, so x stays below the width and
        // y below the height.
        if (x < 0.0F)
            x = 0.0F;
        else if (x >= (float) srcBitmap.getWidth())
            x = (float) srcBitmap.getWidth() - 1;

        if (y < 0.0F)
            y = 0.0F;
        else if (y >= (float) srcBitmap.getHeight())
            y = (float) srcBitmap.getHeight() - 1;

        int sel = srcBitmap.getPixel((int) x, (int) y);

        // A fully transparent seed pixel ends the call with the source itself, so nothing is
        // filled.
        if (sel != 0 && Color.alpha(sel) != 0) {
            Mat mat = new Mat(srcBitmap.getWidth(), srcBitmap.getHeight(), CvType.CV_8UC4);
            Utils.bitmapToMat(srcBitmap, mat);

            Mat gray = new Mat();
            Imgproc.cvtColor(mat, gray, 1);

            int width = gray.width();
            int height = gray.height();


            // This second clamp moves a seed on the left or top edge inward by one pixel, so for
            // example x = 0 becomes 1.
            if (x <= 0) {
                x = 1.0F;
            } else if (x >= (float) width) {
                x = (float) width - 1;
            }

            if (y <= 0) {
                y = 1.0F;
            } else if (y >= (float) height) {
                y = (float) height - 1;
            }



            // 65536 即 FLOODFILL_FIXED_RANGE
            Mat mask1 = Mat.zeros(mat.rows() + 2, mat.cols() + 2, CvType.CV_8UC1);
            // The connected region is set to 0. With the fixed-range flag, each pixel is compared
            // with the seed rather than its neighbour, so a seed value of 100 with both diffs at
            // 30 takes in values 70 to 130 per channel.
            Imgproc.floodFill(gray, mask1, new Point(x, y), new Scalar(0),
                    null, new Scalar(loDiff, loDiff, loDiff),
                    new Scalar(upDiff, upDiff, upDiff), 65536);
            Imgproc.cvtColor(gray, gray, 7);

            // dst then receives source pixels only where the converted fill result is non-zero, so
            // the filled region is left out of the copy.
            Mat dst = new Mat(gray.size(), CvType.CV_8UC4);

            //以gray为掩码复制到dst
            mat.copyTo(dst, gray);


            Bitmap res0 = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(dst, res0);
            res0.setHasAlpha(true);


            return res0;

        } else {
            return srcBitmap;
        }


    }

    public static Bitmap floodFill(Bitmap srcBitmap, float x, float y)
    {
        return floodFill(srcBitmap,x, y, 30.0, 30.0);
    }


}
