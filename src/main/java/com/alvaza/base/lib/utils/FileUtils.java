/*
 * Reads a text file whole, and unpacks a zip archive entry by entry into a folder. readTxtFile
 * turns any IO error into an empty string, while unzip passes its errors to the caller.
 */
package com.alvaza.base.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Text reading and zip unpacking for downloaded materials.
 */
public class FileUtils {

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readTxtFile(String path) {
        try {
            // Loads the whole file into memory and decodes it as UTF-8. A missing or unreadable
            // file ends in the catch.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Unpacks the zip into destDir and returns destDir's path.
     */
    public static String unzip(File zipFile, File destDir) throws IOException {
        destDir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // The separator is appended so that a sibling folder sharing the prefix, such as
                // out2 next to out, does not pass. An entry such as ../x stops the whole unzip,
                // and files written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may list a file before any entry for its folder, so the parents are
                // created for each file.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // On a ZipInputStream, read returns -1 at the end of the current entry, so
                    // this loop copies exactly one file.
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
        return destDir.getPath();
    }
}
