package com.dalmeren.ips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.ips.widget.WSCutoutBrushImageView;
import com.dalmeren.material.Flow;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCutActivityTest {
    /** Started directly (nothing in the app opens it): pick → 完成 → 直接保存 → the visible part of the picture as a PNG. */
    @Test
    public void savesCutoutOfPicture() throws Exception {
        FragmentActivity main = ToolFlow.home();
        // a transparent 40x30 picture with a red 20x10 patch in it
        Bitmap input = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas patch = new Canvas(input);
        patch.clipRect(10, 12, 30, 22);
        patch.drawColor(Color.RED);
        File picture = ToolFlow.temp("cut.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            input.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.startActivity(new Intent(main, ImageCutActivity.class));
        ImageCutActivity cut = AppSession.next(main);
        cut.findViewById(R.id.ll_add).performClick();
        AppSession.idle(300);
        ToolFlow.pick(cut, picture);
        // the picture loads in the background behind a modal HUD (a tap can't reach 完成 before); the view's drawable is no sign
        WSCutoutBrushImageView brush = cut.findViewById(R.id.vi_cutout_brush);
        AppSession.waitFor(() -> brush.getBitmap() != null);
        // The AI cutout is for VIPs; a non-VIP tap starts no work
        cut.findViewById(R.id.btn_ai).performClick();
        assertFalse(cut.isProgressShowing());
        cut.findViewById(R.id.btn_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // 直接保存 (no white background)
        AppSession.waitFor(cut::isFinishing);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "智能抠图").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(20, png.getWidth());
        assertEquals(10, png.getHeight());
        assertEquals(Color.RED, png.getPixel(10, 5));
    }

    /** 背景: the background menu's 纯背景 grid sets a colour, its 图背景 list a downloaded picture. */
    @Test
    public void backgroundMenuSetsColourAndPicture() {
        FragmentActivity main = ToolFlow.home();
        File picture = ToolFlow.png("cut.png", 40, 30, Color.RED);
        main.startActivity(new Intent(main, ImageCutActivity.class));
        ImageCutActivity cut = AppSession.next(main);
        cut.findViewById(R.id.ll_add).performClick();
        AppSession.waitFor(() -> shadowOf(cut).peekNextStartedActivity() != null);
        ToolFlow.pick(cut, picture);
        WSCutoutBrushImageView brush = cut.findViewById(R.id.vi_cutout_brush);
        AppSession.waitFor(() -> brush.getBitmap() != null);

        cut.findViewById(R.id.btn_bg).performClick();
        View menu = ((ViewGroup) cut.findViewById(R.id.menuContentLayout)).getChildAt(0);
        AppSession.waitFor(() -> menu.findViewById(R.id.gridView) != null);
        GridView colours = menu.findViewById(R.id.gridView);
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2); // #EF262B
        int colour = brush.backgroundBitmap.getPixel(0, 0);
        assertEquals(0xEF, Color.red(colour), 8);
        assertEquals(0x26, Color.green(colour), 8);
        assertEquals(0x2B, Color.blue(colour), 8);

        Flow.item(menu, 2).performClick(); // the first background of the server's list: a #c45ab3 picture
        AppSession.waitFor(() -> brush.backgroundBitmap.getPixel(0, 0) == Color.parseColor("#c45ab3"));
    }

    /** Back on the empty screen, before any picture is loaded, leaves at once without a discard question. */
    @Test
    public void backBeforeAnyPictureLeavesAtOnce() {
        FragmentActivity main = ToolFlow.home();
        main.startActivity(new Intent(main, ImageCutActivity.class));
        ImageCutActivity cut = AppSession.next(main);
        cut.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        org.junit.Assert.assertTrue(cut.isFinishing());
    }
}
