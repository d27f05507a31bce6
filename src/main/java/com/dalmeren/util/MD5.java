package com.dalmeren.util;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * MD5 digests, and copies of a file whose MD5 differs from the original's.
 */
@Keep
public class MD5 {

    public static String md5(String text) {
        return com.alvaza.base.http.MD5.getMD5(text);
    }

    /**
     * Copies source to target and appends a marker of the current time, so the copy plays the
     * same but has another MD5. Returns false when the copy fails.
     */
    public static boolean copyFileWithMarker(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.write(md5(sourcePath + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }
}
