/*
 * Static media helpers: SDK level checks, a flag and an info supplier set by init and read back
 * later, the byte size of the installed package, a MIME type guessed from a path's extension, and
 * a bitmap down-sampling factor.
 */
package com.alvaza.internal.editor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class MediaUtils {

    public interface InfoProvider {
        String provide();
    }

    /**
     * Both are set only by init; getInfo returns null until a provider has been given.
     */
    private static InfoProvider infoProvider;
    private static boolean enabled;

    static boolean checkEnabled() {
        return enabled;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isJellyBeanMr2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 静态初始化MediaUtils
     */
    public static void init(final Context context, boolean enable, final InfoProvider provider) {
        infoProvider = provider;
        enabled = enable;
    }

    /**
     * 判断是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static String getInfo() {
        if (null != infoProvider) {
            return infoProvider.provide();
        }
        return null;
    }

    /**
     * Reports the byte length of the installed package file as a decimal string; any failure, such
     * as an unknown package, yields "0".
     */
    public static String getApkSize(final Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            File fi = new File(appInfo.publicSourceDir);
            return "" + fi.length();// 单位为字节
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getMimeType(String url) {

        String ext = null;

        if (url.startsWith("asset://")) {
            ext = getAssetExtension(url);
        } else {
            ext = getFileExtension(new File(url));
        }
        if (ext == null) {

            return "file/*";
        }

        String mime = MimeTypes.fromExtension(ext);
        if (!TextUtils.isEmpty(mime)) {

            return mime;
        } else {

            return "file/*";
        }

    }

    private static String getFileExtension(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            String name = file.getName();
            if (!name.equals("")) {
                // A trailing dot counts as no extension; without this check, substring would
                // return an empty extension.
                if (name.endsWith(".")) {
                    return null;
                }
                int point = name.lastIndexOf(".");// 获取点所在的位置
                return point != -1 ? name.substring(point + 1).toLowerCase(Locale.US) : null;// 截取点后面的字符串
            }
        }
        return null;
    }

    private static String getAssetExtension(String assetFull) {

        int point = assetFull.lastIndexOf(".");// 获取点所在的位置
        return point != -1 ? assetFull.substring(point + 1).toLowerCase(Locale.US) : null;// 截取点后面的字符串
    }

    /**
     * Returns 1 when the image already fits in both dimensions. Otherwise it starts from the
     * smaller of the rounded height and width ratios, then raises the factor until the decoded
     * pixel count is at most twice the requested area. Example: 4000x3000 to 1000x1000 gives
     * ratios 3 and 4, so it starts at 3, and 12,000,000/9 is below 2,000,000, so the result is 3,
     * which need not be a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height;
            final int halfWidth = width;
            inSampleSize = Math.round((float) halfHeight / (float) reqHeight);

            final int widthSampleSize = Math.round((float) halfWidth / (float) reqWidth);
            inSampleSize = inSampleSize < widthSampleSize ? inSampleSize : widthSampleSize;

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
}
