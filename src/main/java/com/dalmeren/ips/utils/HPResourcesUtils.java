/*
 * Defines the app's resource and cache directory names and paths as static strings. All of them
 * except the share cache path end with File.separator, so appending a name to a base gives a
 * directory path that further names can follow. The values are computed from basePath and the
 * context's files directory when the class is initialised, so ImagePsCache must already hold a
 * context by then. Later changes to basePath do not reach the final fields.
 */
package com.dalmeren.ips.utils;

import android.net.Uri;
import android.os.Environment;

import com.dalmeren.ips.base.ImagePsCache;

import java.io.File;

public class HPResourcesUtils extends HPUtilsBase{
    /**
     * AE资源目录名称
     */
    public static final String aeDir = "ae" + File.separator;

    /**
     * 资源根目录
     */
    public static String basePath = "";

    /**
     * 应用内部文件目录
     */
    public static String filesDir = ImagePsCache.getContext().getFilesDir().getAbsolutePath() + File.separator;

    /**
     * 模板根目录
     */
    public static String templatesPath;

    /**
     * 模板目录名称
     */
    public static final String templatesDir = "templates" + File.separator;

    /**
     * 裁剪图片缓存目录
     */
    public static final String cropImageDir = basePath + "WSCropImage" + File.separator;

    /**
     * 工程缓存目录名称
     */
    public static final String productCacheDir = "productcache" + File.separator;

    /**
     * 团队工程缓存目录名称
     */
    public static final String teamProductCacheDir = "teamproductcache" + File.separator;

    /**
     * 边框缓存目录名称
     */
    public static final String bordersCacheDir = "borderscache" + File.separator;

    /**
     * 贴图目录名称
     */
    public static final String stickersDir = "stickes" + File.separator;

    /**
     * 上传缓存目录
     */
    public static final String uploadCacheDir = basePath + "upload_cache" + File.separator;


    static {
        // The locals below assemble each directory path from the same pieces; with basePath empty,
        // paths built on it are relative, while those built on filesDir are absolute.
        String separator = File.separator;
        String aePath = basePath + aeDir;
        String audioPath = basePath + "audio" + separator;
        String articlesPath = basePath + "articles" + separator;
        String bordersCachePath = basePath + bordersCacheDir;
        String cardQrcodeDir = "card_qrcode" + separator;
        String contactPath = filesDir + "contact" + separator;
        String fontsPath = basePath + "fonts" + separator;
        String innerFontsPath = filesDir + "fonts" + separator;
        String gifCachePath = basePath + "gif_cache" + separator;
        String mosaicsDir = "mosaics" + separator;
        Uri.fromFile(new File(cropImageDir));
        String imageCachePath = basePath + "image_cache" + separator;
        String videoCachePath = basePath + "videocache" + separator;
        String qrcodeDir = "qrcode" + separator;
        String recordCachePath = basePath + "record_cache" + separator;
        // This path is built on the external storage root rather than on basePath, and its name
        // has no trailing separator.
        String shareCachePath = Environment.getExternalStorageDirectory() + separator + "ashare_cache";
        String innerStickersPath = filesDir + stickersDir;
        String stickersPath = basePath + stickersDir;
        String teamWatermarkDir = "team_watermark" + separator;
        String wsImagePath = templatesPath + "ws_image" + separator;
        // templatesPath is assigned only here, to the templates directory inside filesDir.
        templatesPath = filesDir + templatesDir;
        String templatesCachePath = basePath + templatesDir;
        String teamProductCachePath = basePath + teamProductCacheDir;
        String productCachePath = basePath + productCacheDir;
    }
}
