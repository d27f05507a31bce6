/*
 * Follows the export-subtitle flow from Home with video chosen as the source. A sound-only clip is
 * picked, recognition is run from the trim screen, and the lyric screen's save button is pressed.
 * The test then reads the document folder and expects one timed text file holding the recognised
 * line.
 */
package com.dalmeren.text;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ExtractLyricActivityTest {
    /** Home›导出字幕 → video → trim screen 识别 → recognised lines → 保存 with times → DalmeRen/document/字幕_*.txt. */
    @Test
    public void recognisedLinesOfAVideoAreSavedAsTimedText() throws Exception {
        FragmentActivity main = Voice.home();
        // 8000 * 4 is 32000 samples, which is 4 s at 8000 a second.
        File video = ToolFlow.wav("hello.mp4", ToolFlow.level(8000 * 4, 3000)); // a 4 s sound track, no picture
        ToolFlow.tap(main, R.id.exportSubtitleFunc);
        // The source dialog asks where the lyric comes from, and video is chosen here.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lyric_source_video).performClick();
        ToolFlow.pick(main, video);
        Activity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText).performClick();
        // Completes recognition for the trim screen, which then opens the lyric screen.
        Voice.recognize(trim);

        ExtractLyricActivity lyric = AppSession.next(trim);
        assertNotNull(lyric);
        lyric.findViewById(R.id.rightText).performClick();
        // The dialog's submit button writes the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Only files named 字幕_ are counted, so other documents in the folder do not matter.
        File[] saved = new File(FileManager.get().getOutDocumentPath(null)).listFiles((dir, name) -> name.startsWith("字幕_"));
        // Exactly one file is expected, so a second save or a leftover file would fail the test.
        assertEquals(1, saved.length);
        // The whole file is compared: one line with a [mm:ss.cc] stamp for 0 s followed by the
        // text, and no trailing newline.
        assertEquals("[00:00.00]hello", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }
}
