/*
 * Stitches two pictures through the Home splice tool: a red 50 × 80 and a green 50 × 60 PNG are
 * picked together, the test waits for the screen's list, and 保存 must produce one JPEG with the red
 * picture above the green.
 */
package com.dalmeren.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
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
public class PictureStitchActivityTest {
    /** Home›图片拼接 → two pictures → 保存 writes one JPEG of both, one above the other. */
    @Test
    public void stitchesPicturesIntoJpeg() {
        FragmentActivity main = ToolFlow.home();
        File top = ToolFlow.png("top.png", 50, 80, Color.RED);
        File bottom = ToolFlow.png("bottom.png", 50, 60, Color.GREEN);
        ToolFlow.tap(main, R.id.photoSpliceFunc);
        ToolFlow.pick(main, top, bottom);
        PictureStitchActivity stitch = AppSession.next(main);
        RecyclerView list = stitch.findViewById(R.id.stitchRecyclerView);
        AppSession.waitFor(() -> list.getAdapter() != null); // the pictures decode on a worker thread, then the list shows them
        stitch.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> stitch.isFinishing());
        // Checked only after the screen finishes, when the JPEG must be in the public Pictures
        // folder.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // Both inputs are 50 wide, so the heights simply add: 80 + 60 = 140.
        assertEquals(140, jpeg.getHeight());
        // Row 40 lies inside the top picture (rows 0 to 79) and row 110 inside the bottom one (80
        // + 30); the thresholds allow for JPEG loss.
        assertTrue(Color.red(jpeg.getPixel(jpeg.getWidth() / 2, 40)) > 200);
        assertTrue(Color.green(jpeg.getPixel(jpeg.getWidth() / 2, 110)) > 200);
    }
}
