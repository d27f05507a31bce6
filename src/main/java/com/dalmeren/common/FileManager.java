/*
 * Builds file paths for the app under four locations: the app's external files directory, its
 * external cache directory, its Downloads directory, and output folders under the shared external
 * storage root. The constructor fills the static root strings once, and the instance methods then
 * join those roots to names with File.separator. Some getters create the folder when it is
 * missing, such as getAVRoot, getMusicExtractPath, getMusicImportPath and the getOut methods; the
 * others only build the string. init creates the fixed roots up front, and the default asset
 * getters copy a bundled asset to disk on first request.
 */
package com.dalmeren.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.util.AssetsUtils;
import com.dalmeren.util.FileUtils;

import java.io.File;

/**
 * Eager singleton built when the class loads. DalmerenUI.getContext() must already return a
 * context, and app external storage must be available, because getExternalFilesDir returns null
 * otherwise.
 */
@Keep
public class FileManager {

    /**
     * Any first use of the class, including the static getImportMusicRoot, runs this initializer,
     * so the static roots are filled before they are read.
     */
    private static FileManager manager = new FileManager();
    private Context context;
    /**
     * Folder names for the output path: DIR_MAIN is the default output folder and the rest are its
     * subfolders.
     */
    private final String DIR_MAIN = "DalmeRen";
    private final String DIR_VIDEO = "video";
    private final String DIR_MUSIC = "music";
    private final String DIR_DOCUMENT = "document";
    private final String DIR_IMAGE = "image";
    private final String DIR_CRASH = "crash_log";

    private static String mOutPath;//apk生成的非应用内部目录
    private static String mTempRoot;
    private static String mResourceRoot;
    private static String mKouTuRoot;
    private static String mImportMusicRoot;
    private static String mRDRoot;
    private static String mAVRoot;//音视频逻辑根目录
    private static String mAERoot;//特效根目录

    private FileManager() {
        context = DalmerenUI.getContext();
        context.getExternalCacheDir().getPath();
        // Each root is a fixed subfolder of the external files directory, except the resource
        // root, which is the external Downloads directory itself.
        mTempRoot = context.getExternalFilesDir(null).getPath() + "/temp";
        mAVRoot = context.getExternalFilesDir(null).getPath() + "/av";
        mAERoot = context.getExternalFilesDir(null).getPath() + "/.ae";
        mRDRoot = context.getExternalFilesDir(null).getPath() + "/.rdve";
        mResourceRoot = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        mKouTuRoot = context.getExternalFilesDir(null).getPath() + "/koutu";
        mImportMusicRoot = context.getExternalFilesDir(null).getPath() + "/importMusic";
    }

    public static FileManager get() {
        return manager;
    }

    public static String getImportMusicRoot() {
        return mImportMusicRoot;
    }

    /**
     * <p>【说明】：清除文件缓存</p>
     */
    public void cleanCache() {
        // Only the effect root and the interface cache are emptied; temp, av, koutu and the output
        // folders are left alone.
        FileUtils.clearDirectory(mAERoot);
        FileUtils.clearDirectory(getInterfaceCachePath());
    }

    /**
     * 获取特效内部的文件路径
     */
    public String getAEFilePath(String... paths) {
        // With no arguments this returns the root itself, and getAEFilePath("a", "b") gives
        // mAERoot + "/a/b", since File.separator is "/" on Android. Nothing is created.
        StringBuffer sb = new StringBuffer(mAERoot);
        for (String path : paths) {
            sb.append(File.separator).append(path);
        }
        return sb.toString();
    }

    /**
     * <p>【说明】：获取指定文件名的音视频逻辑路径</p>
     */
    public String getAVFilePath(String module, String fileName) {
        // Goes through getAVRoot, so the module folder exists afterwards, but the file itself is
        // not created.
        return getAVRoot(module) + File.separator + fileName;
    }

    /**
     * <p>【说明】：获取音视频逻辑根目录</p>
     */
    public String getAVRoot(String module) {
        String mPath = mAVRoot + File.separator + module;
        if (!new File(mPath).exists()) {
            FileUtils.createFolder(mPath);
        }
        return mPath;
    }

    /**
     * <p>【说明】：获取音视频逻辑根目录</p>
     */
    public String getAVRootPath(String module) {
        // Same path as getAVRoot, but the folder is not created.
        return mAVRoot + File.separator + module;
    }

