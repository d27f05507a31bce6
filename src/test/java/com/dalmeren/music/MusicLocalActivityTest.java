/*
 * Checks the local-audio picker against two WAV files written straight into the app's music import
 * folder. The list must show both, narrow to one when the search box holds part of a name, and
 * hand the chosen song back as the activity result once its clip dialog is confirmed. Before any
 * of that, the test waits out earlier tests, clears LocalData, signs in and walks the Home dialogs
 * to reach the screen.
 */
package com.dalmeren.music;

import android.Manifest;
import android.app.Activity;
import android.media.MediaFormat;
import android.widget.EditText;
import android.widget.ListView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.data.LocalData;
import com.dalmeren.music.entity.Music;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local music: Home›文字成片 › 导入 › 本地音频 lists the imported songs, filters them by name and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class MusicLocalActivityTest {

    /** A short silent WAV (8 kHz, mono, 16 bit) in the app's music import folder. */
    private static File importedSong(String name) throws IOException {
        // This is the folder the screen is expected to list; mkdirs because it may not exist yet
        // on a fresh run.
        File file = new File(FileManager.getImportMusicRoot(), name);
        file.getParentFile().mkdirs();
        // 4000 samples at 8000 Hz is half a second; at 2 bytes each the data chunk is 8000 bytes
        // and the whole file 8044.
        int samples = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte PCM header: RIFF size 36 + 8000 = 8036, a 16-byte fmt chunk, format 1, one
        // channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits, then the data
        // size; the samples stay zero because allocate zero-fills, so the song is silent.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        // what the device's extractor reports for it
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        return file;
    }

    @Test
    public void importedSongIsFoundByNameAndReturned() throws IOException {
        // LocalData and the screens of earlier tests outlive them in this JVM: let their last replies land, then start
        // signed out and asked for consent
        long settled = System.currentTimeMillis() + 1000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        LocalData.get().clear();
        LocalData.get().saveProtocolSettings(0);
        MainActivity main = AppSession.signedInHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        importedSong("海边的歌.wav");
        importedSong("山歌.wav");

        main.findViewById(R.id.videoTextLayout).performClick();
        AppSession.idle(200);
        // Each getLatestDialog returns the newest dialog, so the idle after each tap lets that tap
        // open its dialog before the next lookup.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_video).performClick();
        AppSession.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.pictureEdit).performClick();
        AppSession.idle(200);
        MusicLocalActivity local = AppSession.next(main);

        ListView list = local.findViewById(R.id.listView);
        // Songs load asynchronously; a count of two means both imports were found.
        AppSession.waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) local.findViewById(R.id.searchEdit)).setText("海边");
        // Waiting for one laid-out child as well makes getChildAt(0) below a real row.
        AppSession.waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("海边的歌.wav", ((Music) list.getAdapter().getItem(0)).getName());

        list.getChildAt(0).findViewById(R.id.btn_action).performClick();
        AppSession.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(local::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
        Music picked = (Music) shadowOf(local).getResultIntent().getSerializableExtra("music");
        // More than 44 bytes means the returned path holds song data, not just a header.
        assertTrue(new File(picked.getPath()).length() > 44);
    }
}
