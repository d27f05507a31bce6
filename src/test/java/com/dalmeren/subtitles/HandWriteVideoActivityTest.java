/*
 * Reaches HandWriteVideoActivity from MainActivity's writeVideoFunc tile, through the lyric-source
 * dialog's music entry and the first hot song. The first test confirms recognition with submit,
 * checks the passed AV (type 6, one subtitle) and exports it. It then checks that the video is as
 * long as the song's audio and that the saved file is non-empty. The second test enters through
 * the dialog's cancel button, taps the recognize-subtitle menu and returns RESULT_CANCELED from
 * recognition. It checks that the menu label is unchanged and that a second tap starts recognition
 * again.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.text.Voice;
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

/** 手写成片: Home tile, 音乐 → a song of the hot list, clipped, 识别音频 into subtitles, the handwriting video exported over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandWriteVideoActivityTest {
    @Test
    public void recognisedSongBecomesHandwritingVideo() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.writeVideoFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lyric_source_music).performClick();
        MusicSelectActivity select = AppSession.next(main);
        File song = CaptionVideo.useFirstHotSong(select);
        MediaInfo sound = new MediaInfo(song.getPath());
        // prepare() must succeed here, because aDuration is only read after it and is used in the
        // duration check after export.
        assertTrue(sound.prepare());

        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // 识别音频
        Voice.recognize(main);
        HandWriteVideoActivity editor = AppSession.next(main);
        Voice.drain(main);
        // The AV travels as a Serializable extra named "av" on the editor's launch intent.
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        assertEquals(6, av.getType());
        assertEquals(1, av.getSubtitles().size());
        AppSession.settled(editor); // "素材导入中": the editor prepares its preview on an io thread

        editor.findViewById(R.id.rightText).performClick(); // 保存
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        // Compares the video track's duration in the export with the song's audio duration, within
        // 0.2 of MediaInfo's duration unit.
        assertEquals(sound.aDuration, video.vDuration, 0.2f);
        assertTrue(CaptionVideo.save(preview, "hand_write").length() > 0);
    }

    /** 手写成片 edited directly (no subtitles), 识别字幕 tapped and the recognition screen left: recognition can be started again. */
    @Test
    public void cancelledRecognitionCanStartAgain() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.writeVideoFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lyric_source_music).performClick();
        CaptionVideo.useFirstHotSong(AppSession.next(main));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // 直接编辑
        HandWriteVideoActivity editor = AppSession.next(main);
        AppSession.settled(editor);
        TextView menu = editor.findViewById(R.id.mTextMenu);
        assertEquals(editor.getString(R.string.recognize_subtitle), menu.getText().toString());

        menu.performClick();
        // Delivers a cancelled result with null data for the intent that started recognition; the
        // menu text must stay the recognize-subtitle string.
        shadowOf(editor).receiveResult(Voice.recognition(editor).intent, Activity.RESULT_CANCELED, null); // back, no words
        assertEquals(editor.getString(R.string.recognize_subtitle), menu.getText().toString());
        menu.performClick();
        // The test ends without an assertion of its own, so its outcome rests on this call finding
        // the second recognition request.
        Voice.recognition(editor);
    }
}
