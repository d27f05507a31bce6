/*
 * Saves a picture through the picture-edit tool: a 60 × 40 solid blue PNG is picked from the Home
 * tile, the test waits until the mosaic view holds the bitmap, and 保存 must leave exactly one JPEG
 * of the same size and colour in the public Pictures folder.
 */
package com.dalmeren.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.view.MosaicView;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditActivityTest {
    /** Home›图片编辑 → picker → 保存 writes the picture as a JPEG into Pictures/. */
    @Test
    public void savesPictureAsJpeg() {
        FragmentActivity main = ToolFlow.home();
        File picture = ToolFlow.png("edit.png", 60, 40, Color.BLUE);
        ToolFlow.tap(main, R.id.photoCutFunc);
        ToolFlow.pick(main, picture);
        PictureEditActivity editor = AppSession.next(main);
        MosaicView mosaic = editor.findViewById(R.id.mosaicView);
        AppSession.waitFor(() -> mosaic.getMosaicBitmap() != null); // the picture loads on an io thread; 保存 saves what the view holds
        editor.findViewById(R.id.rightText).performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        AppSession.waitFor(() -> editor.isFinishing());
        // Exactly one .jpg is expected, so the folder must hold no other JPEG in this run.
        File[] saved = pictures.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(60, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
        // JPEG is lossy, so the centre pixel is checked with margins: blue above 200, red below
        // 50.
        assertTrue(Color.blue(jpeg.getPixel(30, 20)) > 200 && Color.red(jpeg.getPixel(30, 20)) < 50);
    }
}
