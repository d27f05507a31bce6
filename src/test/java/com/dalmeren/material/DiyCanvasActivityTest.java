/*
 * Builds DiyCanvasActivity directly, imports the first template of the picker's second page and
 * saves. It then follows the save by the broadcast it sends, whose URI path names the written
 * file. The test asserts that the file lies under the video output folder, is 1080 wide and shows
 * the template's white picture at its centre.
 */
package com.dalmeren.material;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Started by nothing, so started directly: the DIY canvas with a picked template saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyCanvasActivityTest {
    @Test
    public void canvasWithTemplateIsSavedAsPng() {
        Flow.home();
        // setup() runs the lifecycle through resume, so the canvas is interactive immediately.
        DiyCanvasActivity canvas = Robolectric.buildActivity(DiyCanvasActivity.class).setup().get();
        canvas.findViewById(R.id.import_template).performClick();
        TemplateSelectActivity picker = AppSession.next(canvas);
        Flow.page(picker, R.id.viewpager, 1);
        Flow.item(picker.getWindow().getDecorView(), 0).findViewById(R.id.use_button).performClick();
        AppSession.waitFor(picker::isFinishing);
        // The picker was started for a result; returnTo hands its result code and intent back,
        // which loads the template onto the canvas.
        Flow.returnTo(canvas, picker);

        canvas.findViewById(R.id.rightText).performClick();
        // Saving is asynchronous; the first broadcast intent is taken as the announcement of the
        // new file.
        AppSession.waitFor(() -> !shadowOf(canvas.getApplication()).getBroadcastIntents().isEmpty());
        String saved = shadowOf(canvas.getApplication()).getBroadcastIntents().get(0).getData().getPath();
        // With a null name, getOutVideoPath yields the folder prefix that every saved path must
        // start with.
        assertTrue(saved.startsWith(FileManager.get().getOutVideoPath(null)));
        Bitmap png = BitmapFactory.decodeFile(saved);
        assertEquals(1080, png.getWidth());
        assertEquals(Color.WHITE, png.getPixel(540, 540)); // the template's picture, centred on its #4a90e2 background
    }
}
