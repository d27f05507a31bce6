package com.dalmeren.handdraw;

import android.app.Activity;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Job 33 手绘成片: Home tile, typed text spoken and recognised into subtitles, the hand-drawn video exported over the voice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawActivityTest {
    @Test
    public void spokenTextBecomesHandDrawnVideo() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.handrawVideoFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_music).performClick();
        Activity voice = AppSession.next(main);
        ((EditText) voice.findViewById(R.id.text_change_voice_et)).setText("今天天气很好");
        voice.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(() -> shadowOf(voice).peekNextStartedActivity() != null);
        Activity recognize = AppSession.next(voice);
        AppSession.waitFor(recognize::isFinishing);
        Flow.returnTo(voice, recognize);
        HandDrawActivity editor = AppSession.next(voice);
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        assertEquals(5, av.getType());
        assertTrue(av.getSubtitles().size() > 0);
        AppSession.idle(1000);

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = Flow.preview(editor);
        MediaInfo video = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(video.prepare());
        assertEquals(av.getDuration() / 1000f, video.vDuration, 0.2f);
    }
}
