package com.dalmeren.text;

import android.media.MediaRecorder;
import android.view.View;

import com.daldazo.video.AppSession;
import com.dalmeren.text.util.MediaPlayerUtils;
import com.dalmeren.text.util.RecordUtil;
import com.dalmeren.text.view.RecordView;
import com.dalmeren.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextRecordActivityTest.Microphone.class)
public class TextRecordActivityTest {
    /** The device's microphone and encoder, which Robolectric's MediaRecorder lacks: a level of 1000, and each started recording is the next take as a WAV file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final Queue<byte[]> takes = new ConcurrentLinkedQueue<>();

        @Implementation
        protected int getMaxAmplitude() {
            return 1000;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(takes.remove());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Started by nothing, so started directly: a take, played back, a second take in a new file, 下一步 → both joined in one WAV. */
    @Test
    public void takesAreJoinedIntoOneWav() throws Exception {
        byte[] first = wav(4000, 20);
        byte[] second = wav(2000, 8);
        Microphone.takes.add(first);
        Microphone.takes.add(second);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Voice.home();
        TextRecordActivity record = Robolectric.buildActivity(TextRecordActivity.class).setup().get();
        View button = record.findViewById(R.id.imageView3);
        View left = record.findViewById(R.id.imageView4);
        RecordView wave = record.findViewById(R.id.text_record_voice);

        take(button, wave); // count-down, then the first take
        Voice.tap(wave);
        AppSession.idle(100); // playing: the menus hide
        AppSession.waitFor(() -> MediaPlayerUtils.isCompleted() && left.getVisibility() == View.VISIBLE);
        take(button, wave); // played to the end: a new take in a new file
        record.findViewById(R.id.imageView5).performClick(); // 下一步

        assertEquals(2, RecordUtil.getRecordFiles().size());
        byte[] joined = Files.readAllBytes(new File(RecordUtil.getResultFilePath()).toPath());
        assertEquals(44 + 4000 + 2000, joined.length);
        ByteBuffer header = ByteBuffer.wrap(joined).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(36 + 6000, header.getInt(4));
        assertEquals(6000, header.getInt(40));
        assertArrayEquals(Arrays.copyOfRange(first, 44, first.length), Arrays.copyOfRange(joined, 44, 4044));
        assertArrayEquals(Arrays.copyOfRange(second, 44, second.length), Arrays.copyOfRange(joined, 4044, 6044));
    }

    /** Two takes played, paused in the second, deleted; one new take then plays from its start. */
    @Test
    public void newTakeAfterDeletePlaysFromItsStart() throws Exception {
        for (int i = 0; i < 3; i++) {
            Microphone.takes.add(wav(2000, 8));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Voice.home();
        TextRecordActivity record = Robolectric.buildActivity(TextRecordActivity.class).setup().get();
        View button = record.findViewById(R.id.imageView3);
        View left = record.findViewById(R.id.imageView4);
        RecordView wave = record.findViewById(R.id.text_record_voice);
        Field playIndex = TextRecordActivity.class.getDeclaredField("playIndex");
        playIndex.setAccessible(true);

        take(button, wave); // the first take
        Voice.tap(wave); // play it to the end
        AppSession.idle(100);
        AppSession.waitFor(() -> MediaPlayerUtils.isCompleted() && left.getVisibility() == View.VISIBLE);
        take(button, wave); // the second take, in a new file
        Voice.tap(wave); // play both
        AppSession.waitFor(() -> { // the second is playing
            try {
                return playIndex.getInt(record) == 1 && !MediaPlayerUtils.isCompleted();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Voice.tap(wave); // pause
        AppSession.idle(100);
        left.performClick(); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_confirm).performClick();
        AppSession.idle(100);
        take(button, wave); // one new take
        Voice.tap(wave); // play it

        AppSession.idle(100);
        AppSession.waitFor(() -> MediaPlayerUtils.isCompleted() && left.getVisibility() == View.VISIBLE);
        assertEquals(1, RecordUtil.getRecordFiles().size());
    }

    /** A take, then back and 放弃: once the screen is destroyed, its recording thread ends too. */
    @Test
    public void recordingThreadEndsWithTheScreen() throws Exception {
        Microphone.takes.add(wav(2000, 8));
        Voice.home();
        ActivityController<TextRecordActivity> screen = Robolectric.buildActivity(TextRecordActivity.class).setup();
        TextRecordActivity record = screen.get();
        take(record.findViewById(R.id.imageView3), record.findViewById(R.id.text_record_voice));
        Field field = TextRecordActivity.class.getDeclaredField("recordThread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(record);

        record.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_confirm).performClick(); // 放弃
        screen.pause().stop().destroy();
        AppSession.waitFor(() -> !thread.isAlive());
    }

    /** The recorder's list of takes is shared by all screens: each test starts with none. */
    @After
    public void recordingsGone() {
        RecordUtil.deleteRecordFiles();
    }

    /** Record (after a count-down the first time) until the recorder runs and the wave shows; then pause. */
    private static void take(View button, RecordView wave) throws Exception {
        button.performClick();
        Field recording = RecordUtil.class.getDeclaredField("isRecording");
        recording.setAccessible(true);
        AppSession.waitFor(() -> {
            try {
                return recording.getBoolean(null) && !wave.isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        button.performClick();
        AppSession.idle(100);
    }

    /** 8 kHz 16-bit mono WAV of a square tone with the given half period in samples. */
    private static byte[] wav(int dataBytes, int halfPeriod) {
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataBytes);
        for (int i = 0; i < dataBytes / 2; i++) {
            b.putShort((short) (i / halfPeriod % 2 == 0 ? 3000 : -3000));
        }
        return b.array();
    }
}
