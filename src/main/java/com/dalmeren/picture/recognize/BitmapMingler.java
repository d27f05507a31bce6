/*
 * Stitches several image files vertically into one PNG on disk, each cut to a row range.
 * stitchImagesWithCallback checks the arguments, reads only each file's bounds, drops files it
 * cannot read and normalises each range. stitchBitmaps then scales every image to the widest
 * width, shrinks everything further if the pixel total would exceed maxPixels, and streams rows
 * one at a time through a PngWriter, so the whole result is never held as one bitmap.
 * setOutputPath must be called before stitching, and the optional Callback receives whole-number
 * percentages as rows are written.
 */
package com.dalmeren.picture.recognize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import ar.com.hjg.pngj.FilterType;
import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.ImageLineHelper;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.PngWriter;
import com.dalmeren.picture.utils.BitmapUtils;
import com.dalmeren.picture.utils.Size;
import com.dalmeren.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap 混合器
 */
public class BitmapMingler {
    /**
     * Target file for the PNG; stitchImagesWithCallback rejects the call while this is null.
     */
    private String outputPath;
    /**
     * Upper bound on the output pixel count, 2 << 21 = 4,194,304 by default; a value of zero or
     * less turns the limit off in stitchBitmaps.
     */
    private int maxPixels = 2 << 21;

