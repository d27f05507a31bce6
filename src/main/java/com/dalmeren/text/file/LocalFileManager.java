/*
 * Builds paths under the app's external files directory and creates the folders they name: an
 * "audio" root, subfolders inside it, and a "voicetmp" folder beside it. Each create method
 * returns the path whether or not the folder already existed, so callers use them both to make and
 * to look up paths. init creates the root and then the crash, image, log, record and temp
 * subfolders. cleanCache deletes the temp and voice cache folders.
 */
package com.dalmeren.text.file;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.util.FileUtils;

import java.io.File;

/**
 * SDCard本地文件管理器
 *
 */
@Keep
public class LocalFileManager {

    public static final String FILE_APP_NAME = "audio";
    private static final String FILE_LOG = "log";
    private static final String FILE_VIDEO = "record";
    private static final String FILE_TEMP = "temp";
    private static final String FILE_IMAGE = "image";
    private static final String FILE_CRASH = "crash";
    private static final String FILE_RECORD = "audioRecord";
    private static final String FILE_VOICE = "voicetmp";

    public static void init(Context context) {
        createRootFolder(context);
        createCrashFolder(context);
        createImageFolder(context);
        createLogFolder(context);
        createVideoFolder(context);
        createTempPath(context);
    }

    public static void cleanCache(){
        // Both paths go through the create helpers, which first make each folder again if it is
        // missing, and only then hand it to deleteFolder.
        FileUtils.deleteFolder(createTempPath(DalmerenUI.getContext()));
        FileUtils.deleteFolder(getVoiceCachePath(DalmerenUI.getContext()));
    }

    public static String createRootFolder(Context context) {
        return createRootFolder(context, FILE_APP_NAME);
    }
    public static String createRootFolder(Context context,String fileName) {
        // Relies on getExternalFilesDir returning a directory; when it returns null, getPath
        // throws.
        String dic = context.getExternalFilesDir(null).getPath() + File.separator + fileName;
        File file = new File(dic);
        if (!file.exists()) {
            // mkdir makes only the last path element; its parent here is the external files
            // directory itself.
            file.mkdir();
        }
        return dic;
    }

    public static String createCrashFolder(Context context) {
        return createFolder(context,FILE_CRASH);
    }

    public static String createLogFolder(Context context) {
        return createFolder(context,FILE_LOG);
    }
    public static String createVideoFolder(Context context) {
        return createFolder(context,FILE_VIDEO);
    }

    public static String createTempPath(Context context) {
        return createFolder(context,FILE_TEMP);
    }
    public static String createRecordPath(Context context) {
        return createFolder(context,FILE_RECORD);
    }
    public static String createImageFolder(Context context) {
        return createFolder(context,FILE_IMAGE);
    }
    /**
     * Unlike the other helpers, this folder sits beside the "audio" root rather than inside it,
     * e.g. .../files/voicetmp instead of .../files/audio/voicetmp.
     */
    public static String getVoiceCachePath(Context context) {
        return createRootFolder(context, FILE_VOICE);
    }
    public static String createFolder(Context context,String fileName) {
        // Calls createRootFolder first so the "audio" parent exists before mkdir adds the single
        // child level, giving e.g. .../files/audio/temp.
        String dic =createRootFolder(context) + File.separator + fileName ;
        File file = new File(dic);
        if (!file.exists()) {
            file.mkdir();
        }
        return dic;
    }
}
