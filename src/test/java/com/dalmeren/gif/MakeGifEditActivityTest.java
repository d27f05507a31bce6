package com.dalmeren.gif;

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
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeGifEditActivityTest {
    /** Job 50: Home›制作GIF → 相册 → three pictures → 下一步 → 预览 → 保存 writes a GIF of three frames into Pictures/. */
    @Test
    public void savesGifOfChosenPictures() throws Exception {
        FragmentActivity main = ToolFlow.home();
        File[] pictures = {ToolFlow.png("a.png", 40, 40, Color.RED), ToolFlow.png("b.png", 40, 40, Color.GREEN),
                ToolFlow.png("c.png", 40, 40, Color.BLUE)};
        ToolFlow.tap(main, R.id.photoGifFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gif_source_album).performClick();
        ToolFlow.pick(main, pictures);
        MakeGifImageActivity images = AppSession.next(main);
        images.findViewById(R.id.nextText).performClick();
        MakeGifEditActivity edit = AppSession.next(images);
        AppSession.idle(300);
        edit.findViewById(R.id.rightText).performClick();
        AppSession.idle(1500);
        edit.findViewById(R.id.rightText).performClick();
        AppSession.idle(1500);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, saved.length);
        assertEquals(3, frames(Files.readAllBytes(saved[0].toPath())));
    }

    /** Counts the image blocks of a GIF by walking its blocks. */
    private static int frames(byte[] gif) {
        int at = 13 + ((gif[10] & 0x80) != 0 ? 3 << ((gif[10] & 7) + 1) : 0);
        int frames = 0;
        while (gif[at] != 0x3B) {
            if (gif[at] == 0x21) {
                at += 2;
            } else {
                frames++;
                int flags = gif[at + 9];
                at += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
            }
            while (gif[at] != 0) {
                at += (gif[at] & 0xFF) + 1;
            }
            at++;
        }
        return frames;
    }
}
