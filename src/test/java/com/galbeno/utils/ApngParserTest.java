/*
 * Builds a small APNG byte by byte, runs ApngParser over it, and checks the frame count, the
 * timing and the pixels of each frame file it writes; a plain PNG is checked to give one frame.
 * chunk, pixels, fctl and fdat each produce one piece of the PNG chunk stream. fctl and fdat both
 * draw from the shared sequence counter, so the counter must be reset before a file is written.
 */
package com.galbeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The APNG stickers and backgrounds the drawers show by time: frames cut from an APNG made here, with their delays
 * and the blend and dispose rules applied.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApngParserTest {

    /**
     * Writes a PNG chunk: the big-endian length of the data alone, the four type bytes, the data,
     * then a CRC-32 over type and data; the cast keeps the CRC's low 32 bits, which writeInt
     * stores as four bytes.
     */
    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("ISO-8859-1");
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** Deflated RGBA rows, each with filter byte 0, all of one colour. */
    private static byte[] pixels(int width, int height, int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                // Filter byte 0 leaves the row's bytes as they are, so each row is 1 + 4 × width
                // bytes.
                out.write(0);
                for (int x = 0; x < width; x++) {
                    // ARGB is reordered to R, G, B, A; for Color.RED that gives FF 00 00 FF.
                    out.write(new byte[]{(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24)});
                }
            }
        }
        return raw.toByteArray();
    }

    /**
     * One counter serves fcTL and fdAT chunks alike, since APNG numbers both kinds in a single
     * run.
     */
    private static int sequence;

    private static byte[] fctl(int width, int height, int x, int y, int delayNum, int delayDen, int dispose, int blend)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(sequence++);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(x);
        out.writeInt(y);
        out.writeShort(delayNum);
        out.writeShort(delayDen);
        out.writeByte(dispose);
        out.writeByte(blend);
        return bytes.toByteArray();
    }

    private static byte[] fdat(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(sequence++);
        bytes.write(data);
        return bytes.toByteArray();
    }

    private static int pixel(Context context, String path, int frame, int x, int y) throws IOException {
        byte[] png = Files.readAllBytes(new File(ApngParser.getFramePath(context, path, frame)).toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Frames are expected to be 600 wide, so each pixel of the 4-wide sticker covers 150:
        // point 450,450 falls in source pixel 3,3 and 150,150 in 1,1; for the 8-wide plain PNG,
        // 300,300 falls in 4,4.
        assertEquals(600, bitmap.getWidth());
        return bitmap.getPixel(x, y);
    }

    @Test
    public void framesKeepDelaysAndBlendDisposeRules() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "sticker.png");
        // Reset here because fctl and fdat advance the static counter, which would otherwise carry
        // on from an earlier run in the same JVM.
        sequence = 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 6, 0, 0, 0});
            chunk(out, "acTL", new byte[]{0, 0, 0, 3, 0, 0, 0, 0});
            // frame 0: the whole red image for 1/10 s, kept
            chunk(out, "fcTL", fctl(4, 4, 0, 0, 1, 10, 0, 0));
            chunk(out, "IDAT", pixels(4, 4, Color.RED));
            // frame 1: blue over the bottom-right quarter for 20/100 s, then back to what was before it
            chunk(out, "fcTL", fctl(2, 2, 2, 2, 20, 0, 2, 1));
            chunk(out, "fdAT", fdat(pixels(2, 2, Color.BLUE)));
            // frame 2: green replacing the top-left quarter, with no delay given
            chunk(out, "fcTL", fctl(2, 2, 0, 0, 0, 100, 0, 0));
            chunk(out, "fdAT", fdat(pixels(2, 2, Color.GREEN)));
            chunk(out, "IEND", new byte[0]);
        }
        String path = file.getPath();

        assertTrue(ApngParser.isApng(path));
        ApngParseResult result = new ApngParser(path).processApng(context);
        assertEquals(3, result.getTotalFrameCount());
        // Frame 0 is 1/10 = 100 ms; frame 1 has a denominator of 0, read as hundredths, so 20
        // gives 200 ms; frame 2 has a numerator of 0 and counts as 100; 100 + 200 + 100 = 400.
        assertEquals("100 + 200 ms, and the default 100 for no delay", 400, result.getTotalTimeMs());
        // The interval is the mean delay, 400 / 3 = 133 with the fraction dropped.
        assertEquals(133, result.getIntervalMs());

        assertEquals(Color.RED, pixel(context, path, 0, 450, 450));
        assertEquals(Color.BLUE, pixel(context, path, 1, 450, 450));
        assertEquals(Color.RED, pixel(context, path, 1, 150, 150));
        assertEquals("frame 1 disposed back to red", Color.RED, pixel(context, path, 2, 450, 450));
        assertEquals(Color.GREEN, pixel(context, path, 2, 150, 150));
    }

    @Test
    public void plainPngIsNoApngAndGivesOneFrame() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "plain.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A PNG written by Bitmap.compress has no animation control chunk, so it is not taken as
        // APNG, yet it still parses into a single frame.
        assertFalse(ApngParser.isApng(file.getPath()));
        ApngParseResult result = new ApngParser(file.getPath()).processApng(context);
        assertEquals(1, result.getTotalFrameCount());
        assertEquals(Color.BLUE, pixel(context, file.getPath(), 0, 300, 300));
    }
}
