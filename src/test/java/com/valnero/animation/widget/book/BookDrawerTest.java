/*
 * Builds two three-second book pages, one blue and one green, each carrying a red text line. It
 * draws the BookDrawer in preview mode into 600x1066 bitmaps at 1.5 s, 3.5 s and 5 s. The checks
 * read background colours at fixed pixels and count strongly red pixels as evidence of drawn text.
 * The middle sample falls during the page turn, where the second page must already show on the
 * right while the left still does not.
 */
package com.valnero.animation.widget.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The book video's frames as its preview and compose canvas draws them: each page at its time with its background
 * and text, and the page turn between two pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDrawerTest {

    private static BookPageInfo page(long beginS, String color, String text) {
        // Page times are in microseconds, so beginS 3 gives 3,000,000 and each page lasts
        // 3,000,000; the line's times below are in milliseconds (3000) for the same 3 s span.
        BookPageInfo page = new BookPageInfo(beginS * 1_000_000, 3_000_000);
        page.setBg(BookPageInfo.BG_TYPE_COLOR, color);
        LineInfo line = new LineInfo();
        line.setId("page_" + text);
        line.setStr(text);
        line.setTextSize(60);
        line.setTextColor("#FF0000");
        line.setBeginTime(beginS * 1000);
        line.setDuration(3000);
        page.addLineInfo(line);
        return page;
    }

    private static Bitmap drawAt(BookDrawer drawer, long timeUs) {
        Bitmap frame = Bitmap.createBitmap(600, 1066, Bitmap.Config.ARGB_8888);
        drawer.draw(RuntimeEnvironment.getApplication(), new Canvas(frame), timeUs);
        return frame;
    }

    private static int red(Bitmap frame) {
        int count = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int pixel = frame.getPixel(x, y);
                // The loose thresholds admit antialiased text edges, while the pure blue and green
                // backgrounds never pass because their red channel is 0.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void pagesShowAtTheirTimesAndTurnOver() {
        Context context = RuntimeEnvironment.getApplication();
        // as BaseActivity does for every editor screen
        if (!ChatBitmapCacheLoader.getInstance().isInited()) {
            ChatBitmapCacheLoader.getInstance().init(context);
        }
        ArrayList<BookPageInfo> pages = new ArrayList<>();
        pages.add(page(0, "#0000FF", "Page one"));
        pages.add(page(3, "#00FF00", "Page two"));
        BookDrawer drawer = new BookDrawer(context, pages);
        drawer.changeMode(BookDrawer.MODE_PREVIEW);

        Bitmap first = drawAt(drawer, 1_500_000);
        // Pixel (500,30) lies near the top right of the frame, where the page background is read.
        assertEquals(Color.BLUE, first.getPixel(500, 30));
        assertTrue("the first page's text", red(first) > 300);

        // 3.5 s is half a second after page two begins at 3 s, and the test expects the turn to be
        // running then, with the fold lying between x=100 and x=500.
        Bitmap turning = drawAt(drawer, 3_500_000);
        assertEquals("the second page uncovered right of the fold", Color.GREEN, turning.getPixel(500, 30));
        assertTrue("the turned page still covers the left", turning.getPixel(100, 30) != Color.GREEN);

        Bitmap second = drawAt(drawer, 5_000_000);
        assertEquals(Color.GREEN, second.getPixel(100, 30));
        assertTrue("the second page's text", red(second) > 300);
        // The total is the last page's start plus its length: 3,000,000 + 3,000,000 = 6,000,000
        // µs.
        assertEquals(6_000_000, drawer.getTotalDurationUs());
    }
}
