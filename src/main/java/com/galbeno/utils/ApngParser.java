/*
 * Splits an APNG into its chunks, groups the image data into frames, and records the frame count
 * and timing in an ApngParseResult. Unless every frame file is already cached, it replays the
 * animation on one full-size canvas, applying each frame's blend and dispose codes, and saves a
 * 600 px wide snapshot after each frame. Each frame is decoded by wrapping its data as a
 * standalone PNG with the shared chunks and a rewritten header.
 */
package com.galbeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Cuts an APNG into one full-size PNG per frame at getFramePath, composed with each frame's
 * offset, blend and dispose rules, so the drawers can show any frame by time. A plain PNG gives
 * one frame. Frames are scaled to 600 px wide like the GIF and WebP parsers do.
 */
public class ApngParser implements Serializable {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    /**
     * Width of every saved frame; the height follows the image's aspect ratio.
     */
    private static final int FRAME_WIDTH = 600;
    /**
     * Delay used for a frame whose fcTL gives none or zero.
     */
    private static final long DEFAULT_DELAY_MS = 100;

    private final String path;

    public ApngParser(String path) {
        this.path = path;
    }

    /**
     * Frame files already on disk are reused. On a read error the result keeps what was set
     * before it.
     */
    public ApngParseResult processApng(Context context) {
        // Returned as is when the file has no header or no frames, with no counts set.
        ApngParseResult result = new ApngParseResult(path);
        try {
            List<Chunk> chunks = readChunks(readFile(path));
            Chunk header = null;
            List<Chunk> shared = new ArrayList<>();
            List<Frame> frames = new ArrayList<>();
            Frame current = null;
            // Set by acTL; until then, IDAT chunks are treated as a plain still image.
            boolean animated = false;
            for (Chunk chunk : chunks) {
                switch (chunk.type) {
                    case "IHDR":
                        header = chunk;
                        break;
                    case "acTL":
                        animated = true;
                        break;
                    case "fcTL":
                        current = new Frame(chunk.data);
                        frames.add(current);
                        break;
                    case "IDAT":
                        // Without acTL this is a plain PNG: all IDAT data goes into one frame with
                        // no fcTL, which later covers the whole image.
                        if (!animated) {
                            if (current == null) {
                                current = new Frame(null);
                                frames.add(current);
                            }
                            current.data.write(chunk.data);
                        } else if (current != null) {
                            // The default image is frame 0 only when an fcTL came before it.
                            current.data.write(chunk.data);
                        }
                        break;
                    case "fdAT":
                        if (current != null) {
                            // fdAT starts with a 4-byte sequence number; only the rest is image
                            // data, the same as an IDAT payload.
                            current.data.write(chunk.data, 4, chunk.data.length - 4);
                        }
                        break;
                    case "IEND":
                        break;
                    default:
                        // Every other chunk type met before the first frame begins is copied into
                        // each rebuilt frame; such chunks after that point are dropped.
                        if (frames.isEmpty()) {
                            shared.add(chunk);
                        }
                        break;
                }
            }
            if (header == null || frames.isEmpty()) {
                return result;
            }
            int width = readInt(header.data, 0);
            int height = readInt(header.data, 4);

            long totalTimeMs = 0;
            for (Frame frame : frames) {
                totalTimeMs += frame.delayMs;
            }
            result.setTotalFrameCount(frames.size());
            result.setTotalTimeMs(totalTimeMs);
            // Average delay, rounded down: delays of 100, 100 and 50 ms give a total of 250 and an
            // interval of 83.
            result.setIntervalMs(totalTimeMs / frames.size());

            // The counts above are set first, so a fully cached animation still reports its timing
            // when the method returns early.
            boolean complete = true;
            for (int i = 0; i < frames.size(); i++) {
                if (!new File(getFramePath(context, path, i)).exists()) {
                    complete = false;
                    break;
                }
            }
            if (complete) {
                return result;
            }

            // One full-size canvas carries the composed image from frame to frame, because each
            // frame may cover only part of it.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            for (int i = 0; i < frames.size(); i++) {
                Frame frame = frames.get(i);
                int frameWidth = frame.width > 0 ? frame.width : width;
                int frameHeight = frame.height > 0 ? frame.height : height;
                Rect region = new Rect(frame.xOffset, frame.yOffset, frame.xOffset + frameWidth,
                        frame.yOffset + frameHeight);
                // Dispose code 2 needs the canvas as it was before this frame, so it is copied
                // before drawing.
                Bitmap previous = frame.disposeOp == 2 ? output.copy(Bitmap.Config.ARGB_8888, true) : null;

                // The frame's compressed data on its own is not a decodable image, so it is
                // wrapped in a standalone PNG of the frame's size.
                byte[] png = buildPng(header.data, frameWidth, frameHeight, shared, frame.data.toByteArray());
                Bitmap frameBitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                // Blend code 0 replaces the frame's region, so the region is cleared first; code 1
                // draws over what is already there.
                if (frame.blendOp == 0) {
                    clear(canvas, region);
                }
                // A frame that fails to decode is skipped, and its saved file then repeats the
                // current canvas.
                if (frameBitmap != null) {
                    canvas.drawBitmap(frameBitmap, frame.xOffset, frame.yOffset, null);
                }

                // A 300 x 200 image gives a rate of 2 and a 600 x 400 frame; the height is kept at
                // least 1.
                float rate = 1f * FRAME_WIDTH / width;
                Bitmap scaled = Bitmap.createScaledBitmap(output, FRAME_WIDTH, Math.max(1, (int) (height * rate)), false);
                saveAsPngFile(getFramePath(context, path, i), scaled);

                // Disposal runs after the save because it only prepares the canvas for the next
                // frame; code 0 leaves the canvas as it is.
                if (frame.disposeOp == 1) {
                    clear(canvas, region);
                } else if (previous != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(previous, 0, 0, null);
                }
            }
        } catch (IOException e) {
            // Frames written before a failure stay on disk, so a later call finds the cache
            // incomplete and redraws every frame.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One file per frame in the app's files dir, in a folder named after the source file, its size
     * and its time, so a changed source gets new frames.
     */
    public static String getFramePath(Context context, String path, int index) {
        File source = new File(path);
        String key = source.getName() + "_" + Integer.toHexString((path + source.length() + source.lastModified()).hashCode());
        File dir = new File(context.getFilesDir(), "apng_frames/" + key);
        return new File(dir, index + ".png").getPath();
    }

    /**
     * True for a PNG with an animation control chunk, and for a GIF, which the callers cut into
     * frames with the GIF parser.
     */
    public static boolean isApng(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (signature[0] == 'G' && signature[1] == 'I' && signature[2] == 'F' && signature[3] == '8') {
                return true;
            }
            for (int i = 0; i < PNG_SIGNATURE.length; i++) {
                if (signature[i] != PNG_SIGNATURE[i]) {
                    return false;
                }
            }
            // Each chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC; skipping
            // length + 4 passes over the data and the CRC.
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, "ISO-8859-1");
                if ("acTL".equals(name)) {
                    return true;
                }
                // acTL must come before the first IDAT, so reaching image data or the end without
                // it means a still PNG.
                if ("IDAT".equals(name) || "IEND".equals(name)) {
                    return false;
                }
                in.skipBytes(length + 4);
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap readAsBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveAsPngFile(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect; the return value is
            // compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void clear(Canvas canvas, Rect region) {
        // The clip is scoped by save and restore so it does not limit later drawing, and CLEAR
        // makes the region fully transparent.
        canvas.save();
        canvas.clipRect(region);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.restore();
    }

    /**
     * A standalone PNG of one frame: the header with the frame's size, the chunks shared by all
     * frames (palette, transparency, colour space) and the frame's image data.
     */
    private static byte[] buildPng(byte[] header, int width, int height, List<Chunk> shared, byte[] imageData)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PNG_SIGNATURE);
        // Cloned so the shared header keeps the image's full size for the other frames; only width
        // and height change, and the rest of IHDR is reused.
        byte[] frameHeader = header.clone();
        writeInt(frameHeader, 0, width);
        writeInt(frameHeader, 4, height);
        writeChunk(out, "IHDR", frameHeader);
        for (Chunk chunk : shared) {
            writeChunk(out, chunk.type, chunk.data);
        }
        writeChunk(out, "IDAT", imageData);
        writeChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        writeInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        out.write(typeBytes);
        out.write(data);
        // The CRC covers the type and the data but not the length; the cast keeps its low 32 bits.
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        writeInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    private static List<Chunk> readChunks(byte[] file) throws IOException {
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            // A file that does not start with the signature, or is too short, throws and ends
            // processApng with an empty result.
            if (file.length <= i || file[i] != PNG_SIGNATURE[i]) {
                throw new IOException("not a png");
            }
        }
        List<Chunk> chunks = new ArrayList<>();
        int pos = PNG_SIGNATURE.length;
        // A chunk needs 12 bytes beyond its data. A negative length, or one that runs past the
        // end, stops reading and keeps the chunks found so far; CRCs are not checked.
        while (pos + 8 <= file.length) {
            int length = readInt(file, pos);
            if (length < 0 || pos + 12 + length > file.length) {
                break;
            }
            String type = new String(file, pos + 4, 4, "ISO-8859-1");
            byte[] data = new byte[length];
            System.arraycopy(file, pos + 8, data, 0, length);
            chunks.add(new Chunk(type, data));
            pos += 12 + length;
            if ("IEND".equals(type)) {
                break;
            }
        }
        return chunks;
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    private static int readInt(byte[] b, int off) {
        // Big-endian: bytes 00 00 02 58 give 600, and values of 2^31 and above come out negative.
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static int readShort(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    private static void writeInt(byte[] b, int off, int value) {
        b[off] = (byte) (value >>> 24);
        b[off + 1] = (byte) (value >>> 16);
        b[off + 2] = (byte) (value >>> 8);
        b[off + 3] = (byte) value;
    }

    private static class Chunk {
        final String type;
        final byte[] data;

        Chunk(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * One animation frame from its fcTL: size, offset, delay and dispose/blend codes, plus its
     * image data gathered from IDAT or fdAT chunks. A null control gives a whole-image frame.
     */
    private static class Frame {
        int width;
        int height;
        int xOffset;
        int yOffset;
        long delayMs = DEFAULT_DELAY_MS;
        /**
         * 0 keeps the canvas, 1 clears the frame's region, and 2 restores the canvas from before
         * the frame.
         */
        int disposeOp;
        int blendOp;
        /**
         * The frame's compressed image data, gathered from every IDAT or fdAT payload that follows
         * its fcTL.
         */
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Frame(byte[] fctl) {
            // A full fcTL is 26 bytes; anything shorter leaves every field at its default, size 0
            // meaning the whole image.
            if (fctl == null || fctl.length < 26) {
                return;
            }
            // fcTL starts with a 4-byte sequence number, so the size begins at byte 4, followed by
            // the x and y offsets and then the delay.
            width = readInt(fctl, 4);
            height = readInt(fctl, 8);
            xOffset = readInt(fctl, 12);
            yOffset = readInt(fctl, 16);
            int delayNum = readShort(fctl, 20);
            int delayDen = readShort(fctl, 22);
            // A zero denominator means hundredths of a second.
            if (delayDen == 0) {
                delayDen = 100;
            }
            // The delay in seconds is num / den: 1 / 10 gives 100 ms, 5 / 0 becomes 5 / 100 = 50
            // ms, and 1 / 3 truncates to 333 ms.
            delayMs = delayNum * 1000L / delayDen;
            // A zero delay would stop the frame clock of the drawers, so it gets the default.
            if (delayMs <= 0) {
                delayMs = DEFAULT_DELAY_MS;
            }
            disposeOp = fctl[24];
            blendOp = fctl[25];
        }
    }
}
