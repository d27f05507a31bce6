/*
 * Computes, once per process in a static block, the names of the app's storage directories.
 * rootDir is an empty string, so every rootDir-based name is a bare relative folder such as "ae/".
 * filesDir and templatesPath are absolute paths under the Context's internal files directory, and
 * every directory string ends with File.separator. The block dereferences
 * ImagePsCache.getContext(), so a context must be available before this class is first referenced,
 * including indirectly through HPTeamsUtils.
 */
package com.ralreno.image.ps.utils;

import android.net.Uri;
import android.os.Environment;

import com.ralreno.image.ps.base.ImagePsCache;

import java.io.File;

/**
 * Description:<资源存放位置> <br>
 */
public class HPResourcesUtils extends HPUtilsBase {
    public static final String aeDir;
    /**
     * Not final, so it can be reassigned after class load, but the values derived from it here are
     * not recomputed.
     */
    public static String rootDir;
    public static String filesDir;
    public static final String borderCacheDir;
    public static final String cropImageDir;
    public static final String stickerDir;
    public static final String teamProductCacheDir;
    public static final String productCacheDir;
    public static final String templatesDir;
    public static final String uploadCacheRootDir;
    public static String templatesPath;

    static {
        String separator = File.separator;
        aeDir = "ae" + separator;
        rootDir = "";
        // Absolute path of the app-private files directory with a separator appended, so a folder
        // name can be concatenated directly.
        filesDir = ImagePsCache.getContext().getFilesDir().getAbsolutePath() + separator;
        String aeRootDir = rootDir + aeDir;
        String audioRootDir = rootDir + "audio" + separator;
        String articlesRootDir = rootDir + "articles" + separator;
        borderCacheDir = "borderscache" + separator;
        String borderCachePath = rootDir + borderCacheDir;
        String cardQrcodeDir = "card_qrcode" + separator;
        String contactPath = filesDir + "contact" + separator;
        String fontsRootPath = rootDir + "fonts" + separator;
        String fontsPath = filesDir + "fonts" + separator;
        String gifCacheRootDir = rootDir + "gif_cache" + separator;
        String mosaicsDir = "mosaics" + separator;
        cropImageDir = rootDir + "WSCropImage" + separator;
        Uri.fromFile(new File(cropImageDir));
        String imageCachePath = rootDir + "image_cache" + separator;
        String videoCachePath = rootDir + "videocache" + separator;
        String qrcodeDir = "qrcode" + separator;
        String recordCacheRootDir = rootDir + "record_cache" + separator;
        String ashareCachePath = Environment.getExternalStorageDirectory() + separator + "ashare_cache";
        stickerDir = "stickes" + separator;
        String stickerPath = filesDir + stickerDir;
        String stickerRootPath = rootDir + stickerDir;
        teamProductCacheDir = "teamproductcache" + separator;
        productCacheDir = "productcache" + separator;
        String teamWatermarkDir = "team_watermark" + separator;
        templatesDir = "templates" + separator;
        String templatesImagePath = templatesPath + "ws_image" + separator;
        uploadCacheRootDir = rootDir + "upload_cache" + separator;
        templatesPath = filesDir + templatesDir;
        String templatesRootPath = rootDir + templatesDir;
        String teamProductCachePath = rootDir + teamProductCacheDir;
        String productCachePath = rootDir + productCacheDir;
    }
}