    /**
     * 返回应用内部的文件路径名
     *
     * @param fileName 文件名
     */
    public String getCacheFilePath(String fileName) {
        return context.getExternalCacheDir().getPath() + File.separator + fileName;
    }

    /**
     * <p>【说明】：获取缓存目录</p>
     */
    public String getCachePath() {
        return context.getExternalCacheDir().getPath();
    }

    /**
     * <p>【说明】：获取缓存目录下的子目录</p>
     */
    public String getCachePath(String type) {
        // A null type returns the cache root itself; none of the cache getters create folders.
        return type == null ? getCachePath() : (getCachePath() + File.separator + type);
    }

    /**
     * 返回应用内部的文件路径名
     *
     * @param filePath 缓存在应用内部的一级目录
     * @param fileName 文件名
     */
    public String getCachePath(String filePath, String fileName) {
        return getCachePath(filePath) + File.separator + fileName;
    }

    /**
     * <p>【说明】：获取接口缓存文件目录</p>
     */
    public String getInterfaceCachePath() {
        // cleanCache empties this folder.
        return getCachePath(".cache-data");
    }

    /**
     * 返回抠图之后的路径名
     *
     * @param fileName 文件名
     */
    public String getKouTu(String fileName) {
        return mKouTuRoot + File.separator + fileName;
    }

    public String getKouTuRoot() {
        return mKouTuRoot;
    }

    /**
     * 返回音频提取后的文件路径
     */
    public String getMusicExtractPath() {
        // Recomputed on each call and created when missing, unlike the fixed roots set in the
        // constructor.
        String outPath = context.getExternalFilesDir(null).getPath() + File.separator + "extract";
        if (!new File(outPath).exists()) {
            FileUtils.createFolder(outPath);
        }
        return outPath;
    }

    /**
     * 返回导入音乐临时的文件路径
     */
    public String getMusicImportPath() {
        String outPath = context.getExternalFilesDir(null).getPath() + File.separator + "import";
        if (!new File(outPath).exists()) {
            FileUtils.createFolder(outPath);
        }
        return outPath;
    }

    private String getOutMainPath(String filePath) {
        // mOutPath is static and shared. If it is null or empty it falls back to "DalmeRen", and
        // setOutMainPath changes every later output path.
        if (TextUtils.isEmpty(mOutPath))
            mOutPath = DIR_MAIN;
        // Output folders sit under the shared external storage root, outside the app directories
        // that the other getters use.
        String outPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mOutPath;
        if (filePath != null)
            outPath = outPath + File.separator + filePath;
        //创建文件夹
        if (!FileUtils.pathExists(outPath)) {
            FileUtils.createFolder(outPath);
        }
        return outPath;
    }

    /**
     * 返回外部输出目录下的文件路径名
     *
     * @param name 文件名
     */
    public String getOutCrashPath(String name) {
        // A null name returns the folder itself, and the file is not created. getOutDocumentPath,
        // getOutImagePath, getOutMusicPath and getOutVideoPath follow the same pattern.
        String path = getOutMainPath(DIR_CRASH);
        return name == null ? path : (path + File.separator + name);
    }

    /**
     * 返回外部输出目录下的文件路径名
     *
     * @param name 文件名
     */
    public String getOutDocumentPath(String name) {
        String path = getOutMainPath(DIR_DOCUMENT);
        return name == null ? path : (path + File.separator + name);
    }

    /**
     * 返回外部输出目录下的文件路径名
     *
     * @param name 文件名
     */
    public String getOutImagePath(String name) {
        String path = getOutMainPath(DIR_IMAGE);
        return name == null ? path : (path + File.separator + name);
    }

    /**
     * 返回外部输出目录下的文件路径名
     *
     * @param name 文件名
     */
    public String getOutMusicPath(String name) {
        String path = getOutMainPath(DIR_MUSIC);
        return name == null ? path : (path + File.separator + name);
    }

    /**
     * <p>【说明】：获取外部根目录下文件路径名</p>
     */
    public String getOutRootFile(String fileDir, String fileName) {
        // The folder sits directly under the storage root, not under the output path, and only the
        // folder is created.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + fileDir;
        if (!FileUtils.pathExists(dirPath))
            FileUtils.createFolder(dirPath);
        return dirPath + File.separator + fileName;
    }

    /**
     * 返回外部输出目录下的文件路径名
     *
     * @param name 文件名
     */
    public String getOutVideoPath(String name) {
        // Example with no output path set: getOutVideoPath("a.mp4") gives the storage root +
        // "/DalmeRen/video/a.mp4".
        String path = getOutMainPath(DIR_VIDEO);
        return name == null ? path : (path + File.separator + name);
    }

