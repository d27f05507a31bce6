package com.dalmeren.handdraw;

import com.daldazo.video.AppSession;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33 手绘成片: Home tile, typed text spoken and recognised into subtitles, the hand-drawn video exported over the voice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawActivityTest {
    @Test
    public void spokenTextBecomesHandDrawnVideo() {
        HandDrawActivity editor = HandDrawFlow.open("今天天气很好，我们一起去公园散步，看看美丽的花朵和绿色的树木。");
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        assertEquals(5, av.getType());
        assertTrue(av.getSubtitles().size() > 0);

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        assertEquals(av.getDuration() / 1000f, video.vDuration, 0.2f);
    }
}
