/*
 * Two tests for the moments post editor. The first waits for the server-switched
 * momentsVideoLayout tile to show, opens MomentsActivity and taps the add-picture area of
 * MomentsEditView's private drawer. It picks a 120 × 120 blue picture, exports, and checks for a
 * 10 s video whose first frame shows that blue. It then saves and checks that the newest draft has
 * type 8. The second test builds a MomentsDrawer on a MomentsInfo whose comment list is null,
 * draws it, and expects a comment area of zero height.
 */
package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.moments.MomentsDrawer;
import com.dalmeren.moments.MomentsEditView;
import com.dalmeren.moments.MomentsInfo;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 朋友圈成片: the Home tile the server switches on, a picture added to the post, export (10 s), save, draft. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsActivityTest {
    @Test
    public void postWithPictureIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("trip.png", 120, 120, Color.rgb(30, 60, 200));
        MainActivity main = CaptionVideo.home();
        // Tapping before the tile is visible would hit a view the server has not yet switched on.
        AppSession.waitFor(() -> main.findViewById(com.daldazo.video.R.id.momentsVideoLayout).getVisibility() == View.VISIBLE);
        CaptionVideo.tap(main, com.daldazo.video.R.id.momentsVideoLayout);
        MomentsActivity editor = AppSession.next(main);
        AppSession.settled(editor); // "素材导入中": the post's materials load on an io thread, then the view gets its drawer

        MomentsEditView post = editor.findViewById(R.id.edit_view);
        // Reflection reaches the private field "drawer", so renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field drawer = MomentsEditView.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        CaptionVideo.render(post);
        RectF add = ((MomentsDrawer) drawer.get(post)).addPicRect;
        // addPicRect is in the view's 600-unit space: for a view 1080 px wide the scale is 1.8, so
        // a centre at (300, 900) becomes (540, 1620) px.
        float scale = post.getWidth() / 600f;
        long now = SystemClock.uptimeMillis();
        post.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, add.centerX() * scale, add.centerY() * scale, 0));
        // DOWN then UP at the same point, 50 ms apart, forms a tap on the add area, which opens
        // the type dialog used next.
        post.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, add.centerX() * scale, add.centerY() * scale, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.type_pic).performClick();
        CaptionVideo.pick(editor, picture);
        CaptionVideo.render(post);

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        // The export must last 10 within 0.1, whatever the single picture.
        assertEquals(10f, exported.vDuration, 0.1f);
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(exported.filePath, 0), Color.rgb(30, 60, 200)));

        File saved = CaptionVideo.save(preview, "moments");
        assertTrue(saved.length() > 0);
        assertEquals(8, LocalData.get().getDraftList().get(0).getType());
    }

    /** A post whose comment list is null, as the comment code allows, is still painted. */
    @Test
    public void postWithoutCommentListIsDrawn() {
        MomentsInfo info = new MomentsInfo(RuntimeEnvironment.getApplication());
        info.setCommentInfos(null);
        MomentsDrawer drawer = new MomentsDrawer(RuntimeEnvironment.getApplication(), info);
        // The page is 600 px wide to match the drawer's unit space, and its height comes from
        // getTotalHeight(), which must be positive for createBitmap.
        Bitmap page = Bitmap.createBitmap(600, drawer.getTotalHeight(), Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(page), 0);
        // A delta of 0 requires exactly zero height, so any space kept for comments fails the
        // test.
        assertEquals(0f, drawer.commentRect.height(), 0f);
    }
}
