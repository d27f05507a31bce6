package com.dalmeren.text.util;

import android.media.MediaScannerConnection;

import com.dalmeren.ui.DalmerenUI;

import java.io.File;
import java.io.IOException;

/**
 * Folder and file helpers of the recorder.
 */
public class FileUtil {

    /**
     * Makes sure the file exists, creating its folders first. A file that cannot be created is
     * only reported.
     */
    public static void prepareFile(String path) {
        File file = new File(path);
        checkDir(file.getParentFile());
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void checkDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Has the media store look at the folder again, so new recordings show in other apps.
     */
    public static void updateDir(String dirPath) {
        MediaScannerConnection.scanFile(DalmerenUI.getContext(), new String[]{dirPath}, null, null);
    }
}
