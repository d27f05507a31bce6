/*
 * Tests the text-to-speech screen reached from Home, saving the same text twice. As a non-VIP,
 * saving only leads to the pay screen. The user is then marked as paid, a voice is picked from the
 * list, and saving again asks for a name. The test waits for the finished-work dialog and then
 * checks that the named file under the music folder holds more than 1 s of audio. Waits on
 * background threads go through AppSession.waitFor and AppSession.settled rather than fixed
 * sleeps.
 */
package com.dalmeren.text;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.PayActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextChangeVoiceActivityTest {
    /** Home›文字转语音, typed text → 保存: a non-VIP meets the paywall; a VIP gets DalmeRen/music/<name>.mp3 spoken in the chosen voice. */
    @Test
    public void typedTextIsSpokenIntoTheMusicFolderForVipOnly() {
        FragmentActivity main = Voice.home();
        ToolFlow.tap(main, R.id.audioTextTransFunc);
        TextChangeVoiceActivity voice = AppSession.next(main);
        ((EditText) voice.findViewById(R.id.text_change_voice_et)).setText("hello world, this is a test");

        // First save, still as a non-VIP user.
        voice.findViewById(R.id.rightText).performClick();
        // peekNextStartedActivity leaves the intent queued, so the condition can be polled
        // repeatedly until the pay screen appears.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && PayActivity.class.getName().equals(next.getComponent().getClassName());
        });

        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_PAY); // paid, in this test only
        RecyclerView voices = voice.findViewById(R.id.text_change_rlv);
        // Item 5 is scrolled into view and laid out first; findViewHolderForAdapterPosition gives
        // null for an item that has no bound view.
        voices.scrollToPosition(5);
        AppSession.idle(100);
        voices.findViewHolderForAdapterPosition(5).itemView.performClick(); // 标准男声: the resource API's encrypted request
        AppSession.settled(voice); // its sample sentence, spoken by the server on a new thread
        // Second save, now as a VIP, opens the dialog that asks for a name.
        voice.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditTextDialog);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.content)).setText("hello");
        name.findViewById(R.id.single).performClick();
        // The expected output path is built from the name typed above plus ".mp3".
        File saved = new File(FileManager.get().getOutMusicPath("hello.mp3"));
        AppSession.waitFor(() -> AppSession.dialogWith(R.id.workText) != null); // the copy (an io thread) is done: share or 我的作品
        MediaInfo audio = new MediaInfo(saved.getPath());
        // Opening the file must succeed, and it must have an audio track longer than one second.
        assertTrue(audio.prepare());
        assertTrue(audio.isHaveAudio());
        assertTrue(audio.aDuration > 1f);
    }
}
