/*
 * Runs the MD5 tool end to end under Robolectric: a two-frame video built by ToolFlow is picked
 * from the Home tile, passed whole through the trim screen and saved. The test then follows the
 * preview screen that the save opens to the written copy, which must be longer than the input and
 * must hash differently.
 */
package com.dalmeren.md5v;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make Bitmap hold and compress real pixels, which the PNG frames of the input
 * video need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMd5ActivityTest {
    /** Home›修改视频MD5 → picker → trim → 保存 gives a copy that starts with the video and has another MD5. */
    @Test
    public void savesCopyWithOtherMd5() throws Exception {
        FragmentActivity main = ToolFlow.home();
        File video = ToolFlow.video("in.mp4", 0xFFFF0000, 0xFF00FF00);
        ToolFlow.tap(main, R.id.videoEscapeFunc);
        ToolFlow.pick(main, video);
        Activity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText2).performClick();
        VideoMd5Activity md5 = AppSession.next(main);
        md5.findViewById(R.id.rightText).performClick();
        // The preview is started only once saving completes, so the test polls with peek, which
        // leaves the intent queued for the get on the next line.
        AppSession.waitFor(() -> shadowOf(md5).peekNextStartedActivity() != null);
        Intent preview = shadowOf(md5).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File copy = new File(preview.getStringExtra("path"));
        assertTrue(copy.length() > video.length());
        assertNotEquals(ToolFlow.md5(video), ToolFlow.md5(copy));
    }
}
