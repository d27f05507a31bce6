/*
 * Drives RongtuKgeActivity from the home screen through ToolFlow, feeding it generated
 * solid-colour videos, and checks what its save step hands on. Each test follows the same order:
 * open the tool, pick and trim a video, optionally change a setting, press 完成 and then 保存 in the
 * dialog that follows, and wait until the activity starts its next screen. The first test reads
 * the exported path from that intent. The other two either inspect the draw pad's private state,
 * read through the reflective field helper, or decode the exported first frame.
 */
package com.dalmeren.rongtuk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.dalmeren.dissolvekge.view.ImageSettingView;
import com.dalmeren.dissolvekge.view.RongtuSettingView;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.VideoTrimActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.data.RongTu;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.RongtuKGeDrawPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RongtuKgeActivityTest {
    /** Home›溶图K歌 → 视频 → picker → trim → 完成 → 保存 composes a video as long as the picked one. */
    @Test
    public void composesBlendedVideo() {
        // Each test builds its own home screen, so no activity state is shared between them.
        FragmentActivity main = ToolFlow.home();
        // Six colours make six frames, which the duration check at the end relies on.
        File video = ToolFlow.video("kge.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF);
        ToolFlow.tap(main, R.id.rongtuKgeFunc);
        // AppSession.next returns the activity that main has just started, here the tool's editor.
        RongtuKgeActivity rongtu = AppSession.next(main);
        rongtu.findViewById(R.id.video_button).performClick();
        // Gives the picker request time to be issued before ToolFlow.pick answers it.
        AppSession.idle(300);
        ToolFlow.pick(rongtu, video);
        // The screen started from the editor after the pick is the trim screen, and rightText2
        // confirms the trim.
        AppSession.next(rongtu).findViewById(R.id.rightText2).performClick();
        AppSession.idle(500);
        rongtu.findViewById(R.id.finish).performClick();
        // Pressing 完成 opens a dialog, and its saveText button starts the export.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        // The started intent appears only once the save step has handed off, so the test polls for
        // it instead of checking right away.
        AppSession.waitFor(() -> shadowOf(rongtu).peekNextStartedActivity() != null);
        // Unlike peek, this call consumes the intent, so it is read only once.
        Intent preview = shadowOf(rongtu).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo out = new MediaInfo(preview.getStringExtra("path"));
        assertTrue(out.prepare());
        // With six frames the expected value is 6 / 25f = 0.24 s, allowed to be off by 0.05 s.
        assertEquals(6 / 25f, out.vDuration, 0.05f);
    }

    /** 溶图 → the second picture of the grid → 完成 → 保存: that picture is the blend the export puts on its video layer. */
    @Test
    public void secondBlendPictureReachesTheExport() {
        RongtuKgeActivity rongtu = openWithThreeColourVideo();
        rongtu.findViewById(R.id.rongtu_button).performClick();
        ViewGroup root = rongtu.findViewById(R.id.root_view);
        // The settings panel is a child added to root_view, so it is found by its type rather than
        // by an id.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RongtuSettingView) {
                GridView grid = root.getChildAt(i).findViewById(R.id.gridView);
                grid.performItemClick(null, 2, 2); // position 0 clears, 1 and 2 are the first two pictures
            }
        }
        RongtuKGeDrawPadView pad = rongtu.findViewById(R.id.rongtu_draw_pad_view);
        // startCompose puts mRongtu's bitmap on the video layer; mVisibleRect is set once the preview has placed the video
        AppSession.waitFor(() -> field(pad, "mRongtu") != null && field(pad, "mVisibleRect") != null);
        rongtu.findViewById(R.id.finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        AppSession.waitFor(() -> shadowOf(rongtu).peekNextStartedActivity() != null);
        // Decoded fresh from the grid's second picture, so that sameAs compares pixels rather than
        // instances.
        Bitmap picture = BitmapFactory.decodeResource(rongtu.getResources(), R.drawable.text_rongtu2_img);
        assertTrue(((RongTu) field(pad, "mRongtu")).getBitmap().sameAs(BitmapUtils.alphaInvert(picture))); // RongTu keeps it alpha-inverted
    }

    /** 视频 → 图 › 无背景 → 完成 → 保存: the export leaves out the background the preview no longer shows. */
    @Test
    public void clearedBackgroundStaysOutOfTheExport() {
        RongtuKgeActivity rongtu = openWithThreeColourVideo();
        RongtuKGeDrawPadView pad = rongtu.findViewById(R.id.rongtu_draw_pad_view);
        AppSession.waitFor(() -> field(pad, "mVisibleRect") != null); // set once the preview has placed the video
        rongtu.findViewById(R.id.img_button).performClick();
        ViewGroup root = rongtu.findViewById(R.id.root_view);
        // A one-slot array, because the lambda below needs an effectively final variable while the
        // loop assigns its value.
        RecyclerView[] list = new RecyclerView[1];
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageSettingView) {
                list[0] = root.getChildAt(i).findViewById(R.id.listView);
            }
        }
        // The list has no children until it has been laid out with its items, so its first child
        // cannot be tapped before then.
        AppSession.waitFor(() -> list[0].getChildCount() > 0);
        list[0].getChildAt(0).performClick(); // 无背景
        rongtu.findViewById(R.id.finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        AppSession.waitFor(() -> shadowOf(rongtu).peekNextStartedActivity() != null);
        Bitmap frame = MediaInfo.frameAt(shadowOf(rongtu).getNextStartedActivity().getStringExtra("path"), 0);
        // This is the top-centre pixel the export would show above the video if the background
        // were kept.
        Bitmap background = BitmapFactory.decodeResource(rongtu.getResources(), R.drawable.bg_rongtu_01);
        assertNotEquals(background.getPixel(background.getWidth() / 2, 0), frame.getPixel(frame.getWidth() / 2, 0)); // above the video
    }

    /** Home›溶图K歌 → 视频 → picker → trim → 完成, with a three-frame red, green, blue video. */
    private static RongtuKgeActivity openWithThreeColourVideo() {
        FragmentActivity main = ToolFlow.home();
        File video = ToolFlow.video("kge.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF);
        ToolFlow.tap(main, R.id.rongtuKgeFunc);
        RongtuKgeActivity rongtu = AppSession.next(main);
        rongtu.findViewById(R.id.video_button).performClick();
        // The picker is started for a result, and ToolFlow.pick can only answer once that request
        // is pending.
        AppSession.waitFor(() -> shadowOf(rongtu).peekNextStartedActivityForResult() != null);
        ToolFlow.pick(rongtu, video);
        VideoTrimActivity trim = AppSession.next(rongtu);
        trim.findViewById(R.id.rightText2).performClick();
        // The trim screen closing marks the point where the trimmed video has been returned to the
        // editor.
        AppSession.waitFor(trim::isFinishing);
        return rongtu;
    }

    /**
     * getDeclaredField looks only at RongtuKGeDrawPadView itself. A renamed or missing field
     * becomes an AssertionError that carries the cause, so the test fails instead of erroring.
     */
    private static Object field(RongtuKGeDrawPadView pad, String name) {
        try {
            Field field = RongtuKGeDrawPadView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(pad);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
