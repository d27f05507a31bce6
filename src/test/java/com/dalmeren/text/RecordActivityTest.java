package com.dalmeren.text;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.text.util.MediaPlayerUtils;
import com.dalmeren.text.view.RecordView;
import com.dalmeren.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private static final int TAKE = 16000 * 2 * 4; // 4 s of 16 kHz 16-bit mono, what the microphone gives here

    @After
    public void microphoneBack() {
        ShadowAudioRecord.clearSource();
    }

    /** Home›文字成片 → 录音: 4 s of microphone sound → recording → 下一步 → recognised → the text-video editor gets that voice. */
    @Test
    public void recordedVoiceIsRecognisedAndHandedToTheEditor() throws Exception {
        AtomicInteger given = microphone();
        RecordActivity record = recordScreen();
        List<?> recorded = recordedFiles(record);
        take(record, given, () -> !recorded.isEmpty()); // the recorder's thread writes it, then hands it to the screen
        assertVoiceOfOneTakeReachesTheEditor(record);
    }

    /** A take deleted with 删除 is not joined to the next one: 下一步 hands on only the new 4 s. */
    @Test
    public void deletedTakeIsNotJoinedToTheNextOne() throws Exception {
        AtomicInteger given = microphone();
        RecordActivity record = recordScreen();
        List<?> recorded = recordedFiles(record);
        take(record, given, () -> !recorded.isEmpty());
        Object deleted = recorded.get(0);
        record.findViewById(R.id.imageView4).performClick(); // 删除
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_confirm).performClick();
        AppSession.idle(100);

        given.set(0); // the microphone gives another 4 s
        take(record, given, () -> recorded.stream().anyMatch(path -> !deleted.equals(path)));
        assertVoiceOfOneTakeReachesTheEditor(record);
    }

    /** The take's playback, paused and played on, runs to its end, and then 继续 records on. */
    @Test
    public void playbackPausedAndPlayedOnEndsAndRecordingGoesOn() throws Exception {
        AtomicInteger given = microphone();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        RecordActivity record = recordScreen();
        List<?> recorded = recordedFiles(record);
        take(record, given, () -> !recorded.isEmpty());
        RecordView wave = record.findViewById(R.id.text_record_voice);
        Voice.tap(wave); // play
        AppSession.idle(1000);
        Voice.tap(wave); // pause
        AppSession.idle(1000);
        Voice.tap(wave); // play on
        AppSession.waitFor(MediaPlayerUtils::isCompleted);
        AppSession.idle(100);

        given.set(0); // the microphone gives another 4 s
        record.findViewById(R.id.imageView3).performClick(); // 继续
        assertEquals(View.GONE, record.findViewById(R.id.imageView5).getVisibility()); // recording: the side actions hide
        AppSession.waitFor(() -> given.get() == TAKE);
    }

    /** Back and 放弃 while the take plays: once the screen is destroyed, its playback's thread is free again. */
    @Test
    public void playbackEndsWhenTheScreenIsLeftWhilePlaying() throws Exception {
        AtomicInteger given = microphone();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        FragmentActivity main = Voice.home();
        ToolFlow.tap(main, R.id.videoTextLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_record).performClick();
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecordActivity record = screen.get();
        List<?> recorded = recordedFiles(record);
        take(record, given, () -> !recorded.isEmpty());
        Voice.tap(record.findViewById(R.id.text_record_voice)); // play
        AppSession.waitFor(() -> playing() != null);
        Thread playback = playing();
        AppSession.idle(1000);

        record.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_confirm).performClick(); // 放弃
        screen.pause().stop().destroy();
        AppSession.waitFor(() -> Arrays.stream(playback.getStackTrace()).noneMatch(RecordActivityTest::inPlay));
    }

    /** The thread now in MediaPlayerUtils.play's progress loop (waiting between reports), or null. */
    private static Thread playing() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(RecordActivityTest::inPlay)
                        && Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("sleep")))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private static boolean inPlay(StackTraceElement frame) {
        return frame.getClassName().equals(MediaPlayerUtils.class.getName()) && frame.getMethodName().equals("play");
    }

    /** A microphone that gives one take of sound, a square tone, and then nothing until given is set back to 0. */
    private static AtomicInteger microphone() {
        AtomicInteger given = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, TAKE - given.get()) & ~1;
                for (int i = 0; i < n; i += 2) {
                    data[offset + i + 1] = (byte) (((given.get() + i) / 40 % 2) * 60); // a square tone
                }
                given.addAndGet(n);
                if (n == 0) {
                    Thread.yield();
                }
                return n;
            }
        });
        return given;
    }

    /** The recording screen, reached from Home›文字成片 › 录音. */
    private static RecordActivity recordScreen() {
        FragmentActivity main = Voice.home();
        ToolFlow.tap(main, R.id.videoTextLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_record).performClick();
        return AppSession.next(main);
    }

    private static List<?> recordedFiles(RecordActivity record) throws Exception {
        Field files = RecordActivity.class.getDeclaredField("filePaths");
        files.setAccessible(true);
        return (List<?>) files.get(record);
    }

    /** One take: record, count-down, the microphone's 4 s, pause; then waits until written is true. */
    private static void take(RecordActivity record, AtomicInteger given, BooleanSupplier written) {
        record.findViewById(R.id.imageView3).performClick(); // record: count-down, then the microphone runs
        AppSession.idle(2500);
        AppSession.waitFor(() -> given.get() == TAKE);
        AppSession.idle(4000);
        record.findViewById(R.id.imageView3).performClick(); // pause: the recording is written
        AppSession.waitFor(written);
    }

    /** 下一步, recognition, and the editor's voice: the 4 s of one take, as WAV. */
    private static void assertVoiceOfOneTakeReachesTheEditor(RecordActivity record) {
        record.findViewById(R.id.imageView5).performClick(); // 下一步
        Voice.recognize(record);

        Intent editor = shadowOf(record).getNextStartedActivity();
        AV av = (AV) editor.getSerializableExtra("av");
        assertEquals(4000, av.getDuration());
        assertEquals(1, av.getSubtitles().size());
        assertEquals(0, av.getSubtitles().get(0).getStartTimeMs());
        assertEquals(128044, new File(av.getAudioPath()).length()); // the 4 s the microphone gave, as WAV
    }
}
