package com.dalmeren.bookae;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 特效视频, paged templates: a 书单 template downloaded and unpacked, its picture replaced, rendered to a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookAeEditActivityTest {
    @Test
    public void bookTemplateWithReplacedPictureIsRendered() throws Exception {
        MainActivity main = Flow.home();
        BookAeEditActivity editor = Flow.aeEditor(main, "书单");

        // the template's picture box (8,8)-(56,40) of a 64-wide page: tap it, then its replace icon at the box's lower right
        View page = editor.findViewById(R.id.edit_view);
        float unit = page.getWidth() / 64f;
        tap(page, 32 * unit, 24 * unit);
        Flow.draw(editor);
        // the editor lets one tap through per 500 ms of wall time
        SystemClock.sleep(600);
        Thread.sleep(600);
        tap(page, 53 * unit, 37 * unit);
        Flow.pick(editor, Flow.png("cover.png", 64, 64, Color.MAGENTA));
        editor.findViewById(R.id.rightText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);

        assertTrue(new File(preview.getIntent().getStringExtra("path")).length() > 0);
        String cropped = FileManager.get().getAEFilePath("temp", "page_0", "picture", "0.png");
        assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(cropped).getPixel(8, 8));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppSession.idle(100);
    }
}
