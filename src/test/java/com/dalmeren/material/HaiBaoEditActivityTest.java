/*
 * Covers HaiBaoEditActivity, the 自定义画布 editor opened from its Home tile. One test imports the
 * first template of the picker's second page and presses save twice: as a non-VIP it must start
 * PayActivity and write no poster, and after Flow.vip it must export a 1080 x 1080 poster. Another
 * adds a 环形 shape, opens its settings and reads the slider values. A third types a canvas size
 * into the 画布 dialog and checks the exported size. The slider and poster helpers search the view
 * tree and the output folder for the results.
 */
package com.dalmeren.material;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.subtitles.subviews.SettingCommonSeekFragment;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 自定义画布: Home tile, a template from the picker; a non-VIP meets the paywall, a VIP gets the poster PNG; the 画布 dialog sizes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HaiBaoEditActivityTest {

    @Test
    public void customCanvasWithPickedTemplateExportsPosterForVipOnly() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.diy_canvas);
        HaiBaoEditActivity editor = AppSession.next(main);
        editor.findViewById(R.id.import_template).performClick();
        TemplateSelectActivity picker = AppSession.next(editor);
        Flow.page(picker, R.id.viewpager, 1);
        Flow.item(picker.getWindow().getDecorView(), 0).findViewById(R.id.use_button).performClick();
        AppSession.waitFor(picker::isFinishing);
        Flow.returnTo(editor, picker);

        // A null name gives the image output folder, where posters appear as poster_*.png.
        File dir = new File(FileManager.get().getOutImagePath(null));
        editor.findViewById(R.id.rightText).performClick();
        assertTrue(Flow.paywall(main).endsWith("PayActivity"));
        // Saving as a non-VIP must stop at the paywall before any file is written.
        assertNull(poster(dir));

        Flow.vip();
        editor.findViewById(R.id.rightText).performClick();
        // The editor finishes only once the poster has been written, so the folder is read after
        // this.
        AppSession.waitFor(editor::isFinishing);
        File poster = poster(dir);
        assertNotNull(poster);
        Bitmap png = BitmapFactory.decodeFile(poster.getPath());
        assertEquals(1080, png.getWidth());
        assertEquals(1080, png.getHeight());
        // (20, 20) lies outside the template's picture, so it shows the template background.
        assertEquals(Color.parseColor("#4a90e2"), png.getPixel(20, 20));
        // the template's white picture, (150,150)-(450,450) of its 600-wide canvas
        assertEquals(Color.WHITE, png.getPixel(540, 540));
    }

    /** 形状 → 环形, then 修改 on its layer row: the 内环圆角 slider starts from the ring's inner radius, not its outer one. */
    @Test
    public void ringEditorShowsTheInnerRadiusOnItsInnerSlider() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.diy_canvas);
        HaiBaoEditActivity editor = AppSession.next(main);
        editor.findViewById(R.id.menuAddShape).performClick();
        // dialogWith waits for a dialog holding the ring option and returns it.
        AppSession.dialogWith(R.id.ratio_ring).findViewById(R.id.ratio_ring).performClick();

        View layers = editor.findViewById(R.id.list_view);
        int ring = 0;
        // The layer list mixes the ring with other rows, so rows are walked by title until 环形 is
        // found; no such row keeps the loop going past the end.
        while (!"环形".equals(((TextView) Flow.item(layers, ring).findViewById(R.id.title)).getText().toString())) {
            ring++;
        }
        // The row is selected first so that its 修改 button acts on the ring.
        Flow.item(layers, ring).performClick();
        Flow.item(layers, ring).findViewById(R.id.modify).performClick();
        View panel = editor.findViewById(R.id.menuContentLayout);
        // The settings panel fills after the click, so the values are read only once the inner
        // slider exists.
        AppSession.waitFor(() -> slider(panel, "内环圆角") != null);
        // a new ring has an outer radius of 30 and an inner one of 26
        assertEquals("30", slider(panel, "外环圆角"));
        assertEquals("26", slider(panel, "内环圆角"));
    }

    /** 画布: the width and height typed into the canvas dialog size the exported poster. */
    @Test
    public void canvasDialogSizesThePoster() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.diy_canvas);
        HaiBaoEditActivity editor = AppSession.next(main);
        editor.findViewById(R.id.setting).performClick();
        Dialog canvas = AppSession.dialogWith(R.id.width_edit_view);
        ((EditText) canvas.findViewById(R.id.width_edit_view)).setText("800");
        ((EditText) canvas.findViewById(R.id.height_edit_view)).setText("1000");
        canvas.findViewById(R.id.confirm).performClick();
        // Confirming must close the dialog, which shows the typed size was accepted.
        assertFalse(canvas.isShowing());

        Flow.vip();
        editor.findViewById(R.id.rightText).performClick();
        AppSession.waitFor(editor::isFinishing);
        // The size set in the dialog carries through to the exported bitmap: 800 x 1000.
        Bitmap png = BitmapFactory.decodeFile(poster(new File(FileManager.get().getOutImagePath(null))).getPath());
        assertEquals(800, png.getWidth());
        assertEquals(1000, png.getHeight());
    }

    /** The value shown by the slider page with the title under root, or null when there is none. */
    private static String slider(View root, String title) {
        // Depth-first search that returns the first slider page with a matching title; its value
        // view holds the number as shown text.
        if (root instanceof SettingCommonSeekFragment && title.equals(((SettingCommonSeekFragment) root).getTitle())) {
            return ((TextView) root.findViewById(R.id.value_view)).getText().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String value = slider(((ViewGroup) root).getChildAt(i), title);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first poster_*.png in the folder, or null when the folder cannot be listed or
     * holds no poster.
     */
    private static File poster(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith("poster_") && name.endsWith(".png"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
