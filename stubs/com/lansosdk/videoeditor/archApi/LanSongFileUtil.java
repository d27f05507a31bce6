// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): file helpers and
// the SDK's box folder, where the outputs it names go.
package com.lansosdk.videoeditor.archApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LanSongFileUtil {
    public static String TMP_DIR;
    private static int counter;

    public static void setTempDIR(String dir) {
        TMP_DIR = dir;
    }

    private static File box() {
        File dir = new File(TMP_DIR != null ? TMP_DIR : System.getProperty("java.io.tmpdir") + "/lansongBox");
        dir.mkdirs();
        return dir;
    }

    /** A new file name in the box with this suffix (no dot). */
    public static synchronized String newFilePathInBox(String suffix) {
        return new File(box(), System.currentTimeMillis() + "_" + (counter++) + "." + suffix).getAbsolutePath();
    }

    public static String newMp4PathInBox() {
        return newFilePathInBox("mp4");
    }

    public static String createWAVFileInBox() {
        return createFile("wav");
    }

    /** Makes an empty file in the box with this suffix and returns its path. */
    public static String createFile(String suffix) {
        String path = newFilePathInBox(suffix);
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        if (dir != null) {
            dir.delete();
        }
    }

    /** The part after the last dot, or "" when there is none. */
    public static String getFileSuffix(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            File parent = dst.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return copyFile(in, new FileOutputStream(dst));
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies and closes the output. */
    public static boolean copyFile(InputStream in, FileOutputStream out) {
        try (OutputStream o = out) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                o.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
