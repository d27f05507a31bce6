/*
 * Drives the audio editor, reached from Home's audio cut tool, with a generated WAV and checks
 * what it saves to the music output folder. openEditor imports the song, registers what
 * Robolectric's extractor and player report for it, and walks the local-music page and the clip
 * dialog to AudioEditActivity. saved() reads the saved path from the single-button prompt. One
 * test checks a plain save, one checks the exact samples left after a middle second is deleted,
 * and one repeats the save under a German default locale.
 */
package com.dalmeren.audio;

import android.media.MediaFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioEditActivityTest {
    /** Home›音频裁剪 → 本地音乐 → 使用 → clip → 保存所选 writes the song into DalmeRen/music. */
    @Test
    public void savesEditedSong() {
        // 24000 samples at the 8000 Hz registered for the track last 3 s, which the saved file's
        // audio duration must match within 0.05 s.
        AudioEditActivity edit = openEditor(ToolFlow.level(24000, 5000));
        edit.findViewById(R.id.saveSelectedText).performClick();
        MediaInfo info = new MediaInfo(saved().getPath());
        assertTrue(info.prepare());
        assertEquals(3.0f, info.aDuration, 0.05f);
    }

    /** 1.0 to 2.0 s of a 3 s song selected with the +/- buttons, 删除所选 saves the first and the last second. */
    @Test
    public void deletesSelectedPart() throws Exception {
        short[] samples = new short[24000];
        for (int i = 0; i < samples.length; i++) {
            // i / 8000 is 0, 1 or 2 across the three seconds, so sample 7999 holds 1000, sample
            // 8000 holds 2000 and sample 23999 holds 3000.
            samples[i] = (short) (1000 * (1 + i / 8000)); // one level a second: 1000, 2000, 3000
        }
        AudioEditActivity edit = openEditor(samples);
        // Ten presses on each side move the start from 0 to 1.0 s and the end from 3.0 to 2.0 s,
        // so each press steps its bound by 0.1 s.
        for (int i = 0; i < 10; i++) {
            edit.findViewById(R.id.startTimeAddImage).performClick();
            edit.findViewById(R.id.endTimeSubImage).performClick();
        }
        edit.findViewById(R.id.deleteSelectedText).performClick();
        ByteBuffer saved = ByteBuffer.wrap(Files.readAllBytes(saved().toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The file is read as little-endian 16-bit samples after a 44-byte header. Deleting one
        // second leaves 16000 samples of 2 bytes, so the file is 44 + 32000 bytes. Samples 0 and
        // 7999 hold 1000 and samples 8000 and 15999 hold 3000, so no 2000 survives at the join.
        assertEquals(44 + 16000 * 2, saved.limit());
        assertEquals(1000, saved.getShort(44));
        assertEquals(1000, saved.getShort(44 + 7999 * 2));
        assertEquals(3000, saved.getShort(44 + 8000 * 2));
        assertEquals(3000, saved.getShort(44 + 15999 * 2));
    }

    /** Home›音频裁剪 → 本地音乐 → 使用 on an imported WAV of the samples (3 s) → the clip dialog's 使用: the editor. */
    private static AudioEditActivity openEditor(short[] samples) {
        FragmentActivity main = ToolFlow.home();
        File song = ToolFlow.wav("song.wav", samples);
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
        // The select screen finishing after the dialog's button marks the hand-off, after which
        // the editor is the next activity started from main.
        AppSession.waitFor(select::isFinishing);
        return AppSession.next(main);
    }

    /** The file the "音乐已保存至本地音乐库" prompt names, once it shows. */
    private static File saved() {
        AppSession.waitFor(() -> AppSession.dialogWith(R.id.single) != null);
        String text = ((TextView) AppSession.dialogWith(R.id.single).findViewById(R.id.content)).getText().toString();
        // The path is the text after the full-width colon of the prompt, and it must lie under the
        // music output folder.
        File file = new File(text.substring(text.indexOf('：') + 1));
        assertTrue(file.getPath().startsWith(FileManager.get().getOutMusicPath(null)));
        return file;
    }

    /** On a device whose locale writes a decimal comma: 保存所选 still saves the song. */
    @Test
    public void savesEditedSongUnderDecimalCommaLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma; the finally block restores the previous
        // default so that later tests in this JVM keep their locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            AudioEditActivity edit = openEditor(ToolFlow.level(24000, 5000));
            edit.findViewById(R.id.saveSelectedText).performClick();
            assertTrue(saved().exists());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
