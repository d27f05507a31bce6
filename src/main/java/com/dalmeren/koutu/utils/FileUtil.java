/*
 * Reads a whole file into a byte array by copying 1024-byte chunks into an in-memory buffer until
 * the end of the stream.
 */
package com.dalmeren.koutu.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing path throws FileNotFoundException carrying the path, before any stream is
        // opened.
        if (!file.exists()){
            throw new FileNotFoundException(filePath);
        }
        // The buffer is sized to the file length up front, so it need not grow while copying.
        ByteArrayOutputStream ous = new ByteArrayOutputStream((int)file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buffSize = 1024;
            byte[] buffer = new byte[buffSize];
            while (true) {
                int len = in.read(buffer, 0, buffSize);
                if (-1 == len) {
                    break;
                }
                ous.write(buffer, 0, len);
            }
            return ous.toByteArray();
        }finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ous.close();
        }
    }
}
