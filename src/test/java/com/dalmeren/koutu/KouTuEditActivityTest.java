/*
 * Robolectric tests that drive the 图片抠图 flow from Home through the picture picker into
 * KouTuEditActivity, using ToolFlow for the taps and picks and AppSession for the waits. The first
 * test lets the segmentation finish and saves through the name dialog, then checks the single PNG
 * in the output folder. The second plants a cached token in LocalData before the pick, so the
 * editor uses it instead of fetching one. It resets that token in finally because LocalData is
 * shared with later tests.
 */
package com.dalmeren.koutu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.data.LocalData;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KouTuEditActivityTest {
    /** Home›图片抠图 → picker → the body-segmentation server → 确定 → name → a PNG of the cut-out in DalmeRen/video. */
    @Test
    public void savesCutoutAsPng() {
        FragmentActivity main = ToolFlow.home();
        File picture = ToolFlow.png("person.png", 60, 80, Color.YELLOW);
        ToolFlow.tap(main, R.id.photoKoutuFunc);
        ToolFlow.pick(main, picture);
        KouTuEditActivity editor = AppSession.next(main);
        // Resolves the output folder before saving as the parent of a dummy file path, so the PNG
        // can be found later without knowing its generated name.
        File folder = new File(FileManager.get().getOutVideoPath("x.png")).getParentFile();
        // A foreground drawable means the segmentation reply has been applied; tapping 确定 earlier
        // would save before there is a cut-out.
        AppSession.waitFor(() -> ((ImageView) editor.findViewById(R.id.foreground_pic)).getDrawable() != null);
        editor.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.single) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();
        // The editor finishes only after the save completes, so the folder is listed after this
        // wait and not before it.
        AppSession.waitFor(editor::isFinishing);
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        // This expects exactly one PNG, so the count depends on the folder holding no other PNG
        // before this run.
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(60, png.getWidth());
        assertEquals(80, png.getHeight());
        // (30, 40) is the centre of the 60 x 80 input, so the yellow of the picture must survive
        // the cut-out there.
        assertEquals(Color.YELLOW, png.getPixel(30, 40));
    }

    /** A cached token the segmentation server no longer takes: its error reply ends the loading with a toast. */
    @Test
    public void segmentationErrorReplyEndsLoading() {
        FragmentActivity main = ToolFlow.home();
        LocalData.get().setBaiDuAccessToken("revoked");
        // The expiry is in seconds, one hour ahead (current seconds + 3600), so the revoked token
        // still counts as valid and gets sent to the server.
        LocalData.get().setBaiDuAccessTokenExpireTime(System.currentTimeMillis() / 1000 + 3600);
        ToolFlow.tap(main, R.id.photoKoutuFunc);
        ToolFlow.pick(main, ToolFlow.png("person.png", 60, 80, Color.YELLOW));
        try {
            KouTuEditActivity editor = AppSession.next(main);
            AppSession.waitFor(() -> "网络超时".equals(ShadowToast.getTextOfLatestToast()));
            AppSession.settled(editor);
        } finally {
            LocalData.get().setBaiDuAccessToken(""); // the other case fetches a token of its own
        }
    }
}
