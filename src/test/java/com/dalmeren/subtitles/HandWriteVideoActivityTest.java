package com.dalmeren.subtitles;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.widget.ListView;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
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
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17 手写成片: Home tile, 音乐 → a song of the hot list, clipped, 识别音频 into subtitles, the handwriting video exported over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandWriteVideoActivityTest {
    @Test
    public void recognisedSongBecomesHandwritingVideo() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.writeVideoFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lyric_source_music).performClick();
        MusicSelectActivity select = AppSession.next(main);
        ListView hot = select.findViewById(R.id.listView);
        AppSession.waitFor(() -> hot.getAdapter().getCount() > 0 && hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.btn_download).performClick();
        File song = new File(((Music) hot.getAdapter().getItem(0)).getPath());
        AppSession.waitFor(() -> song.length() > 44
                && "使用".contentEquals(((TextView) hot.getChildAt(0).findViewById(R.id.btn_action)).getText()));
        MediaInfo sound = new MediaInfo(song.getPath());
        assertTrue(sound.prepare());
        // what the device's extractor and retriever report for the downloaded song (a WAV: raw PCM)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((long) (sound.aDuration * 1000)));
        hot.getChildAt(0).findViewById(R.id.btn_action).performClick(); // 使用
        AppSession.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(select::isFinishing);

        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // 识别音频
        Voice.recognize(main);
        HandWriteVideoActivity editor = AppSession.next(main);
        Voice.drain(main);
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        assertEquals(6, av.getType());
        assertEquals(1, av.getSubtitles().size());
        AppSession.idle(1000);

        editor.findViewById(R.id.rightText).performClick(); // 保存
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        assertEquals(sound.aDuration, video.vDuration, 0.2f);
        assertTrue(CaptionVideo.save(preview, "hand_write").length() > 0);
    }
}
