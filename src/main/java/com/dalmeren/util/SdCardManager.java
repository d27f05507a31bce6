/*
 * Copies a local file into shared storage so media and file apps can see it. The mime type, given
 * directly or derived from the extension by the two-argument constructor, selects one of four
 * kinds (image/jpeg, audio/mpeg, video/mp4, or text/plain with application/json), and the folder,
 * collection, content-value and deletion helpers each branch on it. Below Android 10 saveToStorage
 * copies into a fixed folder under the external storage root and asks the media scanner to index
 * it. From Android 10 it removes this app's same-name entry, inserts a MediaStore row and writes
 * the bytes through that row's descriptor, and getUri returns a value only after such a save
 * succeeds.
 */
package com.dalmeren.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

/**
 * 将文件保存到公共媒体目录
 */
public class SdCardManager {

    //源文件路径
    private String sourcePath = null;

    //源文件的mime类型，可以根据这个判断如何保存到相册
    private String mimeType = null;

    //返回存储的媒体url
    private Uri savedUri = null;

    /**
     * Supplies the content resolver, package name and broadcast used while saving.
     */
    private Context context = null;

    /**
     * These four folders sit directly under the external storage root and are used only below
     * Android 10; from Android 10 the standard DCIM, music, movies and downloads folders are used,
     * so a.jpg lands in <root>/Image/a.jpg on one and DCIM/a.jpg on the other.
     */
    public final static String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Image";
    public final static String MUSIC_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Music";
    public final static String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Video";
    public final static String TEXT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Text";

