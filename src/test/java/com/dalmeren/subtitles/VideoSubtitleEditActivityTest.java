package com.dalmeren.subtitles;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSubtitleEditActivityTest {
    /** 视频加字幕: Home tile, a video picked, 直接编辑, export as long as the video, save, the draft kept on saving. */
    @Test
    public void pickedVideoIsExportedSavedAndKeptAsDraft() throws Exception {
        VideoSubtitleEditActivity editor = directEdit();
        editor.findViewById(R.id.menuTitle).performClick();
        ((EditText) editor.findViewById(R.id.titleEdit)).setText("字幕");
        imported();
        editor.findViewById(R.id.confirmText).performClick();

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertEquals(0.4f, exported.vDuration, 0.05f);
        assertEquals(64f / 36, exported.getWidth() * 1f / exported.getHeight(), 0.02f);
        assertTrue(drawn(MediaInfo.frameAt(exported.filePath, 200_000))); // the typed title, over a video the stand-in leaves blank

        assertTrue(CaptionVideo.save(preview, "subtitled").length() > 0);
        AV draft = LocalData.get().getDraftList().get(0);
        assertEquals(1, draft.getType());
        assertEquals("字幕", draft.getTitles().get(0).getText());
    }

    /** 音乐成片: Home tile, a song of the hot list downloaded and used, its lyric lines as subtitles, export as long as the song, save, draft. */
    @Test
    public void songWithLyricIsExportedSavedAndKeptAsDraft() throws Exception {
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.musicVideoFunc);
        MusicSelectActivity select = AppSession.next(main);
        CaptionVideo.useFirstHotSong(select);
        AV av = (AV) shadowOf(main).peekNextStartedActivity().getSerializableExtra("av");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(av.getAudioPath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        VideoSubtitleEditActivity editor = AppSession.next(main);
        imported();

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertEquals(8f, exported.vDuration, 0.05f);

        assertTrue(CaptionVideo.save(preview, "music_video").length() > 0);
        AV draft = LocalData.get().getDraftList().get(0);
        assertEquals(4, draft.getType());
        assertEquals("热门榜 1", draft.getSubtitles().get(0).getText()); // the song's lyric, first line at 0 s
        assertEquals(0, draft.getSubtitles().get(0).getStartTimeMs());
        assertEquals("啦啦啦", draft.getSubtitles().get(1).getText()); // the last line, kept when the clip ends the song
    }

    /** 视频加字幕: the 进度条 menu lists its styles, and the one taken (style 2, pink) is drawn into the export. */
    @Test
    public void progressBarStyleTakenFromItsMenuIsExported() throws Exception {
        VideoSubtitleEditActivity editor = directEdit();
        editor.findViewById(R.id.menuProgressBar).performClick();
        CaptionVideo.chooseInList(editor.findViewById(R.id.menuContentLayout), 1);
        CaptionVideo.render(editor.findViewById(R.id.logo_view)); // the preview shows the bar before the export draws it

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(preview.getIntent().getStringExtra("path"), 200_000), 0xFFFF4081));
    }

    /** The way into the editor through 视频加字幕: Home tile, a 10-frame video picked, 直接编辑, the material imported. */
    private static VideoSubtitleEditActivity directEdit() throws Exception {
        File video = CaptionVideo.video("clip.mp4", 10);
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.videoJiazimuLayout);
        CaptionVideo.pick(main, video);
        VideoTrimActivity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText2).performClick(); // 直接编辑
        AppSession.waitFor(trim::isFinishing);
        AV av = (AV) shadowOf(trim).peekNextStartedActivity().getSerializableExtra("av");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(av.getVideoPath()), new ShadowMediaPlayer.MediaInfo(400, 0));
        VideoSubtitleEditActivity editor = AppSession.next(trim);
        imported();
        return editor;
    }

    /** Waits until the editor has imported its material into the preview ("素材导入中" gone, the pad restarted). */
    private static void imported() {
        AppSession.idle(500);
        Dialog progress = ShadowDialog.getLatestDialog();
        AppSession.waitFor(() -> !progress.isShowing());
        AppSession.idle(300);
    }

    private static boolean drawn(Bitmap frame) {
        for (int y = 0; y < frame.getHeight(); y += 2) {
            for (int x = 0; x < frame.getWidth(); x += 2) {
                if (Color.alpha(frame.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
