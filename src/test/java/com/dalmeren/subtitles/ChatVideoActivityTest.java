package com.dalmeren.subtitles;

import android.graphics.Color;
import android.view.View;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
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

/** Job 19 聊天成片: the Home tile the server switches on, a picture message, export, save, and the draft kept on saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatVideoActivityTest {
    @Test
    public void chatWithPictureMessageIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("photo.png", 120, 120, Color.rgb(230, 120, 20));
        MainActivity main = CaptionVideo.home();
        AppSession.waitFor(() -> main.findViewById(com.daldazo.video.R.id.chatVideoLayout).getVisibility() == View.VISIBLE);
        CaptionVideo.tap(main, com.daldazo.video.R.id.chatVideoLayout);
        ChatVideoActivity editor = AppSession.next(main);

        editor.findViewById(R.id.insert_pic).performClick();
        CaptionVideo.pick(editor, picture);
        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(exported.filePath, (long) (exported.vDuration * 1e6)), Color.rgb(230, 120, 20)));

        File saved = CaptionVideo.save(preview, "chat");
        assertTrue(saved.length() > 0);
        assertEquals(7, LocalData.get().getDraftList().get(0).getType());
    }
}
