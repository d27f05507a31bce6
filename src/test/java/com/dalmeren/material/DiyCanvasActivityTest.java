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

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Job 45 (started by nothing, so started directly): the DIY canvas with a picked template saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyCanvasActivityTest {
    @Test
    public void canvasWithTemplateIsSavedAsPng() {
        Flow.home();
        DiyCanvasActivity canvas = Robolectric.buildActivity(DiyCanvasActivity.class).setup().get();
        canvas.findViewById(R.id.import_template).performClick();
        TemplateSelectActivity picker = AppSession.next(canvas);
        Flow.item(picker.getWindow().getDecorView(), 0).findViewById(R.id.use_button).performClick();
        AppSession.waitFor(picker::isFinishing);
        Flow.returnTo(canvas, picker);

        canvas.findViewById(R.id.rightText).performClick();
        File dir = new File(FileManager.get().getOutVideoPath(null));
        AppSession.waitFor(() -> dir.listFiles((d, n) -> n.endsWith(".png")).length == 1);
        Bitmap png = BitmapFactory.decodeFile(dir.listFiles((d, n) -> n.endsWith(".png"))[0].getPath());
        assertEquals(1080, png.getWidth());
        assertEquals(Color.WHITE, png.getPixel(540, 540));
    }
}
