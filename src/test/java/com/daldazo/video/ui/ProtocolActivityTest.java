/*
 * Opens the agreement entry and then the privacy entry of the Mine tab, and checks each
 * ProtocolActivity's title and the URL its WebView loaded last. The two arrays are paired by
 * index: entries[i] must open a page titled pages[i][0] whose URL ends in pages[i][1].
 */
package com.daldazo.video.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement and the privacy policy from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void agreementAndPrivacyPagesLoadTheirPages() {
        MainActivity main = Shell.home();
        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        String[][] pages = {{"用户使用协议", "/agreement-shipin.htm"}, {"用户隐私协议", "/privacy-shipin.htm"}};
        int[] entries = {R.id.protocolLayout, R.id.privacyLayout};
        for (int i = 0; i < 2; i++) {
            mine.findViewById(entries[i]).performClick();
            ProtocolActivity page = AppSession.next(main);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.protocolTitle)).getText().toString());
            // Only the URL suffix is compared, so the host the pages are served from does not
            // matter here.
            assertTrue(shadowOf((WebView) page.findViewById(R.id.protocolContent)).getLastLoadedUrl().endsWith(pages[i][1]));
        }
    }
}