    /**
     * mimeType must be one of the five strings the helpers compare against; null throws
     * NullPointerException at the first equals call, and any other value leaves no folder,
     * collection or content values to save with.
     */
    public SdCardManager(Context context, String sourcePath, String mimeType) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.mimeType = mimeType;
    }

    // 先删除同名的已有媒体记录
    private void deleteExisting() {
        // Deletes only this app's rows with the same file name in the target folder. This lets the
        // new insert keep that name instead of getting a numbered suffix.
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH
                + "=? AND " + MediaStore.MediaColumns.OWNER_PACKAGE_NAME + "=?";
        // Only the name is matched, so a source at /a/b/clip.mp4 matches an existing entry named
        // clip.mp4 whatever folder the source came from.
        String name = new File(sourcePath).getName();
        // The branches mirror buildContentValues and getMediaUri so the delete hits the same
        // collection and folder the following insert uses; the folder argument carries a trailing
        // separator, as in DCIM/, the form in which MediaStore keeps RELATIVE_PATH.
        if (mimeType.equals("image/jpeg")) {
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    new String[]{name, Environment.DIRECTORY_DCIM + File.separator,
                            context.getPackageName()}
            );
        } else if (mimeType.equals("audio/mpeg")) {
            context.getContentResolver().delete(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    new String[]{name, Environment.DIRECTORY_MUSIC + File.separator,
                            context.getPackageName()}
            );
        } else if (mimeType.equals("video/mp4")) {
            context.getContentResolver().delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    new String[]{name, Environment.DIRECTORY_MOVIES + File.separator,
                            context.getPackageName()}
            );
        } else if (mimeType.equals("text/plain") || mimeType.equals("application/json")) {
            // MediaStore.Downloads exists only from Android 10, so the reference stays behind this
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getContentResolver().delete(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        selection,
                        new String[]{name, Environment.DIRECTORY_DOWNLOADS + File.separator,
                                context.getPackageName()}
                );
            }
        }
    }

    /**
     * 构建需要存储文件的内容
     */
    private ContentValues buildContentValues() {
        if (mimeType.equals("image/jpeg")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(sourcePath).getName()); // 保存的图片名
            // Images take the type read from the real extension, so photo.png is stored as
            // image/png even though mimeType is image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, getSourceImageMimeType()); // 图片的实际类型
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is a picture"); // 描述
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM); // 多媒体类型对应的文件类型
            return values;
        } else if (mimeType.equals("audio/mpeg")) {
            ContentValues values = new ContentValues();
            // The Images.Media column names come from the shared MediaColumns, so they name the
            // same columns in audio and video rows.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(sourcePath).getName()); // 保存的文件名
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType); // 音频类型
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC); // 多媒体类型对应的文件类型
            return values;
        } else if (mimeType.equals("video/mp4")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(sourcePath).getName()); // 保存的文件名
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType); // 视频类型
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES); // 多媒体类型对应的文件类型
            return values;
        } else if (mimeType.equals("text/plain") || mimeType.equals("application/json")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, new File(sourcePath).getName()); // 保存的文件名
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType); // 文本类型
            // DATE_TAKEN is set to the current time in milliseconds since the epoch.
            values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS); // 多媒体类型对应的文件类型
            return values;
        }
        // Any other type gets null here and from getMediaUri, leaving the insert with nothing to
        // target.
        return null;
    }


    private String getSourceImageMimeType() {
        String sourceName = new File(sourcePath).getName();
        String sourceType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(sourceName.substring(sourceName.lastIndexOf(".") + 1));
        // Falls back to mimeType when the extension is unknown or not an image, so photo.dat gets
        // image/jpeg.
        return sourceType != null && sourceType.startsWith("image/") ? sourceType : mimeType;
    }

    /**
     * Returns null instead of throwing when the file is missing; saveToStorage then fails on its
     * first read with NullPointerException, which its catch blocks handle.
     */
    private InputStream openInputStream(File file) {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    private String getTargetDirectory() {
        // Stays empty for any type outside the four kinds.
        String targetDir = "";
        if (mimeType.equals("image/jpeg")) { //图片类型
            targetDir = IMAGE_DIR;
        } else if (mimeType.equals("audio/mpeg")) { //音频类型
            targetDir = MUSIC_DIR;
        } else if (mimeType.equals("video/mp4")) { //mp4视频
            targetDir = VIDEO_DIR;
        } else if (mimeType.equals("text/plain") || mimeType.equals("application/json")) { //文本文件
            targetDir = TEXT_DIR;
        }
        return targetDir;
    }

    /**
     * 获得对应的媒体类型
     */
    private Uri getMediaUri() {
        if (mimeType.equals("image/jpeg")) { //图片类型
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.equals("audio/mpeg")) { //音频类型
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.equals("video/mp4")) { //mp4视频
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.equals("text/plain") || mimeType.equals("application/json")) { //文本文件
            // Below Android 10 text types have no collection and fall through to null; only the
            // Android 10 path calls this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
        }
        return null;
    }

    /**
     * 获得对应的Uri
     */
    public Uri getUri() {
        // On Android 10 and later this is whatever saveToStorage stored: null before a save, after
        // a failed insert or after a failed write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //如果是安卓10
            return savedUri;
        } else {
            // Below Android 10 the Uri is rebuilt from the folder and name without checking the
            // file exists, so song.mp3 of kind audio/mpeg gives a file Uri for
            // <root>/Music/song.mp3 even before saving.
            File fileDir = new File(getTargetDirectory());
            File file = new File(fileDir, new File(sourcePath).getName());
            //返回Uri，以便其他地方使用
            return Uri.fromFile(file);
        }
    }


    public void saveToStorage() {
        // The outer catch logs every exception and returns normally, so on Android 10 and later a
        // null getUri is the caller's only sign of failure.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { //低于安卓10

                String targetDir = getTargetDirectory();
                File dirFile = new File(targetDir);
                // mkdir makes only the last folder level and its result is unchecked; if it fails,
                // FileOutputStream throws and the catch logs it.
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                File destFile = new File(dirFile, new File(sourcePath).getName());
                // Both streams close automatically, input first, after the 4096-byte copy loop; a
                // null input stream is not closed but fails on read.
                try (FileOutputStream outputStream = new FileOutputStream(destFile);
                     InputStream inputStream = openInputStream(new File(sourcePath))) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, n);
                    }
                    outputStream.flush();
                }

                //通知媒体库扫描新文件
                Uri fileUri = Uri.fromFile(destFile);
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // media apps.
                context.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } else { //安卓10之后
                ContentValues values = buildContentValues();
                ContentResolver contentResolver = context.getContentResolver();

                //判断是否存在，先删除原来的文件
                deleteExisting();

                // The insert follows deleteExisting so the display name is free; a null result
                // skips the write and leaves savedUri null.
                savedUri = contentResolver.insert(getMediaUri(), values);
                if (savedUri != null) {
                    // Mode w opens the new row's file for writing; the descriptor is declared
                    // first so it closes last, after the streams that use it.
                    try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(savedUri, "w");
                         FileOutputStream outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                         InputStream inputStream = openInputStream(new File(sourcePath))) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, n);
                        }
                        //关闭流
                        outputStream.flush();
                    } catch (Exception e) {
                        // A failed copy removes the half-made row and clears savedUri before
                        // rethrowing to the outer catch; a missing source, for example, fails at
                        // read and leaves no empty entry behind.
                        contentResolver.delete(savedUri, null, null);
                        savedUri = null;
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SdCardManager", "------ save Exception : " + e.getMessage());
        }
    }

    public SdCardManager(Context context, String sourcePath) {
        this.context = context;
        this.sourcePath = sourcePath;
        String sourceName = new File(sourcePath).getName();
        // Same extension rule as getSourceImageMimeType: with no dot the whole name is used.
        String suffix = sourceName.substring(sourceName.lastIndexOf(".") + 1);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // An unknown extension gives "", which matches no type below, so mimeType stays null as
        // for any other type not handled here.
        String sourceMimeType = Objects.toString(mimeTypeMap.getMimeTypeFromExtension(suffix), ""); // "xxx/jpg"
        //图片
        if (sourceMimeType.startsWith("image/")) {
            // Any image type maps to the image/jpeg kind; buildContentValues looks up the real
            // image type again, while audio and video rows take the kind string as their type.
            mimeType = "image/jpeg";
        } else if (sourceMimeType.startsWith("audio/")) { //音频
            mimeType = "audio/mpeg";
        } else if (sourceMimeType.startsWith("video/")) { //视频
            mimeType = "video/mp4";
        } else if (sourceMimeType.startsWith("text/")) { //文本
            // Any text/ subtype is treated as text/plain.
            mimeType = "text/plain";
        } else if (sourceMimeType.equals("application/json")) { //文本
            // JSON keeps its own type but shares the text branches in every helper.
            mimeType = "application/json";
        }
    }
}
