package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.text.AudioSubtitleEditActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Job 14 文字成片: Home tile, 导入 → 本地音频 a recorded voice (WAV), not recognised, export as long as the voice, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioSubtitleEditActivityTest {
    @Test
    public void importedVoiceBecomesTextVideoOfItsLength() throws Exception {
        File voice = CaptionVideo.wav("voice.wav", 2f);
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.videoTextLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pictureEdit).performClick();
        Music music = new Music();
        music.setId("1");
        music.setPath(voice.getPath());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("music", music));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AudioSubtitleEditActivity editor = AppSession.next(main);
        AppSession.settled(editor); // "素材导入中": the editor prepares its preview on an io thread

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertEquals(2f, exported.vDuration, 0.1f);

        assertTrue(CaptionVideo.save(preview, "text_video").length() > 0);
    }
}
