/*
 * Opens the all-products screen from the home activity under Robolectric, taps the third listed
 * product and checks the detail screen it opens. The test passes only if that screen shows the
 * third product's title and hands its server video file to the player.
 */
package com.dalmeren.donghua;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** AllVideoProductActivity, started directly: the server's video products listed; a tapped one plays on its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AllVideoProductActivityTest {
    @Test
    public void tappedProductPlaysOnDetailScreen() {
        MainActivity main = Flow.home();
        main.startActivity(new Intent(main, AllVideoProductActivity.class));
        AllVideoProductActivity all = AppSession.next(main);
        // Index 2 is the third row, so the expected title and video file checked below belong to
        // the third product the server lists.
        Flow.item(all.findViewById(R.id.smartRefreshView), 2).performClick();
        VideoProductDetailActivity detail = AppSession.next(all);

        assertEquals("动画作品 3", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        // The player view is a container whose first child is the VideoView; casting any other
        // layout there would throw here.
        VideoView video = (VideoView) ((ViewGroup) detail.findViewById(R.id.videoPlayer)).getChildAt(0);
        // The shadow records the path the screen gave the VideoView, and it must equal the
        // server-relative file resolved to a full address by AppSession.url.
        assertEquals(AppSession.url("/files/video/f6d743-128x128.mp4"), shadowOf(video).getVideoPath());
    }
}
