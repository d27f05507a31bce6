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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoStitchActivityTest {
    /** Started directly (nothing in the app opens it): two videos trimmed, then side by side in a layout → 保存 → the save screen (type 11). */
    @Test
    public void stitchesTwoTrimmedVideos() {
        FragmentActivity main = ToolFlow.home();
        String first = ToolFlow.video("one.mp4", 0xFFFF0000, 0xFFFF0000, 0xFFFF0000).getPath();
        String second = ToolFlow.video("two.mp4", 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF).getPath();
        // the host hands the trimmed copies on to the stitch screen, which owns (and at its end deletes) them
        VideoMultiTrimActivity.start(main, new ArrayList<>(Arrays.asList(first, second)), trimmed ->
                main.startActivity(new Intent(main, VideoStitchActivity.class).putStringArrayListExtra("paths", trimmed)));
        VideoMultiTrimActivity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(trim::isFinishing);
        VideoStitchActivity stitch = AppSession.next(main);
        ArrayList<String> trimmed = stitch.getIntent().getStringArrayListExtra("paths");
        assertEquals(2, trimmed.size());
        assertNotEquals(first, trimmed.get(0));
        AppSession.idle(500);
        stitch.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> shadowOf(stitch).peekNextStartedActivity() != null);
        Intent preview = shadowOf(stitch).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(11, preview.getIntExtra("type", 0));
        assertTrue(preview.getBooleanExtra("needVip", false)); // the save screen applies its VIP / free-save check
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertTrue(out.prepare());
        assertTrue(out.isHaveVideo());
    }

    /** The trim screen is recreated (as by a rotation) before 确定: the trimmed copy still reaches the host and the screen closes. */
    @Test
    public void deliversTrimmedVideoAfterRecreation() {
        FragmentActivity main = ToolFlow.home();
        String first = ToolFlow.video("one.mp4", 0xFFFF0000, 0xFFFF0000, 0xFFFF0000).getPath();
        ArrayList<String> delivered = new ArrayList<>();
        VideoMultiTrimActivity.start(main, new ArrayList<>(Arrays.asList(first)), delivered::addAll);
        ActivityController<VideoMultiTrimActivity> controller =
                Robolectric.buildActivity(VideoMultiTrimActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        VideoMultiTrimActivity trim = controller.get();
        trim.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(trim::isFinishing);
        assertEquals(1, delivered.size());
        assertNotEquals(first, delivered.get(0));
    }
}
