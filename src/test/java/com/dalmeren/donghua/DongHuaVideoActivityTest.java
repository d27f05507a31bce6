/*
 * Runs the 动画视频 editor end to end under Robolectric with native graphics, starting from the home
 * banner. A tap at a computed point on the scene strip must select a scene before anything is
 * added to it. The test then adds a role, a picture returned from the library screen and a text.
 * It exports the project and reads frames of the resulting video to find each item's colour. The
 * role is checked early in the video, and the picture and text at three seconds.
 */
package com.dalmeren.donghua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.fragment.HomeFragment;
import com.dalmeren.material.DrawUnitScene;
import com.dalmeren.material.Flow;
import com.dalmeren.material.MaterialData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.CaptionVideo;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.CommonProgressBar;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 动画视频: the dongHua server banner, a portrait project of one scene; a tap on the scene in the progress bar's
 * strip selects it, a role, a picture and a text are added to it, and the 5 s portrait export shows all three.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DongHuaVideoActivityTest {
    /**
     * Solid marker colour of the generated picture, looked for later in an exported frame; it must
     * differ from the role and text colours for the checks to mean anything.
     */
    private static final int PICTURE = Color.rgb(30, 60, 200);
    /**
     * Colour the export is expected to use for the added text, looked for in the later frame.
     */
    private static final int TEXT = Color.parseColor("#FEE231");

    @Test
    public void sceneTappedInStripTakesRolePictureAndTextIntoExport() throws Exception {
        MainActivity main = Flow.home();
        // Home holds several fragments; only the HomeFragment has the banner, and its first item
        // opens the editor.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                Flow.item(f.getView().findViewById(com.daldazo.video.R.id.banner), 0).performClick();
            }
        }
        // Lets the click's posted work run so the editor activity has been started before it is
        // fetched.
        AppSession.idle(300);
        DongHuaVideoActivity editor = AppSession.next(main);
        // Closes the dialog the editor shows on opening, which would otherwise sit over the strip
        // and take the touch events.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        View strip = editor.findViewById(R.id.scene_list_view);
        // Waits until the strip is laid out wider than the screen; before layout its width is 0
        // and the tap point computed below would be meaningless.
        AppSession.waitFor(() -> strip.getWidth() > ScreenUtils.getScreenWidth(editor));

        Flow.draw(editor);
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        // The tap lands 50 px right of the screen's centre, halfway down the strip, in window
        // coordinates. On a 1080 px screen with the strip at x 0 that is x = 590.
        float x = at[0] + ScreenUtils.getScreenWidth(editor) / 2f + 50, y = at[1] + strip.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = editor.getWindow().getDecorView();
        // A down and an up at the same point 50 ms apart, sent through the decor view, make a tap
        // that goes through normal touch dispatch instead of a direct performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        DrawUnitScene scene = ((CommonProgressBar) editor.findViewById(R.id.progress_bar)).getSelectedDrawUnitScene();
        assertNotNull(scene);

        editor.findViewById(R.id.add_role).performClick();
        AppSession.waitFor(() -> editor.findViewById(R.id.actionGridView) != null
                && ((GridView) editor.findViewById(R.id.actionGridView)).getCount() > 0);
        GridView roles = editor.findViewById(R.id.actionGridView);
        // The first role's data is kept so its picture file can be read once it has been added.
        MaterialData role = (MaterialData) roles.getAdapter().getItem(0);
        // The adapter builds a fresh row view for position 0, and its rootView click is what adds
        // the role to the selected scene.
        roles.getAdapter().getView(0, null, roles).findViewById(R.id.rootView).performClick();
        // Exactly one role must be attached; more would mean the click added it twice.
        AppSession.waitFor(() -> scene.getDongHuaRoles().size() == 1);
        Bitmap roleArt = BitmapFactory.decodeFile(role.getPath());
        // The centre pixel of the role's own art serves as its colour in the exported frame.
        int roleColor = roleArt.getPixel(roleArt.getWidth() / 2, roleArt.getHeight() / 2);

        editor.findViewById(R.id.add_img_draw_unit).performClick();
        File picture = Flow.png("donghua.png", 200, 200, PICTURE);
        // Picks up the library screen started by the add-picture button and answers it as that
        // screen would, with the generated file's path under "path".
        Intent library = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(library, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        editor.findViewById(R.id.addText).performClick();

        editor.findViewById(R.id.rightText).performClick();
        // Saving goes through a confirmation dialog; its saveText button starts the export that
        // leads to the preview screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        String path = preview.getIntent().getStringExtra("path");
        MediaInfo video = new MediaInfo(path);
        assertTrue(video.prepare());
        // A 5 s video, with 0.2 s slack for encoder rounding.
        assertEquals(5f, video.vDuration, 0.2f);
        // Portrait output: the height must exceed the width.
        assertTrue(video.getHeight() > video.getWidth());
        // frameAt takes microseconds, so these are the frames at 0.5 s and at 3 s.
        Bitmap roleTime = MediaInfo.frameAt(path, 500_000);
        Bitmap later = MediaInfo.frameAt(path, 3_000_000);
        assertTrue(CaptionVideo.shows(roleTime, roleColor)); // the role's one second, over the picture and the text
        assertTrue(CaptionVideo.shows(later, PICTURE));
        assertTrue(CaptionVideo.shows(later, TEXT));
    }
}
