package com.dalmeren.face;

import android.app.Activity;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.material.MaterialData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ServerConfig;
import com.dalmeren.ui.R;
import com.google.gson.Gson;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43 (started by nothing, so started directly): a face picture cropped and sent; the fused video reaches the save screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFusionActivityTest {
    @Test
    public void facePictureGivesFusedVideo() throws Exception {
        MainActivity main = Flow.home();
        MaterialData face = new Gson().fromJson("{\"id\":25,\"title\":\"热门 1\",\"url\":\"" + ServerConfig.server()
                + "/files/video/607d8b-64x64.mp4\"}", MaterialData.class);
        FaceFusionActivity.start3(main, face);
        FaceFusionActivity fusion = AppSession.next(main);

        fusion.findViewById(R.id.select_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_local).performClick();
        Flow.pick(fusion, Flow.png("face.png", 200, 200, Color.YELLOW));
        Activity crop = AppSession.next(fusion);
        crop.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(crop::isFinishing);
        Flow.returnTo(fusion, crop);

        fusion.findViewById(R.id.make).performClick();
        VideoPreviewActivity preview = Flow.preview(fusion);
        assertEquals(16, preview.getIntent().getIntExtra("type", 0));
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
    }
}
