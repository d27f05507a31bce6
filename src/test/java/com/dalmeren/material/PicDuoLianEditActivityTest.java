/*
 * Tests PicDuoLianEditActivity, the 图片多联 editor. One test picks a 600 x 300 red picture from the
 * Home tile and draws the editor once. Saving as a non-VIP must open PayActivity with no parts
 * written; as a VIP it must write three part files, each red at its centre. The other test passes
 * a null template to the start method and expects no activity to be started.
 */
package com.dalmeren.material;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 图片多联: Home tile, a wide (2:1) picture; a non-VIP meets the paywall, a VIP gets the picture split into the 1x3 grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicDuoLianEditActivityTest {
    @Test
    public void pictureIsSplitIntoGridPartsForVipOnly() throws Exception {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.pic_duo_lian);
        Flow.pick(main, Flow.png("duolian.png", 600, 300, Color.RED));
        PicDuoLianEditActivity editor = AppSession.next(main);
        // Drawing once gives the editor's views a measured size before the save.
        Flow.draw(editor);

        File dir = new File(FileManager.get().getOutImagePath(null));
        editor.findViewById(R.id.rightText).performClick();
        assertTrue(Flow.paywall(main).endsWith("PayActivity"));
        // The paywall must stop the split before any part file is written.
        assertEquals(0, parts(dir).length);

        Flow.vip();
        editor.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(editor::isFinishing);
        File[] parts = parts(dir);
        // The 1x3 grid cuts the 2:1 picture into exactly three parts.
        assertEquals(3, parts.length);
        for (File part : parts) {
            Bitmap png = BitmapFactory.decodeFile(part.getPath());
            // The input is solid red, so every part's centre pixel must still be red.
            assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        }
    }

    /** The template starter given no template (it has no picture path either) opens no editor that has nothing to show. */
    @Test
    public void noTemplateOpensNoEditor() {
        MainActivity main = Flow.home();
        PicDuoLianEditActivity.start(main, (MaterialTemplate) null);
        // AppSession.next yields null here, meaning the start method started nothing.
        assertNull(AppSession.next(main));
    }

    private static File[] parts(File dir) {
        // Matches names such as poster_123_part0.png: digits after poster_ and one digit after
        // part.
        File[] files = dir.listFiles((d, name) -> name.matches("poster_\\d+_part\\d\\.png"));
        // listFiles gives null for a missing folder; an empty array lets callers compare lengths.
        return files == null ? new File[0] : files;
    }
}
