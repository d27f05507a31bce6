/*
 * Draws a ChatsDrawer in compose mode with one text message and one picture message. The picture
 * is first written as a solid green PNG to the cache directory. The title and input bars get
 * minimal text lines, the drawer is prepared and switched to compose mode, and each frame is
 * rendered at 0.5 s, 1.5 s and 2.5 s. Each render recomputes item positions, asks getTransY for
 * the offset at that time, then draws. The 0.5 s and 1.5 s frames must differ, the 1.5 s frame
 * must hold no pure green, and the 2.5 s frame must hold plenty.
 */
package com.valnero.animation.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.valnero.animation.data.LineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat video's frames as the compose canvas draws them: messages appear one after another at their times, a text
 * message as its text and a picture message as the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatsDrawerTest {

    private static LineInfo text(String str, int size) {
        LineInfo line = new LineInfo();
        line.setId("sid_" + str);
        line.setTextColor("#000000");
        line.setTextSize(size);
        line.setStr(str);
        line.setAlignX(0);
        return line;
    }

    private static Bitmap drawAt(ChatsDrawer drawer, long timeUs) {
        Bitmap frame = Bitmap.createBitmap(600, 1066, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // The same three calls run in this order for every frame, so the sampled frames differ
        // only by timeUs.
        drawer.computeEachItemPos();
        drawer.draw(canvas, drawer.getTransY(canvas, timeUs), timeUs);
        return frame;
    }

    private static int green(Bitmap frame) {
        int count = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                // Exact equality with opaque green works because the picture was saved as a
                // lossless PNG, and the threshold below leaves room for blended edges.
                if (frame.getPixel(x, y) == Color.GREEN) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void messagesAppearAtTheirTimesWithTheirTextAndPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "chat_picture.png");
        // The picture has 200 x 150 = 30,000 pixels; the threshold of 1000 needs only part of it
        // to show, so scaling or cropping inside the bubble does not matter.
        Bitmap solid = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // as BaseActivity does for every editor screen
        if (!ChatBitmapCacheLoader.getInstance().isInited()) {
            ChatBitmapCacheLoader.getInstance().init(context);
        }
        TitleInputBarData bars = new TitleInputBarData();
        bars.titleLineInfo = text("Chat", 30);
        bars.titleBackLineInfo = text("", 30);
        bars.titleMoreLineInfo = text("", 30);
        bars.inputLineInfo = text("Hi", 25);
        bars.inputLineInfo.setDuration(2000);

        TextMessageInfo hello = new TextMessageInfo();
        hello.setText("Hello there");
        ArrayList<ChatItemInfo> items = new ArrayList<>();
        items.add(new ChatItemInfo(new RoleInfo(true), hello));
        items.add(new ChatItemInfo(new RoleInfo(false), new ImgMessageInfo(picture.getPath())));

        ChatsDrawer drawer = new ChatsDrawer(context, bars, items, new ChatCommonSetData());
        drawer.prepare();
        drawer.changeMode(ChatsDrawer.MODE_COMPOSE);
        // Two messages give 3 s, so the samples at 0.5, 1.5 and 2.5 s fall before the text is due,
        // after it, and after the picture.
        assertEquals("one interval per message and one after the last", 3_000_000, drawer.getTotalDurationUs());

        Bitmap empty = drawAt(drawer, 500_000);
        Bitmap withText = drawAt(drawer, 1_500_000);
        Bitmap withPicture = drawAt(drawer, 2_500_000);
        assertFalse("the text message is drawn once it is due", empty.sameAs(withText));
        assertEquals("no picture before its time", 0, green(withText));
        assertTrue("the picture message shows the picture", green(withPicture) > 1000);
    }
}