    /**
     * Rejects a null list or one holding a null element, naming the first bad index; an empty list
     * passes.
     */
    private void validateList(List<?> list) throws IllegalArgumentException {
        if (list == null) {
            throw new IllegalArgumentException("list should not be null!");
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                throw new IllegalArgumentException("The element index=" + i + " in the list is null");
            }
        }
    }

    /**
     * Expects the three lists to be index-aligned, with every range already ordered and clamped to
     * its image's height. Returns outputPath on success, or null when the PngWriter cannot be
     * created.
     */
    private String stitchBitmaps(List<Size> sourceSizes, List<String> sourceBitmaps, List<Pair<Integer, Integer>> topBottomList
            , Callback callback) {

        int BITMAP_COUNT = sourceBitmaps.size();

        // The widest source sets the output width, and narrower images are scaled up to it.
        int maxWidth = 0;
        for (int i = 0; i < BITMAP_COUNT; i++) {
            Size size = sourceSizes.get(i);
            maxWidth = Math.max(maxWidth, size.getWidth());
        }

        List<Float> scaleRatios = new ArrayList<>();
        for (int i = 0; i < BITMAP_COUNT; i++) {
            // Example: widths 1080 and 720 give ratios 1.0 and 1.5.
            float ratio = maxWidth * 1f / sourceSizes.get(i).getWidth();
            scaleRatios.add(ratio);
        }

        int expectedPixels = 0;
        for (int i = 0; i < BITMAP_COUNT; i++) {
            Pair<Integer, Integer> topBottomPair = topBottomList.get(i);

            if (topBottomPair != null) {
                int top = topBottomPair.first;
                int bottom = topBottomPair.second;

                // Estimates each slice's height after scaling, so the total pixel count can be
                // checked against maxPixels.
                int height = (int) ((bottom - top) * scaleRatios.get(i));
                expectedPixels += height * maxWidth;
            }
        }

        int pieces = 1;

        // Both width and height are divided by pieces, so the pixel count falls by its square:
        // 16,777,216 expected pixels against 4,194,304 gives sqrt(4) = 2, which halves each side.
        if (expectedPixels > maxPixels && maxPixels > 0) {
            // 像素总数超出上限时按比例缩小
            pieces = (int) Math.ceil(Math.sqrt(expectedPixels * 1f / maxPixels));
        }

        int width = maxWidth / pieces;

        for (int i = 0; i < BITMAP_COUNT; i++) {
            Pair<Integer, Integer> topBottomPair = topBottomList.get(i);

            if (topBottomPair != null) {
                // Folds the reduction into the per-image ratio and moves the row range into scaled
                // coordinates, matching the bitmap scaled by the same ratio below.
                float ratio = scaleRatios.get(i) / pieces;
                scaleRatios.set(i, ratio);

                int top = (int) (topBottomPair.first * ratio);
                int bottom = (int) (topBottomPair.second * ratio);

                topBottomList.set(i, new Pair<>(top, bottom));
            }
        }

        // The output height is the sum of the scaled slice heights, and it must be known before
        // the writer is created because ImageInfo takes it.
        int totalHeight = 0;
        for (int i = 0; i < topBottomList.size(); i++) {
            Pair<Integer, Integer> pair = topBottomList.get(i);
            totalHeight += (pair.second - pair.first);
        }

        LogUtils.logInfoWithTag("BitmapMingler", "createBitmap width:" + width);
        LogUtils.logInfoWithTag("BitmapMingler", "createBitmap totalHeight:" + totalHeight);

        PngWriter writer = null;
        try {
            // Eight bits per channel without alpha, and rows are written unfiltered.
            writer = new PngWriter(new File(outputPath), new ImageInfo(width, totalHeight, 8, false));
            writer.setCompLevel(-1);
            writer.setFilterType(FilterType.FILTER_NONE);
        } catch (RuntimeException e) {
            LogUtils.logInfoWithTag("BitmapMingler", "create PngWriter failed: " + e);
            return null;
        }

        // One reused row buffer feeds every output line: each source row is copied into it and
        // converted to RGB samples before it is written.
        int[] imageRow = new int[width];
        ImageLineInt iLine = new ImageLineInt(writer.imgInfo, imageRow);

        int processed = 0;
        int progress = 0;
        int newProgress;
        // The finally block closes the writer even when decoding or writing throws, while end()
        // runs only after all rows are written.
        try {
        for (int i = 0; i < sourceBitmaps.size(); i++) {
            Pair<Integer, Integer> topBottom = topBottomList.get(i);

            // Each file is decoded in full only here, one at a time, and recycled before the next
            // one is decoded, which limits memory.
            Bitmap bm = BitmapFactory.decodeFile(sourceBitmaps.get(i));
            float scaleRatio = scaleRatios.get(i);
            Bitmap scaled = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scaleRatio), (int) (bm.getHeight() * scaleRatio), false);

            int realWidth = scaled.getWidth();
            int top = topBottom.first;
            int height = topBottom.second - topBottom.first;

            LogUtils.logInfoWithTag("BitmapMingler", "scaleRatio:" + scaleRatio);
            LogUtils.logInfoWithTag("BitmapMingler", "scaled width:" + realWidth);

            for (int index = 0; index < height; index++) {

                // Copies one row of the slice, counted from the range's top, into the buffer with
                // a stride of width.
                scaled.getPixels(imageRow, 0, width, 0, top + index, realWidth, 1);
                ImageLineHelper.setPixelsRGB8(iLine, imageRow);
                writer.writeRow(iLine);

                // Progress is counted only when there is a callback, and reported only when the
                // integer percentage changes, so there are at most 100 calls; for totalHeight 400,
                // every 4 rows add one percent.
                if (callback != null) {
                    processed++;
                    newProgress = processed * 100 / totalHeight;
                    if (newProgress != progress) {
                        progress = newProgress;
                        callback.onProgress(progress);
                    }
                }
            }

            if (!scaled.isRecycled()) {
                scaled.recycle();
            }
            if (!bm.isRecycled()) {
                bm.recycle();
            }
        }

        writer.end();
        } finally {
            writer.close();
        }

        // Runs after the file is closed, then the written path is returned.
        BitmapUtils.notifyImageSaved(outputPath);
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Turns megabytes into a pixel limit by halving the byte count: 16 gives 8,388,608 pixels.
     */
    public void setMaxMemory(int mb) {
        maxPixels = mb * 1024 * 1024 / 2;
    }

    /**
     * @param videoFrames     图片路径列表
     * @param topBottomOffset 上下坐标
     * @return 返回拼接后图片的路径
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    public String stitchImages(List<String> videoFrames, List<Pair<Integer, Integer>> topBottomOffset) throws IllegalArgumentException {
        return stitchImagesWithCallback(videoFrames, topBottomOffset, null);
    }

    /**
     * 带进度回调
     *
     * @param videoFrames     图片路径列表
     * @param topBottomOffset 上下坐标
     * @param callback        回调
     * @return 返回拼接后图片的路径
     * @throws IllegalArgumentException 参数不合法时抛出
     */
    public String stitchImagesWithCallback(List<String> videoFrames, List<Pair<Integer, Integer>> topBottomOffset, Callback callback)
            throws IllegalArgumentException {
        validateList(videoFrames);
        validateList(topBottomOffset);
        if (videoFrames.size() != topBottomOffset.size()) {
            throw new IllegalArgumentException("Bitmap's list size should equals to topBottom's list.");
        }
        if (outputPath == null)
            throw new IllegalArgumentException("You should set target image path first.");


        List<String> validBitmaps = new ArrayList<>();
        List<Pair<Integer, Integer>> validTopBottom = new ArrayList<>();
        List<Size> sourceSizes = new ArrayList<>();
        for (int i = 0; i < videoFrames.size(); i++) {
            String imgPath = videoFrames.get(i);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
            BitmapFactory.decodeFile(imgPath, options);

            // A skipped image drops its offsets too. The valid lists stay index-aligned with each
            // other, but not with the caller's lists. A file that can't be decoded reports -1.
            if (options.outHeight <= 0 || options.outWidth <= 0) {
                LogUtils.logInfoWithTag("BitmapMingler", "imgPath " + imgPath + "can not decode");
                continue;
            }

            Pair<Integer, Integer> pair = topBottomOffset.get(i);

            Size bitmapSize = new Size(options.outWidth, options.outHeight);

            int top = pair.first;
            int bottom = pair.second;

            // Reversed ranges are swapped and then clamped to the image: a pair (900, 100) on an
            // 800-row image becomes (100, 800).
            if (top > bottom) {
                int temp = bottom;
                bottom = top;
                top = temp;
            }
            top = top < 0 ? 0 : top;
            bottom = bottom > bitmapSize.getHeight() ? bitmapSize.getHeight() : bottom;

            sourceSizes.add(bitmapSize);
            validBitmaps.add(imgPath);
            validTopBottom.add(new Pair<>(top, bottom));
        }

        // Returns null without writing a file when no image could be read.
        if (validBitmaps.size() == 0)
            return null;

        return stitchBitmaps(sourceSizes, validBitmaps, validTopBottom, callback);
    }

    /**
     * Receives progress on the thread that runs the stitch.
     */
    public interface Callback {
        /**
         * 进度
         *
         * @param percent 进度百分比
         */
        void onProgress(int percent);
    }

}
