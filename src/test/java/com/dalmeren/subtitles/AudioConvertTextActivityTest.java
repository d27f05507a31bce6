/*
 * Checks the free-recognition limit of 导出字幕 for a non-VIP. Five runs each go home tile → video
 * source → pick → trim screen's 识别. Each run must find the experience quota still open, end with
 * RESULT_OK and lead on to ExtractLyricActivity, after which the quota is closed. The sixth run
 * does not complete the recognition: it takes the pending for-result request and builds
 * AudioConvertTextActivity from it, which shows the paywall dialog. Tapping 购买会员 on that dialog
 * must start PayActivity from main and finish the recognition screen.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.PayActivity;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.text.ExtractLyricActivity;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioConvertTextActivityTest {
    /** Home›导出字幕 → a video → the trim screen's 识别; returns the trim screen once it has started the recognition. */
    private static Activity recognizeFromHome(FragmentActivity main, int run) {
        // Called at the start of every run, before the tile is tapped.
        Voice.drain(main);
        // The run number in the file name gives each run its own file.
        File video = ToolFlow.wav("speech" + run + ".mp4", ToolFlow.level(8000 * 3, 2000));
        ToolFlow.tap(main, R.id.exportSubtitleFunc);
        // The dialog opened by the tile offers a source, and the video source is chosen here.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lyric_source_video).performClick();
        ToolFlow.pick(main, video);
        Activity trim = AppSession.next(main);
        trim.findViewById(R.id.rightText).performClick();
        return trim;
    }

    /** A non-VIP's recognitions are counted; each of the 5 free ones returns the words, the 6th meets the paywall. */
    @Test
    public void fiveFreeRecognitionsThenTheTrialDialog() {
        FragmentActivity main = Voice.home();
        for (int run = 1; run <= 5; run++) {
            // Checked before each run, so a quota that closes too early fails on the run where it
            // happens.
            assertTrue(LimitConfig.getInstance().hasExperienceQuota("textTranslate"));
            Activity trim = recognizeFromHome(main, run);
            AudioConvertTextActivity convert = Voice.recognize(trim);
            assertEquals(Activity.RESULT_OK, shadowOf(convert).getResultCode());
            Intent lyric = shadowOf(trim).getNextStartedActivity();
            assertEquals(ExtractLyricActivity.class.getName(), lyric.getComponent().getClassName());
        }
        // After exactly five counted runs the quota is closed.
        assertFalse(LimitConfig.getInstance().hasExperienceQuota("textTranslate"));

        // Voice.recognition hands back the pending recognition request instead of carrying it out.
        ShadowActivity.IntentForResult request = Voice.recognition(recognizeFromHome(main, 6));
        // Building the activity from that request runs its start-up, which is where the paywall
        // dialog appears.
        AudioConvertTextActivity convert = Robolectric.buildActivity(AudioConvertTextActivity.class, request.intent).setup().get();
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) paywall.findViewById(R.id.content)).getText().toString().contains("5次免费试用已用完"));
        paywall.findViewById(R.id.submit).performClick(); // 购买会员
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && PayActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Choosing to buy also closes the recognition screen.
        assertTrue(convert.isFinishing());
    }
}
