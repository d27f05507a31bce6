/*
 * Static helpers for decoding, resizing, rotating and saving bitmaps. The main decode path reads
 * an image's bounds, picks a sample size that keeps the pixel count under a cap, decodes with it,
 * and rotates the result by the file's EXIF orientation, retrying with a larger sample size when
 * memory runs out. saveImageAsync chains these on an RxJava io thread and writes the result under
 * external storage as a PNG, then notifies the media scanner. rotate recycles its input, so
 * callers must keep only the bitmap it returns.
 */
package com.dalmeren.ips.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.dalmeren.ips.utils.HPLogUtils;
import com.dalmeren.ips.base.ImagePsCache;
import com.dalmeren.ips.model.WSSizeF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HPBitmapUtils extends HPUtilsBase {

    public HPBitmapUtils() {
        throw null;
    }

    /**
     * Reads only the header for the dimensions, then raises the sample size through 1, 2, 4, 6…
     * until width times height divided by it is at most the cap. Example: a 4000x3000 image with a
     * cap of 4,000,000 gives 12,000,000 at 1, then 6,000,000 at 2, then 3,000,000 at 4, so 4 is
     * returned.
     */
    private static int calculateInSampleSize(InputStream stream, int defaultMaxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, opts);
        int sampleSize = 1;
        int maxSize = defaultMaxSize;
        // 采样率按 1、2、4、6… 递增，直到像素数不超过上限
        while ((opts.outHeight * opts.outWidth) / ((float)sampleSize) > maxSize) {
            sampleSize += sampleSize == 1 ? 1 : 2;
        }
        return sampleSize;
    }

    /**
     * Returns 1 when the file cannot be opened, and the stream is closed in every case.
     */
    public static int getSampleSize(String path, int defaultMaxSize) {
        int sampleSize = 1;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            sampleSize = calculateInSampleSize(fileInputStream, defaultMaxSize);
        } catch (FileNotFoundException e) {
            HPLogUtils.logError(e);
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(fileInputStream);
        }
        return sampleSize;
    }

    /**
     * Fills a new bitmap of the given size by tiling srcBitmap from the top-left corner; a null or
     * recycled source gives null.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap srcBitmap, Bitmap.Config config) {
        if (srcBitmap == null || srcBitmap.isRecycled()) return null;

        BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Paint paint = HPCanvasUtils.createPaint();
        paint.setShader(shader);

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0.0F, 0.0F, width, height, paint);
        return bitmap;
    }

    /**
     * 根据给定的宽和高进行拉伸
     *
     * @param origin    原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap origin, int newWidth, int newHeight) {
        // A null source yields a blank bitmap of the requested size, at least 1x1, instead of
        // null.
        if (origin == null) {
            return HPCanvasUtils.createBitmapFromSize(new WSSizeF(newWidth, newHeight));
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Example: a 200x100 bitmap resized to 100x100 scales by 0.5 horizontally and 1.0
        // vertically.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        return scaleBitmap(origin, scaleWidth, scaleHeight);
    }

    /**
     * 按比例缩放图片
     *
     * @param origin      原图
     * @param ratioWidth  宽的比例
     * @param ratioHeight 高的比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratioWidth, float ratioHeight) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);
        // The result can be the same object as origin, as when both ratios are 1.
        Bitmap newBM = Bitmap
                .createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return newBM;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The drawable's own bitmap is returned rather than a new one.
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patch drawables are drawn at their intrinsic size, using RGB_565 only when the
            // drawable reports itself opaque; any other drawable type gives null.
            bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            return null;
        }
        return bitmap;
    }


    /**
     * 创建默认的decode option
     *
     * @param inSampleSize 缩放比例
     */
    private static BitmapFactory.Options createDecodeOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = inSampleSize;
        options.inDither = false;
        // RGB_565 halves memory compared with ARGB_8888 but has no alpha; decodeSampled overrides
        // it with the caller's config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * 获取指定路径图片的宽和高
     */
    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = createDecodeOptions(1);
        // A bounds-only decode returns no bitmap and fills just outWidth and outHeight, which are
        // -1 when the file cannot be read.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        HPBitmapFactoryEx.decodeFile(path, options);

        return options;
    }


    /**
     * 获取图片的旋转角度，出错时返回0
     */
    public static int readExifRotation(String path) {
        try {
            int orientation = new android.media.ExifInterface(path).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored or transposed orientations and
            // ORIENTATION_NORMAL give 0.
            return orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception err) {
            HPLogUtils.logError(path);
            err.printStackTrace();
            return 0;
        }
    }

    public static WSSizeF getImageSize(String path) {
        BitmapFactory.Options options = decodeBounds(path);

        return new WSSizeF(options.outWidth, options.outHeight);
    }

    public static Bitmap rotate(Bitmap bm, int orientationDegree) {
        if (bm == null || bm.isRecycled()) return null;

        // Zero degrees returns the same bitmap without a copy; otherwise the source is recycled
        // once the rotated copy exists.
        if (orientationDegree == 0) {
            return bm;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        Bitmap retBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        HPBitmapUtils.recycleBitmap(bm);

        return HPBitmapEx.applyDensity(retBitmap);
    }

    /**
     * 根据图片路径和采样率创建Bitmap
     *
     * @param path       图片路径
     * @param sampleSize 采样率
     */
    public static Bitmap decodeSampled(String path, int sampleSize, Bitmap.Config outConfig) {
        Bitmap bmp = null;

        // The EXIF angle is read before decoding and applied afterwards, so the returned bitmap is
        // upright and its width and height follow the rotation.
        int orientationDegree = readExifRotation(path);

        BitmapFactory.Options options = createDecodeOptions(sampleSize);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = outConfig;
        bmp = HPBitmapFactoryEx.decodeFile(path, options);

        bmp = rotate(bmp, orientationDegree);

        return bmp;
    }

    /**
     * 根据图片路径进行采样，如果oom了尝试增大采样率重新采样
     *
     * @param path       图片路径
     * @param sampleSize 采样率
     */
    public static Bitmap decodeWithRetry(@NonNull String path, int sampleSize) {
        Bitmap bitmap = null;
        try {
            // On OutOfMemoryError the decode is retried with the sample size raised by one each
            // time, e.g. 2, then 3, then 4; any other exception gives null.
            return decodeSampled(path, sampleSize, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ignore) {
            System.gc();
            return decodeWithRetry(path, sampleSize + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // A garbage collection is requested even when there was nothing to recycle.
        System.gc();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Unlike rotate, the input bitmap is left intact and no filtering is applied; at 90 or 270
        // degrees the width and height swap.
        matrix.setRotate(degrees);
        Bitmap tempBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (tempBitmap.equals(bitmap)) {
            return tempBitmap;
        } else {
            return tempBitmap;
        }
    }


    public interface CompressionOperateListener {
    }

    public static boolean saveBitmap(Bitmap bitmap, File targetFile) {
        throw new UnsupportedOperationException("Method not decompiled: com.example.app.utils.image.HPBitmapUtils.saveBitmap(android.graphics.Bitmap, java.io.File):boolean");
    }

    public static boolean saveBitmapToPath(Bitmap bitmap, String filePath) {
        saveBitmap(bitmap, new File(filePath));
        throw null;
    }

    /**
     * Writes the bitmap as PNG, where the quality value has no effect, and returns true once flush
     * and close finish without an IOException; the stream is closed again quietly in finally.
     */
    public static boolean saveBitmapToFile(File file, Bitmap bitmap) {
        BufferedOutputStream bos = null;
        try {
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            bos.flush();
            bos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(bos);
        }
        return false;
    }

    /**
     * 把图片保存到外部存储的指定目录，并通知图库更新
     *
     * @param resBit 要保存的图片
     * @param path   代表的存储图片的相对路径名
     * @return 保存后的绝对路径，图片为空时返回空字符串
     */
    public static String saveToPictures(Bitmap resBit, String path) {
        // An empty string signals failure, both for a null bitmap and for a failed write.
        if (resBit == null) return "";
        String mImageName = System.currentTimeMillis() + ".png";
        // path is relative to the external storage root, and mkdir creates only the last directory
        // level.
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File mPictureFile = new File(dir, mImageName);
        if (!saveBitmapToFile(mPictureFile, resBit)) return "";

        //通知图库更新
        Context context = ImagePsCache.getContext();
        // The scan broadcast makes the new file visible to gallery apps.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(mPictureFile));
        context.sendBroadcast(scannerIntent);

        return mPictureFile.getAbsolutePath();

    }

    public static Observable<String> saveImageAsync(@NonNull final String url, final String saveFile, final boolean isAlbum) {
        // Nothing runs until subscription, which happens on the io scheduler; the Observable emits
        // a single String, either the saved absolute path or an empty string, and then completes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                WSSizeF imageSize = HPBitmapUtils.getImageSize(url);
                // The cap is the smaller of the image's pixel count and MAX_BITMAP_PIXELS, so an
                // image under the limit keeps sample size 1; an 8,000,000-pixel image with a limit
                // of 4,000,000 gets sample size 2.
                int w = (int) (imageSize.width * imageSize.height);
                int maxW = HPDefineUtils.MAX_BITMAP_PIXELS;
                w = w > maxW ? maxW : w;
                int sampleSize = HPBitmapUtils.getSampleSize(url, w);
                Bitmap bitmap = HPBitmapUtils.decodeWithRetry(url, sampleSize);

                subscriber.onNext(bitmap != null ? HPBitmapUtils.saveToPictures(bitmap, saveFile) : "");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static String saveToDir(Bitmap img, File dir, boolean isAlbum) {
        throw new UnsupportedOperationException("Method not decompiled: com.example.app.utils.image.HPBitmapUtils.saveToDir(android.graphics.Bitmap, java.io.File, boolean):java.lang.String");
    }
}
