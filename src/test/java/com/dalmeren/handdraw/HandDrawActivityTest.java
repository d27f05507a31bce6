package com.dalmeren.handdraw;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.daldazo.video.AppSession;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.subviews.HorizontalTimeLineView;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.handdraw.HandDrawInfo;
import com.valnero.animation.widget.handdraw.KeyFrameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 手绘成片: Home tile, typed text spoken and recognised into subtitles, the hand-drawn video exported over the voice. */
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

    @Test
    public void selectedTextTakesAKeyFrame() {
        HandDrawActivity editor = HandDrawFlow.open("今天天气很好，我们一起去公园散步。");
        assertEquals(1, textWithAKeyFrame(editor).getKeyFrameDatas().size());
    }

    /** Adds the text 公园, selects it, and adds a key frame from 关键帧's panel; returns the text. */
    private static HandDrawInfo textWithAKeyFrame(HandDrawActivity editor) {
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        // the scenes are made from the subtitles once the voice is loaded in the player
        AppSession.waitFor(() -> av.getSceneInfoList() != null && !av.getSceneInfoList().isEmpty());
        HandDrawFlow.addText(editor, "公园");
        AppSession.waitFor(() -> av.getHandDrawInfoList() != null && av.getHandDrawInfoList().size() == 1);
        HandDrawInfo text = av.getHandDrawInfoList().values().iterator().next();

        // a tap on the text's centre selects it once the preview holds it, then 关键帧 opens its key frame panel
        View canvas = editor.findViewById(R.id.shou_hui_view);
        float x = text.getCenterX() * canvas.getWidth() / 600f;
        float y = text.getCenterY() * canvas.getWidth() / 600f;
        AppSession.waitFor(() -> {
            long now = SystemClock.uptimeMillis();
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            editor.findViewById(R.id.key_frame_btn).performClick();
            return editor.findViewById(R.id.add_key_frame_btn) != null;
        });
        editor.findViewById(R.id.add_key_frame_btn).performClick();
        return text;
    }

    @Test
    public void tooLongTurnCountKeepsTheKeyFrameDialogOpen() {
        HandDrawActivity editor = HandDrawFlow.open("今天天气很好，我们一起去公园散步。");
        KeyFrameData frame = textWithAKeyFrame(editor).getKeyFrameDatas().get(0);
        HorizontalTimeLineView line = editor.findViewById(R.id.line_view);
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888))); // places it on the ruler
        // a tap on its icon, which hangs below the ruler's line (y 100 to 150), selects it
        long now = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                line.getLinePadding() + line.getAdjustWidth() * frame.getPercent(), 125, 0));
        editor.findViewById(R.id.set_button).performClick();

        // 11 digits do not fit an int: the dialog stays open for a fix
        Dialog modify = ShadowDialog.getLatestDialog();
        ((EditText) modify.findViewById(R.id.round)).setText("99999999999");
        modify.findViewById(R.id.submit).performClick();
        assertTrue(modify.isShowing());
    }

    /** 背景: a colour for the selected first scene is in the exported video from its first frame, at 0 s. */
    @Test
    public void sceneColourIsInTheFirstFrame() {
        HandDrawActivity editor = HandDrawFlow.open("今天天气很好，我们一起去公园散步。");
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        AppSession.waitFor(() -> av.getSceneInfoList() != null && !av.getSceneInfoList().isEmpty());
        editor.findViewById(R.id.menuSetBackground).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_scene_bg).performClick();
        View menu = editor.findViewById(R.id.menuLayout);
        AppSession.waitFor(() -> menu.findViewById(R.id.gridView) != null);
        GridView colours = menu.findViewById(R.id.gridView);
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2); // #EF262B

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        int colour = MediaInfo.frameAt(preview.getIntent().getStringExtra("path"), 0).getPixel(1, 1);
        assertEquals(0xEF, Color.red(colour), 8);
        assertEquals(0x26, Color.green(colour), 8);
        assertEquals(0x2B, Color.blue(colour), 8);
    }
}
