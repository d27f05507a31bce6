package com.dalmeren.rongtuk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongtuKgeActivityTest {
    /** Job 55: Home›溶图K歌 → 视频 → picker → trim → 完成 → 保存 composes a video as long as the picked one. */
    @Test
    public void composesBlendedVideo() {
        FragmentActivity main = ToolFlow.home();
        File video = ToolFlow.video("kge.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF);
        ToolFlow.tap(main, R.id.rongtuKgeFunc);
        RongtuKgeActivity rongtu = AppSession.next(main);
        rongtu.findViewById(R.id.video_button).performClick();
        AppSession.idle(300);
        ToolFlow.pick(rongtu, video);
        AppSession.next(rongtu).findViewById(R.id.rightText2).performClick();
        AppSession.idle(500);
        rongtu.findViewById(R.id.finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        AppSession.waitFor(() -> shadowOf(rongtu).peekNextStartedActivity() != null);
        Intent preview = shadowOf(rongtu).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertTrue(out.prepare());
        assertEquals(6 / 25f, out.vDuration, 0.05f);
    }
}
