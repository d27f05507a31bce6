package com.dalmeren.ips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.ips.widget.WSCutoutBrushImageView;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCutActivityTest {
    /** Job 60 (started directly: nothing in the app opens it): pick → 完成 → 直接保存 → the visible part of the picture as a PNG. */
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
        // G9: the AI cutout is for VIPs; a non-VIP tap starts no work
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
}
