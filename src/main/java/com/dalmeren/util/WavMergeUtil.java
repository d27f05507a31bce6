/*
 * Assumes every input has a plain 44-byte header. The output's header space is reserved first and
 * filled in after all the data is copied, once the total is known.
 */
package com.dalmeren.util;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Joins WAV recordings of one format into one file: the first file's header, then every file's
 * PCM data, with the RIFF and data sizes rewritten.
 */
@Keep
public class WavMergeUtil {
    private static final int HEADER_SIZE = 44;

    public static void mergeFiles(List<File> files, File target) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        try (RandomAccessFile out = new RandomAccessFile(target, "rw")) {
            out.setLength(0);
            out.seek(HEADER_SIZE);
            long dataSize = 0;
            for (int i = 0; i < files.size(); i++) {
                try (RandomAccessFile in = new RandomAccessFile(files.get(i), "r")) {
                    if (i == 0) {
                        // Only the first file's header is kept, and readFully throws if that file
                        // is shorter than 44 bytes.
                        in.readFully(header);
                    }
                    in.seek(HEADER_SIZE);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        dataSize += len;
                    }
                }
            }
            // The RIFF size counts everything after its own first 8 bytes: 1000 data bytes give
            // 1036.
            writeInt(header, 4, dataSize + HEADER_SIZE - 8);
            writeInt(header, 40, dataSize);
            out.seek(0);
            out.write(header);
        }
    }

    /**
     * Little-endian, as WAV requires; only the low 32 bits of the value are written.
     */
    private static void writeInt(byte[] bytes, int offset, long value) {
        bytes[offset] = (byte) (value & 0xff);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xff);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xff);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
