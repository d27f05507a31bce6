package com.dalmeren.dissolvekge;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.dissolvekge.entity.TempBean;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.dalmeren.util.DpUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DissolveEditActivityTest {
    /** 溶图 (started directly: nothing in the app opens it): two clips in the grid pad → 保存 → the trim screen. */
    @Test
    public void composesDissolveVideo() {
        FragmentActivity main = ToolFlow.home();
        TempBean clips = new TempBean();
        clips.avs = new ArrayList<>();
        int[] red = new int[50]; // 2 s: a shorter clip gives the frame strip no steps, and it polls without pause
        int[] blue = new int[75];
        Arrays.fill(red, 0xFFFF0000);
        Arrays.fill(blue, 0xFF0000FF);
        for (String path : new String[]{ToolFlow.video("a.mp4", red).getPath(), ToolFlow.video("b.mp4", blue).getPath()}) {
            AV av = new AV();
            av.setVideoPath(path);
            clips.avs.add(av);
        }
        main.startActivity(new Intent(main, DissolveEditActivity.class).putExtra(DissolveEditActivity.class.getSimpleName(), clips));
        DissolveEditActivity edit = AppSession.next(main);
        DrawPadView pad = edit.findViewById(R.id.drawpadview_player);
        AppSession.waitFor(pad::isRunning); // once both clips are prepared
        ImageButton play = edit.findViewById(R.id.playImage);
        // in order: the first clip, then the second, then the pad pauses
        AppSession.waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.edit_off_ico);
        edit.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent trim = shadowOf(edit).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("直接编辑", trim.getStringExtra("title"));
        // what the pad recorded while the clips played one after another (2 s + 3 s), the view less 120dp wide
        MediaInfo out = new MediaInfo(trim.getStringExtra("video_path"));
        assertTrue(out.prepare());
        assertEquals(pad.getWidth() - DpUtil.dp2px(edit, 120), out.getWidth());
        assertEquals(pad.getHeight(), out.getHeight());
        assertEquals(5f, out.vDuration, 0.2f);
    }

    /** Pause and play again before the clips are prepared: the preview still starts once they are. */
    @Test
    public void playTappedTwiceBeforeClipsArePrepared() {
        FragmentActivity main = ToolFlow.home();
        TempBean clips = new TempBean();
        clips.avs = new ArrayList<>();
        int[] red = new int[50]; // 2 s, as above
        Arrays.fill(red, 0xFFFF0000);
        AV av = new AV();
        av.setVideoPath(ToolFlow.video("a.mp4", red).getPath());
        clips.avs.add(av);
        main.startActivity(new Intent(main, DissolveEditActivity.class).putExtra(DissolveEditActivity.class.getSimpleName(), clips));
        DissolveEditActivity edit = AppSession.next(main);
        edit.findViewById(R.id.playImage).performClick();
        edit.findViewById(R.id.playImage).performClick();
        DrawPadView pad = edit.findViewById(R.id.drawpadview_player);
        AppSession.waitFor(pad::isRunning);
    }

    /** Leaving the screen at once: the players due 200 ms later are not made for the closed screen. */
    @Test
    public void closedAtOnceMakesNoPlayers() {
        FragmentActivity main = ToolFlow.home();
        TempBean clips = new TempBean();
        clips.avs = new ArrayList<>();
        AV av = new AV();
        av.setVideoPath(ToolFlow.video("a.mp4", 0xFFFF0000, 0xFF0000FF).getPath());
        clips.avs.add(av);
        Intent intent = new Intent(main, DissolveEditActivity.class).putExtra(DissolveEditActivity.class.getSimpleName(), clips);
        Robolectric.buildActivity(DissolveEditActivity.class, intent).setup().pause().stop().destroy();
        AppSession.idle(2000);
    }
}
