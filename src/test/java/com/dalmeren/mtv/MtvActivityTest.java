package com.dalmeren.mtv;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MtvActivityTest {
    /** What the screen hands on when the video is composed (its host opens the save screen with it). */
    public static class Composed {
        MessageEvent event;

        @Subscribe
        public void on(MessageEvent event) {
            if (event.getCode() == MessageEvent.SYNTHESIS_COMPLETED) {
                this.event = event;
            }
        }
    }

    /** MTV (started directly: nothing in the app opens it): 视频 → picker → trim → 完成 composes a video as long as the picked one. */
    @Test
    public void composesMtvVideo() {
        FragmentActivity main = ToolFlow.home();
        File video = ToolFlow.video("mtv.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF);
        MtvActivity.start(main);
        MtvActivity mtv = AppSession.next(main);
        mtv.findViewById(R.id.video_button).performClick();
        AppSession.idle(300);
        ToolFlow.pick(mtv, video);
        VideoTrimActivity trim = AppSession.next(mtv);
        trim.findViewById(R.id.rightText2).performClick(); // 下一步: the whole video
        AppSession.waitFor(trim::isFinishing);
        Composed composed = new Composed();
        EventBus.getDefault().register(composed);
        mtv.findViewById(R.id.finish).performClick();
        AppSession.waitFor(() -> composed.event != null);
        EventBus.getDefault().unregister(composed);
        assertEquals(6, composed.event.getData().getInt("type"));
        MediaInfo out = new MediaInfo(composed.event.getData().getString("path"));
        assertTrue(out.prepare());
        assertEquals(6 / 25f, out.vDuration, 0.05f);
    }
}
