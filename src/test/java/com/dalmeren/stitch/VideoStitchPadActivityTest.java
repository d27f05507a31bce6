/*
 * Starts VideoStitchPadActivity directly with two generated videos of three and five frames,
 * saves, and checks that the intent for VideoPreviewActivity carries an export whose length
 * matches the longer input rather than the sum of the two.
 */
package com.dalmeren.stitch;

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

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoStitchPadActivityTest {
    /** Started directly (nothing in the app opens it): two videos side by side → 保存 → a video as long as the longer one. */
    @Test
    public void stitchesTwoVideos() {
        FragmentActivity main = ToolFlow.home();
        String shorter = ToolFlow.video("one.mp4", 0xFFFF0000, 0xFFFF0000, 0xFFFF0000).getPath();
        String longer = ToolFlow.video("two.mp4", 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF).getPath();
        VideoStitchPadActivity.start(main, new ArrayList<>(Arrays.asList(shorter, longer)));
        VideoStitchPadActivity stitch = AppSession.next(main);
        // Lets the screen finish preparing both videos before save is pressed.
        AppSession.idle(500);
        stitch.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> shadowOf(stitch).peekNextStartedActivity() != null);
        Intent preview = shadowOf(stitch).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertTrue(out.prepare());
        // Expects 5 / 25f = 0.2 s, the five-frame clip's length, not 8 / 25f for both clips played
        // back to back; the check allows 0.05 s either way.
        assertEquals(5 / 25f, out.vDuration, 0.05f);
    }
}
