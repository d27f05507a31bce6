/*
 * Measures a file or a whole directory tree and renders the byte count as text. getPathSize picks
 * getSingleFileSize or the recursive getDirectorySize and passes the total to formatFileSize. Any
 * exception along the way is logged and shown as "0B".
 */
package com.dalmeren.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {
    /**
     * 功能描述： 字节单位转换
     *
     * @param fileSize 文件大小 b
     */
    public static String formatFileSize(long fileSize) {

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because the "#.00" pattern would print it as ".00". The pattern
        // always gives two decimals, so 1536 becomes "1.50KB" and 512 becomes "512.00B", with the
        // decimal mark of the default locale.
        if (fileSize == 0) {
            return "0B";
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 功能描述： 获取文件大小
     *
     * @param path 文件路径
     * @return 格式化后的文件大小
     */
    public static String getPathSize(String path) {
        long size = 0;
        File file = new File(path);
        try {
            // A missing path is not a directory, so it goes to getSingleFileSize, which creates an
            // empty file there and reports "0B".
            if (!file.isDirectory()) {
                size = getSingleFileSize(file);
            } else {
                size = getDirectorySize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("获取文件大小", "获取失败!");
            size = 0;
        }
        return formatFileSize(size);

    }

    /**
     * 功能描述： 获取单个文件大小，文件不存在时创建空文件
     */
    public static long getSingleFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // The file is opened on a stream, and the size comes from File.length().
                size = f.length();
            }
        } else {
            f.createNewFile();
            LogUtils.d("获取文件大小", "文件不存在!");
        }
        return size;

    }

    /**
     * 功能描述： 获取目录大小
     */
    public static long getDirectorySize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        // listFiles gives null for an unreadable directory, and the resulting exception reaches
        // getPathSize, which shows "0B". Only file lengths are summed; directories add nothing of
        // their own.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getSingleFileSize(flist[i]);
            }
        }
        return size;
    }
}
