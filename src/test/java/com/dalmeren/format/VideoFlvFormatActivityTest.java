/*
 * Starts the FLV conversion screen directly with a generated four-frame video under Robolectric.
 * It saves under the single naming option and checks that one .flv file of the same length was
 * written to the output folder.
 */
package com.dalmeren.format;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFlvFormatActivityTest {
    /** FLV (started directly: nothing in the app opens it): 转换 → name → an .flv of the video in DalmeRen/video. */
    @Test
    public void convertsAndSavesFlv() {
        FragmentActivity main = ToolFlow.home();
        // Four colours give four frames, 4 / 25 = 0.16 s at 25 frames a second, the length checked
        // at the end.
        File video = ToolFlow.video("movie.mp4", 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF00FF00);
        VideoFlvFormatActivity.start(main, video.getPath());
        VideoFlvFormatActivity flv = AppSession.next(main);
        flv.findViewById(R.id.rightText).performClick();
        // The naming dialog appears after conversion work starts, so it is waited for before its
        // button is pressed.
        AppSession.waitFor(() -> AppSession.dialogWith(R.id.single) != null);
        AppSession.dialogWith(R.id.single).findViewById(R.id.single).performClick();
        // The screen closes itself once the file is saved, which marks the end of the conversion.
        AppSession.waitFor(flv::isFinishing);
        // "x.flv" only serves to find the output folder; its parent is listed for every .flv
        // there.
        File[] saved = new File(FileManager.get().getOutVideoPath("x.flv")).getParentFile().listFiles((dir, name) -> name.endsWith(".flv"));
        // Exactly one .flv: none means nothing was saved, two mean a leftover or a double save.
        assertEquals(1, saved.length);
        MediaInfo info = new MediaInfo(saved[0].getPath());
        assertTrue(info.prepare());
        assertEquals(4 / 25f, info.vDuration, 0.001f);
    }
}
