/*
 * Static path-based file helpers: existence checks, folder creation, name splitting, recursive
 * size and deletion, copy and move, whole-file UTF-8 read and write, and resolving a uri to a
 * path. Many public methods only delegate, so behaviour lives in fileExists, createFolder,
 * createFile, deleteRecursively and deleteFile(String).
 */
package com.dalmeren.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and folder helpers by path. Failures are logged and reported as false or null rather
 * than thrown.
 */
@Keep
public class FileUtils {

    /**
     * True for folders as well; fileExists below accepts only regular files.
     */
    public static boolean pathExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean createFolder(String path) {
        File dir = new File(path);
        // True when the folder already exists; false when a regular file occupies the path, since
        // mkdirs then fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean ensureDirectory(String path) {
        return createFolder(path);
    }

    /**
     * Creates the file with its parent folders when it does not exist yet; returns it either way.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                // The mkdirs result is ignored; if the folders still do not exist, createNewFile
                // throws, and that is only logged.
                file.getParentFile().mkdirs();
            }
            // An existing file is left as it is, so its content is kept.
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.logThrowable(e);
        }
        return file;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        // Only '/' separates parts: "/a/b.mp4" gives "b.mp4", and a name without a slash is
        // returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // A leading dot is not treated as an extension: ".nomedia" stays ".nomedia", while
        // "clip.tar.gz" gives "clip.tar".
        return index <= 0 ? name : name.substring(0, index);
    }

    /**
     * The extension after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // Unlike the method above, a leading dot counts here, so ".nomedia" gives "nomedia".
        return index < 0 ? "" : name.substring(index + 1);
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds 0 to the size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        if (!fileExists(sourcePath)) {
            return false;
        }
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing target, so the copy replaces it; both streams are
        // closed on every path.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    /**
     * Moves the file into the folder dirPath under its own name; renames when it can, else copies
     * and deletes the source.
     */
    public static boolean moveFile(String path, String dirPath) {
        if (!fileExists(path)) {
            return false;
        }
        createFolder(dirPath);
        File target = new File(dirPath, getFileName(path));
        // renameTo can fail, for example across storage volumes; copying and then deleting covers
        // that case.
        if (new File(path).renameTo(target)) {
            return true;
        }
        if (copyFile(path, target.getPath())) {
            // The delete result is ignored, so true can come back while the source still exists.
            new File(path).delete();
            return true;
        }
        return false;
    }

    /**
     * The file's text; "" when the file is missing or cannot be read.
     */
    public static String readFile(String path) {
        if (!fileExists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length and then filled in a loop, because read may
            // return fewer bytes than asked for.
            byte[] bytes = new byte[(int) new File(path).length()];
            int offset = 0;
            int len;
            while (offset < bytes.length && (len = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += len;
            }
            // Only the bytes actually read are decoded, so a file that shrank during reading still
            // yields what was there.
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        // createFile makes the missing folders first; null content leaves an empty file.
        File file = createFile(path);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so a file goes straight to delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; if any child remains, the folder's own delete fails
                // and false is returned.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(String path) {
        // A null path gives false instead of throwing.
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteFolder(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    public static void clearDirectory(String path) {
        // A null path, a missing folder or a plain file gives null here, and nothing is deleted.
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * The file path behind a content or file uri, or null when the provider gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris carry the path themselves; other schemes are resolved through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // A null cursor is allowed by try-with-resources and simply gives null; a non-null one is
        // always closed.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // If the provider lacks the DATA column, this throws; the catch below logs it and
                // null is returned.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }
}
