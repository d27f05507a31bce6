package com.dalmeren.subtitles;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.videoedit.ConcatLayersThmbnailContainer;
import com.dalmeren.videoedit.TimeAdjustableLayer;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 图文成片: Home tile, 图片 in the type dialog, a picture picked, export, save, and the draft kept on saving; a second picture through 画中画. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LansoEditActivityTest {
    @Test
    public void pictureIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("flower.png", 90, 160, Color.rgb(200, 40, 120));
        LansoEditActivity editor = open(picture);
        AppSession.waitFor(() -> LocalData.get().getCacheAV() != null); // the picture imported, its draft snapshot cached by a worker thread

        VideoPreviewActivity preview = export(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(exported.filePath, 0), Color.rgb(200, 40, 120)));

        File saved = CaptionVideo.save(preview, "tuwen");
        assertTrue(saved.length() > 0);
        assertEquals(10, LocalData.get().getDraftList().get(0).getType());
    }

    /** 画中画: a second picture goes through its crop dialog onto the first and is in the exported video. */
    @Test
    public void pictureInPictureIsCroppedAndExported() throws Exception {
        File first = CaptionVideo.png("flower.png", 90, 160, Color.rgb(200, 40, 120));
        File second = CaptionVideo.png("leaf.png", 60, 60, Color.rgb(30, 160, 60));
        LansoEditActivity editor = open(first);
        TextView total = editor.findViewById(R.id.tv_time_total);
        AppSession.waitFor(() -> total.length() > 0); // the first picture is in

        editor.findViewById(R.id.huaZhongHua).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.type_pic).performClick();
        CaptionVideo.pick(editor, second);
        AppSession.dialogWith(R.id.crop_view).findViewById(R.id.confirm_btn).performClick();

        VideoPreviewActivity preview = export(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(exported.filePath, 1_000_000), Color.rgb(30, 160, 60)));
    }

    /** 视频 in the type dialog: the video's left handle in the strip, dragged 50 px right, cuts 0.5 s off its start and keeps its end. */
    @Test
    public void videoLeftHandleTrimsTheStart() throws Exception {
        File video = CaptionVideo.video("clip.mp4", 100);
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.tuwenVideoLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.type_video).performClick();
        CaptionVideo.pick(main, video);
        LansoEditActivity editor = AppSession.next(main);
        TextView total = editor.findViewById(R.id.tv_time_total);
        AppSession.waitFor(() -> total.length() > 0); // the video is in

        ConcatLayersThmbnailContainer strip = editor.findViewById(R.id.concat_layers_thumbnails_view);
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        float start = at[0] + ScreenUtils.getScreenWidth(editor) / 2f, y = at[1] + strip.getHeight() / 2f;
        touch(editor, MotionEvent.ACTION_DOWN, start + 100, y); // selects the video
        touch(editor, MotionEvent.ACTION_UP, start + 100, y);
        TimeAdjustableLayer layer = strip.getSelectedLayer();
        long end = layer.getCutEndUs();
        CaptionVideo.render(strip); // the handles are placed as it draws

        float handle = start - 5;
        touch(editor, MotionEvent.ACTION_DOWN, handle, y);
        touch(editor, MotionEvent.ACTION_MOVE, handle + 50, y);
        touch(editor, MotionEvent.ACTION_UP, handle + 50, y);
        assertEquals(500_000, layer.getCutStartUs());
        assertEquals(end, layer.getCutEndUs());
    }

    private static void touch(LansoEditActivity editor, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View window = editor.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        AppSession.idle(50);
    }

    /** Home›图文成片, 图片 in the type dialog, the picture picked: the editor. */
    private static LansoEditActivity open(File picture) {
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.tuwenVideoLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.type_pic).performClick();
        CaptionVideo.pick(main, picture);
        return AppSession.next(main);
    }

    /** 保存, then 保存 in the export dialog: the save screen. */
    private static VideoPreviewActivity export(LansoEditActivity editor) {
        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        return AppSession.preview(editor);
    }
}
