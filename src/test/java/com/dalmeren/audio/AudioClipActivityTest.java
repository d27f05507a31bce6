package com.dalmeren.audio;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioClipActivityTest {
    /** Home›提取视频音频 → picker → the sound of the video, clipped to its whole seconds, saved into DalmeRen/music. */
    @Test
    public void extractsAndClipsSound() {
        FragmentActivity main = ToolFlow.home();
        // the renderer stand-in reads a WAV as a clip with sound only
        File video = ToolFlow.wav("sound.mp4", ToolFlow.level(20000, 4000));
        ToolFlow.tap(main, R.id.audioExtractFunc);
        ToolFlow.pick(main, video);
        AudioClipActivity clip = AppSession.next(main);
        TextView length = clip.findViewById(R.id.timeText);
        AppSession.waitFor(() -> length.getText().toString().startsWith("已截取")); // the sound is extracted on an io thread, then its length shows
        clip.findViewById(R.id.clipImage).performClick();
        File folder = new File(FileManager.get().getOutMusicPath("x.mp3")).getParentFile();
        AppSession.waitFor(() -> folder.list() != null && folder.list().length > 0);
        File[] saved = folder.listFiles();
        MediaInfo info = new MediaInfo(saved[0].getPath());
        assertTrue(info.prepare());
        assertEquals(2.0f, info.aDuration, 0.01f);
    }
}
