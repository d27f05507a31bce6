/*
 * Drives the 视频提取 screen from the home tool grid under Robolectric. Each of five rounds pastes
 * share text holding a link and taps the button once to extract. A second tap on the same button,
 * relabelled 预览保存, downloads the file and opens the preview. A sixth attempt must show the prompt
 * that the free tries are used up.
 */
package com.dalmeren.extract;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.common.FileManager;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ServerConfig;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoExtractActivityTest {
    /**
     * Home›视频提取 → link → 立即提取 → 预览保存 downloads the server's video and opens the preview; a non-VIP
     * account has five such downloads, the sixth meets the paywall.
     */
    @Test
    public void downloadsFiveTimesThenPaywall() throws Exception {
        FragmentActivity main = ToolFlow.home();
        String video = ServerConfig.server() + "/files/video/ff0000-64x48.mp4";
        // The target name is built from the hex hash of the full server address, the name the
        // download is expected to be saved under. The metadata registered below applies only to
        // that exact path.
        String target = FileManager.get().getTemp("extract_" + Integer.toHexString(video.hashCode()) + ".mp4");
        // what the device's decoder reads from the downloaded MP4; Robolectric has none
        ShadowMediaMetadataRetriever.addMetadata(target, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        // 3000 ms, reported for the downloaded file so it counts as a playable video.
        ShadowMediaMetadataRetriever.addMetadata(target, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ToolFlow.tap(main, R.id.videoExtractFunc);
        VideoExtractActivity extract = AppSession.next(main);
        TextView button = extract.findViewById(R.id.extractText);
        // Five rounds, the number of free downloads; each must reach the preview.
        for (int i = 0; i < 5; i++) {
            ((EditText) extract.findViewById(R.id.searchEdit)).setText("看看 https://v.share.example/files/video/ff0000-64x48.mp4 复制此链接");
            button.performClick();
            // The same button turns into 预览保存 once the link is resolved; the second click below is
            // the download.
            AppSession.waitFor(() -> "预览保存".equals(button.getText().toString()));
            button.performClick();
            AppSession.waitFor(() -> shadowOf(extract).peekNextStartedActivity() != null);
            Intent preview = shadowOf(extract).getNextStartedActivity();
            assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            byte[] downloaded = Files.readAllBytes(new File(preview.getStringExtra("path")).toPath());
            // Bytes 4 to 7 of an MP4 hold the type of its first box, "ftyp", so this checks that a
            // real MP4 was written and not an error page.
            assertEquals("ftyp", new String(downloaded, 4, 4, "US-ASCII"));
        }
        ((EditText) extract.findViewById(R.id.searchEdit)).setText("https://v.share.example/files/video/ff0000-64x48.mp4");
        button.performClick();
        // The sixth attempt is refused and shows a dialog instead; a short idle lets it appear.
        AppSession.idle(300);
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertTrue(prompt.getText().toString().contains("5次免费试用已用完"));
    }
}
