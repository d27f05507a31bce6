/*
 * Runs 故事成片 from the home screen using the Flow helpers: it picks a generated video, confirms the
 * trim, and answers the dialog the editor opens with. The test then waits on two conditions before
 * exporting: the story template has been set on the AV object carried in the editor's intent, and
 * the draw pad preview is running. The preview screen reached by 保存 must point at a video of about
 * 2 s.
 */
package com.dalmeren.story;

import android.app.Activity;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 故事成片: Home tile, a 2 s video trimmed, the server's default story template, exported over the whole video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryVideoActivityTest {
    @Test
    public void videoWithDefaultTemplateIsExported() throws Exception {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.storyVideoLayout);
        Flow.pick(main, Flow.video("story.mp4", 50));
        Activity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText2).performClick();
        // The editor is started from main only after the trim is confirmed, so the test polls for
        // that start.
        AppSession.waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        StoryVideoActivity editor = AppSession.next(main);
        // The editor opens with a dialog, and its submit button is pressed before the test waits
        // for the template.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        AppSession.waitFor(() -> av.getStoryCacheInfo().getStoryBgTemplate() != null); // downloaded, unpacked off the main thread, applied
        DrawPadView pad = editor.findViewById(R.id.draw_pad_view);
        AppSession.waitFor(pad::isRunning); // the preview plays

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        // AppSession.preview yields the VideoPreviewActivity the editor opens after saveText.
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        // Allows 0.2 s either way around the 2 s of the picked video.
        assertEquals(2f, video.vDuration, 0.2f);
    }
}
