/*
 * Runs the 视频变声 screen under Robolectric from the home tool grid. One test picks a video, hands
 * back a song as the music picker would and saves. It checks that the composed video is as long as
 * the picked one. The other test deletes the chosen song before saving and expects the failure
 * toast. Both tests need the music chosen and its view visible before anything acts on it.
 */
package com.dalmeren.dub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.music.entity.Music;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets the real bitmap and frame code run, which the generated video and
 * composition rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoChangeSoundActivityTest {
    /** Home›视频变声 → picker → chosen music, its clip dialog closed → 保存 composes a video as long as the picked one. */
    @Test
    public void composesVideoWithMusic() {
        FragmentActivity main = ToolFlow.home();
        // Five colours give five frames; at 25 frames a second that is 5 / 25 = 0.2 s of video,
        // the length checked at the end.
        File video = ToolFlow.video("dub.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF000000, 0xFFFFFFFF);
        File song = ToolFlow.wav("song.wav", ToolFlow.level(1600, 3000));
        ToolFlow.tap(main, R.id.videoDubFunc);
        ToolFlow.pick(main, video);
        VideoChangeSoundActivity dub = AppSession.next(main);
        AppSession.idle(500);
        dub.findViewById(R.id.btn_choose_music2).performClick();
        // The picker is started for a result, so the reply must be sent against this exact intent.
        Intent request = shadowOf(dub).getNextStartedActivityForResult().intent;
        // The same start is also queued in the plain started list; popping it here keeps the later
        // wait for a started activity from finding the picker instead of the preview.
        shadowOf(dub).getNextStartedActivity();
        Music music = new Music();
        music.setId("1"); // as the picker hands it back: a song without an id has no path
        music.setPath(song.getPath());
        shadowOf(dub).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("music", music));
        // 点击编辑 opens the clip dialog, which stops the preview; closing it starts the preview again
        View chosen = dub.findViewById(R.id.choose_music_finishview);
        // Waits for the chosen-music view to appear, since the result is handled asynchronously
        // and record_show_time is inside that view.
        AppSession.waitFor(() -> chosen.getVisibility() == View.VISIBLE);
        chosen.findViewById(R.id.record_show_time).performClick();
        Dialog clip = AppSession.dialogWith(R.id.clip_music_use_btn);
        ImageButton play = dub.findViewById(R.id.playImage);
        // While the clip dialog is open the preview is stopped, which the play button shows with
        // edit_off_ico.
        assertEquals(R.drawable.edit_off_ico, shadowOf(play.getDrawable()).getCreatedFromResId());
        clip.cancel();
        // After the dialog is cancelled the preview restarts; edit_on_ico on the play button is
        // the sign of that.
        AppSession.waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.edit_on_ico);
        dub.findViewById(R.id.rightText).performClick();
        // The composition runs off the main thread; waiting for a started activity is how the end
        // of the work is detected.
        AppSession.waitFor(() -> shadowOf(dub).peekNextStartedActivity() != null);
        Intent preview = shadowOf(dub).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertTrue(out.prepare());
        // 5 / 25 = 0.2 s, with 0.05 s slack.
        assertEquals(5 / 25f, out.vDuration, 0.05f);
    }

    /** The chosen song is deleted from the phone before 保存: composing ends with its failure toast, not an endless progress dialog. */
    @Test
    public void composeFailsWhenChosenSongIsGone() {
        FragmentActivity main = ToolFlow.home();
        ToolFlow.tap(main, R.id.videoDubFunc);
        // Three frames are enough here, since the compose step must fail before any output is
        // checked.
        ToolFlow.pick(main, ToolFlow.video("dub.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF));
        VideoChangeSoundActivity dub = AppSession.next(main);
        AppSession.idle(500);
        dub.findViewById(R.id.btn_choose_music2).performClick();
        Intent request = shadowOf(dub).getNextStartedActivityForResult().intent;
        shadowOf(dub).getNextStartedActivity();
        File song = ToolFlow.wav("gone.wav", ToolFlow.level(1600, 3000));
        Music music = new Music();
        music.setId("1");
        music.setPath(song.getPath());
        shadowOf(dub).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("music", music));
        AppSession.waitFor(() -> dub.findViewById(R.id.choose_music_finishview).getVisibility() == View.VISIBLE);
        // The song is removed only after the screen accepted it, so the failure comes at compose
        // time and not at selection.
        assertTrue(song.delete());
        dub.findViewById(R.id.rightText).performClick();
        // The toast text is the only signal of failure waited on; if composing hangs, this wait
        // does not succeed.
        AppSession.waitFor(() -> "视频合成失败，请重试~".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the screen finish its pending work so no progress dialog or task is left running.
        AppSession.settled(dub);
    }
}