    /**
     * <p>【说明】：获取.rdve根目录</p>
     */
    public String getRDRoot() {
        return mRDRoot;
    }

    public String getResource(String fileName) {
        // Resource paths are only built; neither the Downloads directory nor any fileType
        // subfolder is created here.
        return mResourceRoot + File.separator + fileName;
    }

    public String getResource(String fileType, String fileName) {
        return mResourceRoot + File.separator + fileType + File.separator + fileName;
    }

    public String getResourceRoot() {
        return mResourceRoot;
    }

    /**
     * <p>【说明】：获取逻辑根目录</p>
     */
    public String getRoot() {
        // Reads getExternalFilesDir on each call instead of using a cached root.
        return context.getExternalFilesDir(null).getPath();
    }

    /**
     * 返回应用内部的文件路径名
     *
     * @param name 文件名
     */
    public String getRootFile(String name) {
        return context.getExternalFilesDir(null).getPath() + File.separator + name;
    }

    /**
     * 返回应用内部的文件路径名
     *
     * @param fileName 文件名
     */
    public String getTemp(String fileName) {
        return mTempRoot + File.separator + fileName;
    }

    public String getTempRoot() {
        return mTempRoot;
    }

    public void init() {
        // Creates each fixed root except the resource root. When storage is not mounted it only
        // prints a message, and getters that do not create folders still return paths that may not
        // exist.
        if (FileUtils.isExternalStorageMounted()) {
            FileUtils.createFolder(mTempRoot);
            FileUtils.createFolder(mAVRoot);
            FileUtils.createFolder(mAERoot);
            FileUtils.createFolder(mRDRoot);
            FileUtils.createFolder(mKouTuRoot);
            FileUtils.createFolder(mImportMusicRoot);
        } else {
            System.out.println("创建文件夹失败SD卡不可用");
        }
    }

    public void setOutMainPath(String path) {
        // Changes the folder name used by each later getOut...Path call; paths returned earlier
        // keep the old name.
        mOutPath = path;
    }

    public String getDefaultFontPath() {
        // Copies the bundled asset into the temp root only when the file is missing, so a file
        // already on disk is reused as it is.
        String fontName = DEFAULT_FONT_NAME;
        String savePath = getTemp(fontName);
        if (!FileUtils.pathExists(savePath)) {
            AssetsUtils utils = new AssetsUtils(context);
            utils.copyAssets(fontName, savePath);
        }
        return savePath;
    }

    public String getDefaultMusicVideoBgPath() {
        String fontName = DEFAULT_MUSIC_VIDEO_BG;
        // Unlike the other defaults, this asset is copied into the resource root, not the temp
        // root.
        String savePath = getResource(fontName);
        if (!FileUtils.pathExists(savePath)) {
            AssetsUtils utils = new AssetsUtils(context);
            utils.copyAssets(fontName, savePath);
        }
        return savePath;
    }

    public String getHandDrawDefaultBgPath() {
        String fontName = HAND_DRAW_DEFAULT_BG;
        String savePath = getTemp(fontName);
        if (!FileUtils.pathExists(savePath)) {
            AssetsUtils utils = new AssetsUtils(context);
            utils.copyAssets(fontName, savePath);
        }
        return savePath;
    }

    public String getHandWriteDefaultBgPath() {
        String fontName = HAND_WRITE_DEFAULT_BG;
        String savePath = getTemp(fontName);
        if (!FileUtils.pathExists(savePath)) {
            AssetsUtils utils = new AssetsUtils(context);
            utils.copyAssets(fontName, savePath);
        }
        return savePath;
    }

    /**
     * Each name serves both as the asset copied from and as the file name written to.
     */
    public static final String DEFAULT_MUSIC_VIDEO_BG = "gif_3d_14";
    public static final String DEFAULT_FONT_NAME = "AaRunXing-2.ttf";
    public static final String HAND_DRAW_DEFAULT_BG = "hand_draw_default_bg.png";
    public static final String HAND_WRITE_DEFAULT_BG = "hand_write_default_bg.png";

    public String getImportMusic(String name) {
        // Adds the "外部导入_" prefix inside the import music root and creates nothing, unlike
        // getMusicImportPath, which uses the "import" folder and creates it.
        return mImportMusicRoot + File.separator + "外部导入_" + name;
    }
}
