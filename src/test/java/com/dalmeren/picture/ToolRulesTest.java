/*
 * Checks three helpers directly rather than through a screen. BitmapRecognizer is run
 * synchronously on bitmaps whose rows all differ, with its callback drained from the main looper;
 * BitmapMingler is fed PNGs from the cache folder to test its input checks, offset handling, width
 * scaling and memory cap; TimerUtils is checked on how it rounds and formats times.
 */
package com.dalmeren.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Pair;

import com.dalmeren.audio.TimerUtils;
import com.dalmeren.picture.recognize.BitmapMingler;
import com.dalmeren.picture.recognize.BitmapRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the tools: the overlap finder and stitcher of 长图拼接, and the audio tools' times. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolRulesTest {

    /** Rows first..first+height-1 of one tall picture whose rows all differ (red 2i, green i). */
    private static Bitmap rows(int first, int height) {
        // Twenty pixels per row; pixel i lies in row first + i / 20, so rows 0 and 1 of rows(40,
        // 60) are tall-picture rows 40 and 41.
        int[] pixels = new int[20 * height];
        for (int i = 0; i < pixels.length; i++) {
            int row = first + i / 20;
            // Red and green rise with the row, so no two rows match; the highest row used here is
            // 99, red 198, within 0 to 255.
            pixels[i] = Color.rgb(2 * row, row, 0);
        }
        return Bitmap.createBitmap(pixels, 20, height, Bitmap.Config.ARGB_8888);
    }

    /** "ok:top,bottom", "failure" or "cancel", as reported on the main thread. */
    private static String recognize(Bitmap top, Bitmap bottom) {
        // A one-element array lets the anonymous callback set the outcome; it stays null if no
        // callback arrives.
        String[] outcome = new String[1];
        new BitmapRecognizer().createTask(top, bottom, new BitmapRecognizer.RecognizeCallback() {
            public void onFailure() {
                outcome[0] = "failure";
            }

            public void onSuccess(BitmapRecognizer.Result result) {
                outcome[0] = "ok:" + result.topOffset + "," + result.bottomOffset;
            }

            public void onCancel() {
                outcome[0] = "cancel";
            }
        }).run();
        // The task runs on this thread but reports on the main thread, so idling the main looper
        // delivers the callback before the outcome is read.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }

    /**
     * The overlap is 20 rows, so its middle is 10 rows in: the top picture is cut at 40 + 10 = 50
     * and the bottom one starts at row 10.
     */
    @Test
    public void recognizerJoinsInTheMiddleOfTheOverlap() {
        // rows 40..59 of the top picture are rows 0..19 of the bottom one: the seam is 10 rows into the overlap
        assertEquals("ok:50,10", recognize(rows(0, 60), rows(40, 60)));
        // A blank 22-wide bitmap, different in width and content, yields no match.
        assertEquals("failure", recognize(rows(0, 60), Bitmap.createBitmap(22, 60, Bitmap.Config.ARGB_8888)));
        // A white picture of the same size shares no row with the top one.
        Bitmap white = rows(0, 60).copy(Bitmap.Config.ARGB_8888, true);
        white.eraseColor(Color.WHITE);
        assertEquals("failure", recognize(rows(0, 60), white));
    }

    private static String png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Passes only when stitchImages throws IllegalArgumentException; the AssertionError from fail
     * is not caught, so an accepted input fails the test.
     */
    private static void refused(BitmapMingler mingler, List<String> pictures, List<Pair<Integer, Integer>> offsets) {
        try {
            mingler.stitchImages(pictures, offsets);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void minglerChecksInputClampsOffsetsAndScalesToTheWidest() throws Exception {
        BitmapMingler mingler = new BitmapMingler();
        String red = png("red.png", 20, 30, Color.RED);
        String blue = png("blue.png", 10, 20, Color.BLUE);
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath();
        // Before any output path is set, even one picture with one offset is refused.
        refused(mingler, Collections.singletonList(red), Collections.singletonList(new Pair<>(0, 30)));
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.png");
        mingler.setOutputPath(out.getPath());
        // A null picture list, a null entry, and picture and offset lists of different lengths are
        // each refused.
        refused(mingler, null, new ArrayList<>());
        refused(mingler, Collections.singletonList(null), Collections.singletonList(new Pair<>(0, 30)));
        refused(mingler, Arrays.asList(red, blue), Collections.singletonList(new Pair<>(0, 30)));
        // A path that does not decode makes stitchImages return null rather than throw.
        assertNull(mingler.stitchImages(Collections.singletonList(missing), Collections.singletonList(new Pair<>(0, 10))));

        // offsets swapped and clamped to 0..30; the undecodable file skipped; blue scaled x2, rows 5..15 -> 10..30
        List<Pair<Integer, Integer>> offsets = new ArrayList<>(Arrays.asList(new Pair<>(40, -5), new Pair<>(0, 10), new Pair<>(5, 15)));
        // Red: (40, -5) swapped to (-5, 40) and clamped to rows 0 to 30, 30 rows; blue: 10 × 20
        // scaled to the widest width, 20, so rows 5 to 15 become 10 to 30, 20 rows; 30 + 20 = 50
        // high.
        assertEquals(out.getPath(), mingler.stitchImages(Arrays.asList(red, missing, blue), offsets));
        Bitmap stitched = BitmapFactory.decodeFile(out.getPath());
        assertEquals(20, stitched.getWidth());
        assertEquals(50, stitched.getHeight());
        // Row 29 is the last red row and row 30 the first blue one.
        assertEquals(Color.RED, stitched.getPixel(19, 29));
        assertEquals(Color.BLUE, stitched.getPixel(19, 30));

        // 1000 x 600 is above 1 MB (524,288 pixels): both sides halved
        mingler.setMaxMemory(1);
        String big = png("big.png", 1000, 600, Color.GREEN);
        mingler.stitchImages(Collections.singletonList(big), new ArrayList<>(Collections.singletonList(new Pair<>(0, 600))));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        // 1000 × 600 is 600,000 pixels; halving both sides gives 500 × 300, 150,000 pixels.
        assertEquals(500, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
    }

    @Test
    public void audioTimesFloorToTenthsOfASecond() {
        // Delta 0 means exact float equality: 1999 ms floors to 1.9 rather than rounding to 2.0,
        // while 1300 and 700 map to exact tenths.
        assertEquals(1.9f, TimerUtils.roundSeconds(1999), 0f);
        assertEquals(1.3f, TimerUtils.roundSeconds(1300), 0f);
        assertEquals(0.7f, TimerUtils.roundSeconds(700), 0f);
        // formatTime floors too: 59.99 shows as 59.9 seconds, and 75.36 as 1 minute 15.3.
        assertEquals("00:59.9", TimerUtils.formatTime(59.99));
        assertEquals("01:15.3", TimerUtils.formatTime(75.36));
        // Zero, and one second past a full day, both print as 00:00 with no tenths field.
        assertEquals("00:00", TimerUtils.formatTime(0));
        assertEquals("00:00", TimerUtils.formatTime(3600 * 24 + 1));
    }
}
