package com.dalmeren.audio;

import android.media.MediaFormat;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.music.MusicLocalFragment;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioEditActivityTest {
    /** Job 53: Home›音频裁剪 → 本地音乐 → 使用 → clip → 保存所选 writes the song into DalmeRen/music. */
    @Test
    public void savesEditedSong() {
        FragmentActivity main = ToolFlow.home();
        File song = ToolFlow.wav("song.wav", ToolFlow.level(24000, 5000));
        File imported = new File(FileManager.getImportMusicRoot(), "song.wav");
        imported.getParentFile().mkdirs();
        assertTrue(song.renameTo(imported));
        // what the device's extractor reads from the WAV (Robolectric's has no decoder)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(imported.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        // what the device's player reads from the song (Robolectric's has no decoder)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ToolFlow.tap(main, R.id.audioCutFunc);
        FragmentActivity select = AppSession.next(main);
        ((ViewPager) select.findViewById(R.id.viewpager)).setCurrentItem(4);
        AppSession.idle(500);
        ListView list = null;
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicLocalFragment) {
                list = fragment.getView().findViewById(R.id.listView);
            }
        }
        ListView songs = list;
        AppSession.waitFor(() -> songs.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_action).performClick();
        AppSession.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(select::isFinishing);
        AudioEditActivity edit = AppSession.next(main);
        edit.findViewById(R.id.saveSelectedText).performClick();
        File folder = new File(FileManager.get().getOutMusicPath("x.mp3")).getParentFile();
        AppSession.waitFor(() -> folder.list() != null && folder.list().length > 0);
        MediaInfo info = new MediaInfo(folder.listFiles()[0].getPath());
        assertTrue(info.prepare());
        assertEquals(3.0f, info.aDuration, 0.05f);
    }
}
