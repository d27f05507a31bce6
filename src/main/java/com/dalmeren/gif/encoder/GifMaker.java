/*
 * Encodes bitmaps into one looping GIF89a file and reports the path, or null on failure, to a
 * listener. makeGif writes the header, a 256-entry global table built from a 6x7x6 RGB cube and a
 * loop-forever block, then one writeFrame per bitmap. writeFrame maps each pixel to a cube index,
 * and compress turns those bytes into LZW codes, which BitWriter packs least significant bit
 * first.
 */
package com.dalmeren.gif.encoder;

import android.graphics.Bitmap;

import com.dalmeren.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Writes bitmaps as the frames of a looping GIF89a file. Colours are mapped to a fixed 6x7x6
 * palette and each frame is LZW-compressed.
 */
public class GifMaker {

    /** Time each frame is shown, in milliseconds. */
    private final int delay;

    public GifMaker(int delay) {
        this.delay = delay;
    }

    public void makeGif(List<Bitmap> bitmaps, String path, OnGifMakerListener listener) {
        // Screen size is the largest width and the largest height over all frames; starting at 1
        // keeps an empty list at 1x1.
        int width = 1;
        int height = 1;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height = Math.max(height, bitmap.getHeight());
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(out, width);
            writeShort(out, height);
            out.write(0xF7); // global colour table of 256 entries
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                // Only 252 cube colours exist, so entries 252 to 255 repeat 251. Red is index /
                // 42, green is index / 6 % 7 and blue is index % 6, each scaled to 0..255, so 251
                // gives 255, 255, 255.
                int index = Math.min(i, 251);
                out.write(index / 42 * 255 / 5);
                out.write(index / 6 % 7 * 255 / 6);
                out.write(index % 6 * 255 / 5);
            }
            // NETSCAPE2.0 block: loop forever
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
            for (Bitmap bitmap : bitmaps) {
                writeFrame(out, bitmap);
            }
            out.write(0x3B);
        } catch (IOException e) {
            LogUtils.logErrorWithThrowable("GifMaker", "make gif failed", e);
            // The stream is already closed when this catch runs, so the partial file can be
            // deleted before the listener gets null.
            new File(path).delete();
            if (listener != null) {
                listener.onMakeFinished(null);
            }
            return;
        }
        if (listener != null) {
            listener.onMakeFinished(path);
        }
    }

    private void writeFrame(OutputStream out, Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
        // Delay in hundredths of a second: 100 ms is written as 10, and anything under 10 ms as 0.
        writeShort(out, delay / 10);
        out.write(0);
        out.write(0);
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, w);
        writeShort(out, h);
        out.write(0);
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] pixels = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // Rounds each channel to the nearest cube level, so R = 128 gives (640 + 127) / 255 =
            // 3. The alpha byte is not read.
            int r = ((c >> 16) & 0xFF) * 5 + 127;
            int g = ((c >> 8) & 0xFF) * 6 + 127;
            int b = (c & 0xFF) * 5 + 127;
            pixels[i] = (byte) (r / 255 * 42 + g / 255 * 6 + b / 255);
        }
        out.write(8);
        byte[] data = compress(pixels);
        for (int off = 0; off < data.length; off += 255) {
            int len = Math.min(255, data.length - off);
            out.write(len);
            out.write(data, off, len);
        }
        out.write(0);
    }

    /** LZW with 8-bit roots, codes of 9 to 12 bits, a clear code when the table is full. */
    private static byte[] compress(byte[] pixels) {
        final int clear = 256;
        final int end = 257;
        // Keyed by (prefix code << 8) | byte. Codes stay below 4096, so keys fit in 2^20 slots,
        // and -1 marks no entry.
        int[] table = new int[1 << 20];
        Arrays.fill(table, -1);
        BitWriter writer = new BitWriter();
        int codeSize = 9;
        int next = 258;
        writer.write(clear, codeSize);
        int prefix = pixels.length == 0 ? 0 : pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int c = pixels[i] & 0xFF;
            int key = (prefix << 8) | c;
            if (table[key] >= 0) {
                prefix = table[key];
                continue;
            }
            writer.write(prefix, codeSize);
            // Width grows when the code about to be assigned no longer fits: at 9 bits, next 512 >
            // 511 moves to 10 bits before 512 is stored. 12 bits is the cap.
            if (next > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
            if (next < 4096) {
                table[key] = next++;
            } else {
                // With 4096 codes used, a clear code at the current width restarts both sides at
                // width 9 and next code 258.
                writer.write(clear, codeSize);
                Arrays.fill(table, -1);
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        writer.write(prefix, codeSize);
        if (next > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
        writer.write(end, codeSize);
        return writer.toByteArray();
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static class BitWriter {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int buffer;
        private int count;

        void write(int code, int size) {
            // With fewer than 8 bits pending and codes of at most 12 bits, the buffer fits an int.
            // write(256, 9) on an empty writer emits 0x00 and keeps 1 bit.
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                bytes.write(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] toByteArray() {
            if (count > 0) {
                bytes.write(buffer & 0xFF);
                buffer = 0;
                count = 0;
            }
            return bytes.toByteArray();
        }
    }

    public interface OnGifMakerListener {

        void onMakeFinished(String path);
    }
}
