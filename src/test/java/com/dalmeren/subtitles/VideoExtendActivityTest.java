/*
 * Drives the video-extend flow as a user would: a landscape clip is made and picked from the Home
 * tile, a framing is chosen from the editor's menu, and the result is exported through the save
 * dialog. The checks on the exported file show that re-framing changes the picture's shape but not
 * its length.
 */
package com.dalmeren.subtitles;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 视频延长: Home tile, a landscape video picked, re-framed to 9:16, exported and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoExtendActivityTest {
    @Test
    public void landscapeVideoIsReframedToPortraitAndSaved() throws Exception {
        File video = CaptionVideo.video("landscape.mp4", 10);
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.videoExtend);
        CaptionVideo.pick(main, video);
        VideoExtendActivity editor = AppSession.next(main);

        // Opens the framing menu. Item 1 of that list must be the 9:16 choice, or the ratio
        // assertion below fails.
        editor.findViewById(R.id.leftText1).performClick();
        CaptionVideo.chooseInList(editor.findViewById(R.id.menuContentLayout), 1);
        editor.findViewById(R.id.rightText).performClick();
        // The save dialog's button starts the export. AppSession.preview then hands back the
        // preview screen that opens on the exported file.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        // The preview's "path" extra names the exported file. prepare() must succeed before its
        // duration and size fields are read.
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        // The clip keeps its 0.4 s length, within 0.01 s.
        assertEquals(0.4f, exported.vDuration, 0.01f);
        // 9/16 is 0.5625, so a portrait frame such as 720x1280 passes.
        assertEquals(9f / 16, exported.getWidth() * 1f / exported.getHeight(), 0.01f);

        // Saving under the name "extend" must give a non-empty result.
        assertTrue(CaptionVideo.save(preview, "extend").length() > 0);
    }
}
