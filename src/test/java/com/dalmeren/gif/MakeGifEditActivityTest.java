/*
 * Runs the 制作GIF tools under Robolectric from the home grid. One test builds a GIF from three
 * album pictures and counts its frames by parsing the saved bytes. Another test trims a picked
 * video and checks the GIF screen gets a new file rather than the picked one. The third checks
 * where added pictures land in GifCache. The frames helper walks the GIF's block structure and
 * counts the image descriptors it meets.
 */
package com.dalmeren.gif;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeGifEditActivityTest {
    /** Home›制作GIF → 相册 → three pictures → 下一步 → 预览 → 保存 writes a GIF of three frames into Pictures/. */
    @Test
    public void savesGifOfChosenPictures() throws Exception {
        FragmentActivity main = ToolFlow.home();
        File[] pictures = {ToolFlow.png("a.png", 40, 40, Color.RED), ToolFlow.png("b.png", 40, 40, Color.GREEN),
                ToolFlow.png("c.png", 40, 40, Color.BLUE)};
        ToolFlow.tap(main, R.id.photoGifFunc);
        // The source dialog offers album or video; the album branch leads to the picture screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gif_source_album).performClick();
        ToolFlow.pick(main, pictures);
        MakeGifImageActivity images = AppSession.next(main);
        images.findViewById(R.id.nextText).performClick();
        MakeGifEditActivity edit = AppSession.next(images);
        AppSession.idle(300);
        // The first 下一步-style click on the edit screen opens the preview, and the second one
        // saves; each gets 1.5 s for the encoding to finish.
        edit.findViewById(R.id.rightText).performClick();
        AppSession.idle(1500);
        edit.findViewById(R.id.rightText).performClick();
        AppSession.idle(1500);
        // The GIF is saved to the public Pictures folder, and exactly one must be there.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, saved.length);
        // One frame per chosen picture: three pictures, three image blocks.
        assertEquals(3, frames(Files.readAllBytes(saved[0].toPath())));
    }

    /** Home›制作GIF → 视频 → a video → the trim screen's 下一步 hands the trimmed file (not the picked one) to the GIF screen. */
    @Test
    public void gifScreenGetsTheTrimmedVideo() throws Exception {
        FragmentActivity main = ToolFlow.home();
        // 75 frames at 25 a second is 3 s, matching the 3000 ms duration registered below.
        int[] colors = new int[75]; // 3 s at the stand-in's 25 frames a second
        Arrays.fill(colors, Color.RED);
        File video = ToolFlow.video("clip.mp4", colors);
        // what the device's retriever reports for it
        DataSource source = DataSource.toDataSource(video.getPath());
        // The trim screen reads length and size through the retriever, which has nothing to report
        // for a file unless it is registered here.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
        ToolFlow.tap(main, R.id.photoGifFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gif_source_video).performClick();
        ToolFlow.pick(main, video);
        Activity trim = AppSession.next(main);
        // the end bar (the trimmer's fourth row) one step back, so that a part is kept, then 下一步
        View endBar = ((ViewGroup) trim.findViewById(R.id.trimmerView)).getChildAt(3);
        // One DPAD_LEFT press moves the end bar back one step, so the kept range is shorter than
        // the whole and a cut is made.
        endBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        trim.findViewById(R.id.rightText2).performClick();
        AppSession.waitFor(trim::isFinishing);
        // The trim screen hands over by starting the GIF screen from main; that intent carries the
        // trimmed path.
        Intent gif = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeGifImageActivity.class.getName(), gif.getComponent().getClassName());
        File trimmed = new File(gif.getStringExtra("video_path"));
        assertNotEquals(video, trimmed);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(trimmed.toPath())); // the cutter stand-in copies
    }

    /** Counts the image blocks of a GIF by walking its blocks. */
    private static int frames(byte[] gif) {
        // The 6-byte signature and 7-byte logical screen descriptor make 13 bytes. Byte 10's top
        // bit marks a global colour table of 3 << (n + 1) bytes, where n is its low three bits.
        // For n = 7 that is 3 << 8 = 768, so the first block starts at 781.
        int at = 13 + ((gif[10] & 0x80) != 0 ? 3 << ((gif[10] & 7) + 1) : 0);
        int frames = 0;
        // 0x3B is the trailer that ends the file.
        while (gif[at] != 0x3B) {
            // 0x21 starts an extension: the introducer and label take 2 bytes, then its data
            // sub-blocks follow.
            if (gif[at] == 0x21) {
                at += 2;
            } else {
                frames++;
                // Otherwise this is an image descriptor, ten bytes starting with 0x2C, whose
                // packed flags sit at offset 9.
                int flags = gif[at + 9];
                // It skips the 10-byte descriptor, its local colour table (sized like the global
                // one) and the one-byte LZW minimum code size. That leaves the index on the image
                // data's sub-blocks.
                at += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
            }
            // Each sub-block is a length byte followed by that many bytes; a length of 0 ends the
            // chain.
            while (gif[at] != 0) {
                at += (gif[at] & 0xFF) + 1;
            }
            // Steps past the zero terminator to the next block.
            at++;
        }
        return frames;
    }

    /** On the picture screen, 添加图片 with two pictures puts them in front of the selected one, in the chosen order. */
    @Test
    public void addedPicturesKeepChosenOrder() {
        FragmentActivity main = ToolFlow.home();
        File a = ToolFlow.png("a.png", 40, 40, Color.RED), b = ToolFlow.png("b.png", 40, 40, Color.GREEN),
                c = ToolFlow.png("c.png", 40, 40, Color.BLUE);
        ToolFlow.tap(main, R.id.photoGifFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gif_source_album).performClick();
        ToolFlow.pick(main, a);
        MakeGifImageActivity images = AppSession.next(main);
        // 添加图片 is pressed while the only picture, a, is the selected one.
        images.findViewById(R.id.addImgText).performClick();
        ToolFlow.pick(images, b, c);
        // GifCache fills asynchronously; three entries mean both added pictures are in.
        AppSession.waitFor(() -> com.dalmeren.gif.cache.GifCache.gifBitmaps.size() == 3);
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = new File(com.dalmeren.gif.cache.GifCache.gifBitmaps.get(i).getPath()).getName();
        }
        // b and c come before a, in the order they were picked.
        assertArrayEquals(new String[]{"b.png", "c.png", "a.png"}, names);
    }
}
