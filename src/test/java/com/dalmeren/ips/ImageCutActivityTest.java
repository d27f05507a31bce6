package com.dalmeren.ips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCutActivityTest {
    /** Job 60 (started directly: nothing in the app opens it): add a picture → 完成 → 直接保存 writes the cut-out into 智能抠图. */
    @Test
    public void savesCutout() {
        FragmentActivity main = ToolFlow.home();
        File picture = ToolFlow.png("cut.png", 64, 48, Color.MAGENTA);
        main.startActivity(new Intent(main, ImageCutActivity.class));
        ImageCutActivity cut = AppSession.next(main);
        cut.findViewById(R.id.ll_add).performClick();
        AppSession.idle(300);
        ToolFlow.pick(cut, picture);
        AppSession.idle(1000);
        cut.findViewById(R.id.btn_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        AppSession.waitFor(cut::isFinishing);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "智能抠图").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(64, png.getWidth());
        assertEquals(48, png.getHeight());
    }
}
