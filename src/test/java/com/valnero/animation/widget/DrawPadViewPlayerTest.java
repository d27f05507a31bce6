/*
 * Drives DrawPadViewPlayer's export end to end with Robolectric's native graphics. A player laid
 * out at 360x640 receives one caption line through restartVideo, then startCompose runs while the
 * main looper is idled until a listener fires. The output file is split into consecutive PNG
 * images, and their pixels are checked for the caption's time span. The second test first exports
 * a zero-length timeline and expects the error listener. It then expects a 2 s export on the same
 * player to complete, so a failed compose must not block the next one.
 */
package com.valnero.animation.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.valnero.animation.data.LineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The export the video editors run: captions handed to the player, then startCompose through the renderer to the
 * completed listener, whose file holds the drawn frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPadViewPlayerTest {

    @Test
    public void composeWritesFramesWithTheCaptionsOfTheirTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawPadViewPlayer player = new DrawPadViewPlayer(activity);
        // The player is never added to the activity, so it is measured and laid out by hand; the
        // frames are then expected to keep the 640 height.
        player.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 360, 640);

        LineInfo line = new LineInfo();
        line.setId("line1");
        line.setStr("Compose caption");
        line.setTextSize(40);
        line.setTextColor("#FFFFFF");
        // Line times are in milliseconds, so the caption spans 0 to 1 s; at 25 frames a second
        // that covers frames 0 to 24.
        line.setBeginTime(0);
        line.setDuration(1000);
        ArrayList<LineInfo> lines = new ArrayList<>();
        lines.add(line);
        // Two seconds at 25 frames a second gives the 50 frames asserted below.
        player.setDurationS(2);
        player.restartVideo(null, null, lines, null, 0, null, true, null, null, null, null, false);

        String[] output = new String[1];
        player.startCompose(360, null, path -> output[0] = path, null);
        // Compose reports through the main looper, so the loop idles it at most 200 times and
        // stops as soon as the completed listener has stored the path.
        for (int i = 0; i < 200 && output[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("completed listener called", output[0]);

        List<Bitmap> frames = pngFrames(new File(output[0]));
        assertEquals("25 frames a second for 2 s", 50, frames.size());
        Bitmap first = frames.get(0);
        // 360 is not a multiple of 16 (22 x 16 + 8), so the frame width cannot equal the view
        // width; the test fixes only the multiple, not the exact value.
        assertEquals(0, first.getWidth() % 16);
        assertEquals(640, first.getHeight());
        // Frame 10 is 0.4 s, inside the caption's span, and frame 40 is 1.6 s, after it ends; the
        // frame background must stay fully transparent for the zero count to hold.
        assertTrue("caption drawn while its line runs", inked(frames.get(10)) > 300);
        assertEquals("nothing after the line ended", 0, inked(frames.get(40)));
    }

    /** An export that fails (here: nothing to draw yet, 0 s) leaves the next export free to run. */
    @Test
    public void composeRunsAgainAfterAFailedCompose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawPadViewPlayer player = new DrawPadViewPlayer(activity);
        player.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 360, 640);
        // Zero seconds leaves nothing to draw, and the test expects that case to reach the error
        // listener exactly once.
        player.setDurationS(0);
        player.restartVideo(null, null, new ArrayList<>(), null, 0, null, true, null, null, null, null, false);

        int[] errors = new int[1];
        // The error listener counts its calls, so a second report of the same failure would break
        // the equality below.
        player.startCompose(360, null, path -> { }, code -> errors[0]++);
        for (int i = 0; i < 200 && errors[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("error listener called", 1, errors[0]);

        // Only the duration changes, and the empty line list from restartVideo stays; a completed
        // second export shows that the failed one did not block it.
        player.setDurationS(2);
        String[] output = new String[1];
        player.startCompose(360, null, path -> output[0] = path, null);
        for (int i = 0; i < 200 && output[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("second export completed", output[0]);
    }

    /**
     * Counts pixels with any alpha, so it measures what was drawn over a transparent frame,
     * whatever its colour.
     */
    private static int inked(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Reads the PNG images that follow one another in the file, chunk by chunk up to each IEND. */
    private static List<Bitmap> pngFrames(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        List<Bitmap> frames = new ArrayList<>();
        while (buffer.hasRemaining()) {
            int start = buffer.position();
            // Each image must begin with the 8-byte PNG signature, and a new image starts wherever
            // the previous IEND chunk ended.
            assertEquals("PNG signature", 0x89504E470D0A1A0AL, buffer.getLong());
            String type;
            do {
                // A chunk is a 4-byte big-endian length, a 4-byte type, the data and a 4-byte CRC,
                // so skipping 4 + length + 4 past the length lands on the next chunk.
                int length = buffer.getInt();
                type = new String(bytes, buffer.position(), 4, "ISO-8859-1");
                buffer.position(buffer.position() + 4 + length + 4);
            } while (!type.equals("IEND"));
            // Decodes the bytes from this image's signature through its IEND CRC; for example, a
            // start of 0 and a position of 1234 give a 1234-byte image.
            Bitmap frame = BitmapFactory.decodeByteArray(bytes, start, buffer.position() - start);
            assertNotNull("frame " + frames.size() + " decodes", frame);
            frames.add(frame);
        }
        return frames;
    }
}
