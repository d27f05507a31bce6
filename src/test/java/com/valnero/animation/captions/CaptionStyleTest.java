/*
 * Builds caption styles through CaptionAnimationStyles from timed LineInfo lines and checks what
 * their drawables paint at chosen times. line makes each line, drawAt paints every drawable onto a
 * fresh 600 by 1066 bitmap at one time, and inked, blue and the green count in the last test
 * measure the result by counting pixels. getDrawArea is read after a drawAt call, since the tests
 * expect it to follow the line of the last time drawn and to be null when no line is on.
 */
package com.valnero.animation.captions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.data.LineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A caption style as the player uses it: built from timed lines by its animation code, then its drawables drawn onto
 * the export canvas at a time in microseconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionStyleTest {

    /**
     * Every line gets text size 40 and red text; begin and duration are in milliseconds, so
     * line(..., 3000, 2000) covers 3 s to 5 s.
     */
    private static LineInfo line(String id, String text, long beginMs, long durationMs) {
        LineInfo info = new LineInfo();
        info.setId(id);
        info.setStr(text);
        info.setTextSize(40);
        info.setTextColor("#FF0000");
        info.setBeginTime(beginMs);
        info.setDuration(durationMs);
        return info;
    }

    private static Bitmap drawAt(CaptionStyle style, long timeMs) {
        Bitmap bitmap = Bitmap.createBitmap(600, 1066, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (AnimationDrawable drawable : style.getAllDrawables()) {
            if (drawable != null) {
                // Drawables take microseconds, hence the times 1000; null entries in the list are
                // skipped.
                drawable.draw(canvas, timeMs * 1000);
            }
        }
        return bitmap;
    }

    /** Pixels drawn inside area (or anywhere when area is null) and outside it. */
    private static int[] inked(Bitmap bitmap, RectF area) {
        int inside = 0;
        int outside = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    // A pixel counts as inside when its centre lies in the area, so edge pixels go
                    // by their centre.
                    if (area == null || area.contains(x + 0.5f, y + 0.5f)) {
                        inside++;
                    } else {
                        outside++;
                    }
                }
            }
        }
        return new int[]{inside, outside};
    }

    @Test
    public void showGraduallyDrawsTheLineOfTheTimeFadingInside() {
        ArrayList<LineInfo> lines = new ArrayList<>();
        lines.add(line("l1", "Hello caption", 0, 2000));
        lines.add(line("l2", "Second line", 3000, 2000));
        CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(RuntimeEnvironment.getApplication(),
                CaptionAnimationStyles.STYLE_ANIMATION_SHOW_GRADUALLY, lines, false);

        // Both times fall in the first line's 0 to 2000 ms span; the test expects them to draw
        // differently.
        Bitmap fadingIn = drawAt(style, 100);
        Bitmap shown = drawAt(style, 1000);
        RectF area = style.getDrawArea();
        assertNotNull(area);
        int[] shownInk = inked(shown, area);
        assertTrue("text drawn in its area: " + shownInk[0], shownInk[0] > 300);
        assertEquals("nothing drawn outside the line's area", 0, shownInk[1]);
        assertFalse("the fade differs between times", fadingIn.sameAs(shown));

        // 2500 ms is after the first line ends at 2000 and before the second starts at 3000.
        assertEquals("no line between the two", 0, inked(drawAt(style, 2500), null)[0]);
        assertNull("no area without a line", style.getDrawArea());

        // 4000 ms is inside the second line's 3000 to 5000 ms span.
        Bitmap second = drawAt(style, 4000);
        assertTrue(inked(second, null)[0] > 300);
        assertFalse("the second line is other text", second.sameAs(shown));
    }

    @Test
    public void karaokeColoursTheSungPartOverTime() {
        ArrayList<LineInfo> lines = new ArrayList<>();
        LineInfo sung = line("k1", "Karaoke words", 0, 2000);
        sung.setEmojiColor("#0000FF");
        lines.add(sung);
        CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(RuntimeEnvironment.getApplication(),
                CaptionAnimationStyles.STYLE_ANIMATION_KARAOKE, lines, false);

        Bitmap start = drawAt(style, 10);
        Bitmap half = drawAt(style, 1000);
        Bitmap end = drawAt(style, 2000);
        // The blue counted is the colour set with setEmojiColor; the red text alone adds none, as
        // blue only counts pixels with red below 60.
        assertEquals("nothing sung yet", 0, blue(start));
        assertTrue(inked(start, null)[0] > 300);
        // Half way through, more than 100 pixels are blue, and at least 100 fewer than at the end.
        assertTrue("part sung", blue(half) > 100 && blue(half) < blue(end) - 100);
    }

    @Test
    public void horizontalBubbleKeepsTheGroupsFirstLineOnTopWhileLaterLinesPlay() {
        ArrayList<LineInfo> lines = new ArrayList<>();
        lines.add(line("h1", "First line", 0, 1000));
        lines.add(line("h2", "Second line", 1000, 1000));
        lines.add(line("h3", "Third line", 2000, 1000));
        CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(RuntimeEnvironment.getApplication(),
                CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_1, lines, false);

        // At 900 ms only the first line (0 to 1000) is on, so the area read next is its row; it is
        // copied so the bounds kept are those of this draw.
        drawAt(style, 900);
        RectF topRow = new RectF(style.getDrawArea());
        // At 2900 ms the third line (2000 to 3000) plays.
        Bitmap third = drawAt(style, 2900);
        assertTrue("the group's first line is still on the top row", inked(third, topRow)[0] > 300);
        assertTrue("the third line is drawn below it", inked(third, topRow)[1] > 300);
    }

    @Test
    public void twoLineKaraokeBoxSitsBehindTheVerticalPair() {
        ArrayList<LineInfo> lines = new ArrayList<>();
        LineInfo first = line("v1", "Upright", 0, 2000);
        first.setVertical(true);
        first.setMask("#00FF00");
        lines.add(first);
        LineInfo second = line("v2", "Columns", 2000, 2000);
        second.setVertical(true);
        lines.add(second);
        CaptionStyle style = CaptionAnimationStyles.getCaptionStyle(RuntimeEnvironment.getApplication(),
                CaptionAnimationStyles.STYLE_ANIMATION_KARAOKE, lines, true);

        Bitmap frame = drawAt(style, 1000);
        RectF area = new RectF(style.getDrawArea());
        // A negative inset grows the area by 6 pixels on each side, so green up to 6 pixels past
        // the area still counts as inside.
        area.inset(-6, -6);
        int inside = 0;
        int outside = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                // Only exact Color.GREEN pixels count, the colour set with setMask; blended edge
                // pixels are left out.
                if (frame.getPixel(x, y) == Color.GREEN) {
                    if (area.contains(x + 0.5f, y + 0.5f)) inside++;
                    else outside++;
                }
            }
        }
        assertTrue("the box is drawn: " + inside, inside > 1000);
        assertEquals("the box keeps to the columns' area", 0, outside);
    }

    private static int blue(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Strong blue with little red: near-opaque pixels of the sung colour, leaving out
                // the red text and faint edge pixels.
                if (Color.alpha(pixel) > 200 && Color.blue(pixel) > 200 && Color.red(pixel) < 60) {
                    count++;
                }
            }
        }
        return count;
    }
}
