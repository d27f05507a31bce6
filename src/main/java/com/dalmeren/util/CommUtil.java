/*
 * Static helpers that guess a file's media kind from its name, fill bitmaps with a color, average
 * audio bytes into a decibel-style value, delete files and directory trees, turn durations into
 * clock strings and find font or background files in folders unpacked under the app's temp path.
 * delete picks deleteFile or deleteDirectory, and deleteDirectory recurses through itself and
 * deleteFile. convertSecondsToTime pads each unit through unitFormat. The helpers keep no shared
 * state, and @Keep stops shrinking tools from removing or renaming the class.
 */
package com.dalmeren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.text.file.LocalFileManager;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Collection;

@Keep
public class CommUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isImageFile(String filePath) {
        // The kind is judged from the name's extension alone through getMimeType, and the file's
        // bytes are never read, so a renamed file is judged by its new extension.
        return MimeType.isImage(getMimeType(filePath));
    }

    public static boolean isGIFFile(String filePath) {
        return MimeType.isGif(getMimeType(filePath));
    }

    public static boolean isVidioFile(String filePath) {
        return MimeType.isVideo(getMimeType(filePath));
    }

    /**
     * 获取文件MimeType
     */
    private static String getMimeType(String filename) {
        // URLConnection's shared file-name map turns an extension into a content type and may give
        // null when the extension is unknown.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(filename);
    }

    public static Bitmap createBitmapFromColor(int width, int height, String color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null or empty color falls back to "#FF0000"; a string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            bitmap.eraseColor(Color.parseColor(color));
        } else {
            bitmap.eraseColor(Color.parseColor("#FF0000"));
        }
        return bitmap;
    }

    public static double getDb(byte[] buffer) {
        double sum = 0;
        // Only bytes before index 128 are read and the first 8 are skipped, so the average covers
        // at most 120 bytes.
        int length = buffer.length <= 128 ? buffer.length : 128;
        for (int i = 8; i < length; i++) {
            sum += buffer[i];
        }
        double pr = sum / (length - 8);
        double aux2 = 256.0 * 256.0;
        double aux3 = 128.0;
        // Example: bytes 8 to 127 all equal to 1 give pr 1, x = 1 * 65536 / 128 = 512 and 20 *
        // log10(512), about 54.2.
        double x = (pr * aux2 / aux3);
        double dB = 20 * Math.log10(x);
        return dB;
    }

    public static File[] listFile(String folderNamePath) {
        File _folderFile = new File(folderNamePath);
        if (_folderFile.exists()) {
            // File.listFiles also gives null when the path exists but is not a directory, so
            // callers must handle null in both cases.
            return _folderFile.listFiles();
        } else {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only regular files are removed; a missing path or a directory gives false.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteDirectory(String path) {
        if(!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path);
        if(!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean success = true;
        File[] listFiles = file.listFiles();
        // Children are removed depth-first before the directory itself, since File.delete fails on
        // a non-empty directory. The first failure returns false at once and leaves the tree
        // partly deleted.
        for (int i = 0; listFiles != null && i < listFiles.length; i++) {
            if(listFiles[i].isFile()) {
                success = deleteFile(listFiles[i].getAbsolutePath());
                if (!success) {
                    return false;
                }
            } else if(listFiles[i].isDirectory()) {
                success = deleteDirectory(listFiles[i].getAbsolutePath());
                if (!success) {
                    return false;
                }
            }
        }
        if(!file.delete()) {
            return false;
        }
        return true;
    }

    public static boolean delete(String path) {
        // An empty or missing path gives false without touching the disk; anything that is not a
        // regular file goes to deleteDirectory.
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if(!file.exists()) {
            return false;
        }
        if(file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * 将秒转化为 mm:ss 或 hh:mm:ss 形式的时间
     */
    public static String convertSecondsToTime(long seconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero and negative input both give "00:00:00", while positive values under an hour give
        // the shorter mm:ss form. Example: 125 gives minute 2, second 5 and "02:05".
        if (seconds <= 0) {
            return "00:00:00";
        } else {
            minute = (int) seconds / 60;
            if (minute < 60) {
                second = (int) seconds % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Hours above 99 are capped to "99:59:59", and 99 hours still print normally.
                // Example: 3725 gives minute 62, hour 1, minute 2 and second 3725 - 3600 - 120 =
                // 5, so "01:02:05".
                if (hour > 99) return "99:59:59";
                minute = minute % 60;
                second = (int) (seconds - hour * 3600 - minute * 60);
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 格式化时间单位
     */
    private static String unitFormat(int time) {
        String timeStr = null;
        // Only 0 to 9 get a leading zero; negative numbers and values of 10 or more print as they
        // are.
        if (time >= 0 && time < 10) {
            timeStr = "0" + Integer.toString(time);
        } else {
            timeStr = "" + time;
        }
        return timeStr;
    }

    /**
     * 转换成：分:秒:毫秒前两位，如 15:34:22
     */
    public static String formatTime(long time) {
        String min = "";
        Integer minInteger = (60 * 1000);
        Integer secondInteger = 1000;
        // Minutes are not capped, so 6,000,000 ms prints "100" minutes.
        int minutes = (int) (time / minInteger);
        int seconds = (int) ((time % minInteger) / secondInteger);
        min = minutes + "";
        if (minutes < 10) {//如果分钟大于10，那么直接显示，否则在前面加个0
            min = "0" + minutes;
        }
        String second = seconds + "";
        if (seconds < 10) {//如果秒大于10，那么直接显示，否则在前面加个0
            second = "0" + seconds;
        }
        // millis is the remainder below one second, padded to three digits so that its first two
        // digits are hundredths. Example: 75432 gives minutes 1, seconds 15, millis 432 and
        // "01:15:43"; a remainder of 45 becomes "045" and shows "04".
        long millis = (time - (minInteger * minutes) - (secondInteger * seconds));
        String mSecond = millis + "";
        if (millis >= 100) {
            mSecond = millis + "";
        } else if (millis < 100 && millis >= 10) {
            mSecond = "0" + millis;
        } else {
            mSecond = "00" + millis;
        }

        return min + ":" + second + ":" + mSecond.substring(0, 2);
    }

    /**
     * Builds the same mm:ss:cc string as formatTime by the same steps; a change to one does not
     * reach the other.
     */
    public static String formatTime2(long time) {
        String min = "";
        Integer minInteger = (60 * 1000);
        Integer secondInteger = 1000;
        int minutes = (int) (time / minInteger);
        int seconds = (int) ((time % minInteger) / secondInteger);
        min = minutes + "";
        if (minutes < 10) {//如果分钟大于10，那么直接显示，否则在前面加个0
            min = "0" + minutes;
        }
        String second = seconds + "";
        if (seconds < 10) {//如果秒大于10，那么直接显示，否则在前面加个0
            second = "0" + seconds;
        }
        long millis = (time - (minInteger * minutes) - (secondInteger * seconds));
        String mSecond = millis + "";
        if (millis >= 100) {
            mSecond = millis + "";
        } else if (millis < 100 && millis >= 10) {
            mSecond = "0" + millis;
        } else {
            mSecond = "00" + millis;
        }


        return min + ":" + second + ":" + mSecond.substring(0, 2);
    }

    public static String getStyleFontPath(Context context, String filePath) {
        // The folder name is the text between the last "/" and the last ".zip", so
        // "a/b/style1.zip" looks in "style1" under the temp path. A path with no ".zip" after its
        // last "/" makes substring throw.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                filePath.lastIndexOf(".zip"));
        String tempPath = LocalFileManager.createTempPath(context);

        File dir = new File(tempPath + File.separator + fileName);
        if (dir.exists() && dir.isDirectory()) {
            File[] listFiles = dir.listFiles();
            // The first .ttf or .otf in listFiles order is returned. File.listFiles gives no set
            // order, so with several fonts any of them may win. The suffix match is
            // case-sensitive, and null means either no folder or no match.
            for (File listFile : listFiles) {
                String path = listFile.getAbsolutePath();
                if (path.endsWith(".ttf") || path.endsWith(".otf")) {
                    return path;
                }
            }
        }

        return null;
    }

    public static String getStyleBgPath(Context context, String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                filePath.lastIndexOf(".zip"));
        String tempPath = LocalFileManager.createTempPath(context);

        File dir = new File(tempPath + File.separator + fileName);
        if (dir.exists() && dir.isDirectory()) {
            File[] listFiles = dir.listFiles();
            // Uses the same folder lookup as getStyleFontPath; the first entry ending in one of
            // the listed video or image suffixes wins, in the unordered listFiles order.
            for (File listFile : listFiles) {
                String path = listFile.getAbsolutePath();
                if (path.endsWith(".mov") || path.endsWith(".mp4")
                        || path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".gif")) {
                    return path;
                }
            }
        }

        return null;
    }

}
