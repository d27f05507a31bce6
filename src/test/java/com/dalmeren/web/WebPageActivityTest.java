package com.dalmeren.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen shows its title and loads its page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void pageOfTheArgumentIsLoaded() {
        // LocalData and the screens of earlier tests outlive them in this JVM: let their last replies land, then start
        // signed out and asked for consent
        long settled = System.currentTimeMillis() + 1000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        LocalData.get().clear();
        LocalData.get().saveProtocolSettings(0);
        MainActivity main = AppSession.signedInHome();
        String url = AppSession.url("/agreement-shipin.htm");
        WebPageActivity.start(main, new WebPageArgument("用户协议", url));  // nothing in the app starts this screen
        WebPageActivity page = AppSession.next(main);

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // a video the page shows full screen takes the screen, and leaving full screen brings the page back
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View video = new View(page);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertNotNull(video.getParent());
        assertEquals(View.GONE, webView.getVisibility());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
