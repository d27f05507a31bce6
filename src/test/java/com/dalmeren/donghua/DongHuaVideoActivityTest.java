package com.dalmeren.donghua;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.fragment.HomeFragment;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 42 动画视频: the dongHua server banner, a portrait project of one scene, exported to a 5 s portrait video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DongHuaVideoActivityTest {
    @Test
    public void bannerOpensEditorThatExportsPortraitScene() {
        MainActivity main = Flow.home();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                Flow.item(f.getView().findViewById(com.daldazo.video.R.id.banner), 0).performClick();
            }
        }
        AppSession.idle(300);
        DongHuaVideoActivity editor = AppSession.next(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AppSession.idle(1000);

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        assertEquals(5f, video.vDuration, 0.2f);
        assertTrue(video.getHeight() > video.getWidth());
    }
}
