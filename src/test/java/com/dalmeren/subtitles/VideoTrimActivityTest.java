/*
 * Checks the 视频加字幕 route from Home through the trim screen's 直接编辑 button. A 50-frame clip is built
 * and its bytes are read before the flow starts. The intent the trim screen starts is then
 * inspected: the target class, the AV's type and duration, and that the video file it points to
 * matches the input byte for byte.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {
    /** Home›视频加字幕 → a video → the trim screen's 直接编辑 routes the kept video on to the subtitle editor as a new AV. */
    @Test
    public void keptVideoIsRoutedToTheSubtitleEditor() throws Exception {
        FragmentActivity main = Voice.home();
        int[] colors = new int[50]; // 2 s at the stand-in's 25 frames a second
        for (int i = 0; i < colors.length; i++) {
            // Even frames are red and odd frames are blue, so neighbouring frames differ.
            colors[i] = i % 2 == 0 ? Color.RED : Color.BLUE;
        }
        File video = ToolFlow.video("clip.mp4", colors);
        // The bytes are read before the flow starts so they can be compared with the file the
        // editor receives. Any re-encoding on the way would fail the last assertion.
        byte[] input = Files.readAllBytes(video.toPath());
        ToolFlow.tap(main, R.id.videoJiazimuLayout);
        ToolFlow.pick(main, video);
        Activity trim = AppSession.next(main);

        trim.findViewById(R.id.rightText2).performClick(); // 直接编辑
        // The editor's intent is read only once the trim screen is finishing, by which point it
        // has started the next screen.
        AppSession.waitFor(trim::isFinishing);
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // once only.
        Intent editor = shadowOf(trim).getNextStartedActivity();
        assertEquals(VideoSubtitleEditActivity.class.getName(), editor.getComponent().getClassName());
        AV av = (AV) editor.getSerializableExtra("av");
        assertEquals(1, av.getType());
        // 50 frames at 40 ms each give 2000 ms.
        assertEquals(2000, av.getDuration());
        assertArrayEquals(input, Files.readAllBytes(new File(av.getVideoPath()).toPath()));
    }
}
