/*
 * Drives the watermark-removal flow end to end under native graphics: a generated video is picked
 * from Home and trimmed, then the removal screen's default marked area and its saved output are
 * checked. The preview start is read from the screen's started intents, and the output file is
 * opened with MediaInfo to check its width and length.
 */
package com.dalmeren.watermark;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveWatermarkActivityTest {
    /** Home›去水印 → picker → trim → the grid marks the area → 保存 hands the processed video to the preview. */
    @Test
    public void marksAreaAndSaves() {
        FragmentActivity main = ToolFlow.home();
        File video = ToolFlow.video("logo.mp4", 0xFFFF0000, 0xFFFF0000, 0xFF0000FF);
        ToolFlow.tap(main, R.id.removeWatermarkFunc);
        ToolFlow.pick(main, video);
        AppSession.next(main).findViewById(R.id.rightText2).performClick();
        RemoveWatermarkActivity remove = AppSession.next(main);
        // Lets queued work on the screen run before the player and grid sizes below are read.
        AppSession.idle(300);
        int playerWidth = remove.player.getWidth();
        int[] area = remove.getWatermarkArea(playerWidth, remove.player.getHeight());
        // The default area starts at 1,1 and reaches the grid's full width and height.
        assertArrayEquals(new int[]{1, 1, remove.gridView.getWidth(), remove.gridView.getHeight()}, area);
        remove.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> shadowOf(remove).peekNextStartedActivity() != null);
        Intent preview = shadowOf(remove).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertEquals(true, out.prepare());
        assertEquals(32, out.getWidth());
        // 3/25 s is 0.12 s, allowed to be off by 1 ms.
        assertEquals(3 / 25f, out.vDuration, 0.001f);
    }
}
