/*
 * Runs the dissolve flow end to end: DissolveActivity starts with two generated clips, its
 * rightText leads to DissolveEditActivity2, and its save hands off to VideoTrimActivity. The test
 * waits until the pad plays, lets it record for a while, then checks the started intent's target,
 * title and recorded file.
 */
package com.dalmeren.dissolvekge;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DissolveActivityTest {
    /** 叠杀 (started directly: nothing in the app opens it): two videos → 下一步 → the grid preview → 保存 → the trim screen. */
    @Test
    public void exportsDissolveVideo() {
        FragmentActivity main = ToolFlow.home();
        File first = ToolFlow.video("a.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF00FF00);
        File second = ToolFlow.video("b.mp4", 0xFF0000FF, 0xFFFFFF00);
        DissolveActivity.start(main, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        DissolveActivity dissolve = AppSession.next(main);
        dissolve.findViewById(R.id.rightText).performClick();
        DissolveEditActivity2 edit = AppSession.next(dissolve);
        DrawPadView pad = edit.findViewById(R.id.drawpadview_player);
        AppSession.waitFor(pad::isRunning); // once both clips are prepared
        // Lets the running pad record some preview, which is what the duration of at least 0.4
        // checks.
        AppSession.idle(400);
        edit.findViewById(R.id.rightText).performClick();
        // Saving starts the next activity later; peek leaves the intent in place, and
        // getNextStartedActivity then takes it.
        AppSession.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent trim = shadowOf(edit).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("直接编辑", trim.getStringExtra("title"));
        assertTrue(edit.isFinishing());
        // the preview the pad recorded while it played (9:16 of the pad view),
        MediaInfo out = new MediaInfo(trim.getStringExtra("video_path"));
        assertTrue(out.prepare());
        // Width is the pad height times 9/16 in integer division; for example, a pad 1600 high
        // gives 900.
        assertEquals(pad.getHeight() * 9 / 16, out.getWidth());
        assertEquals(pad.getHeight(), out.getHeight());
        assertTrue(out.vDuration >= 0.4f);
    }
}
