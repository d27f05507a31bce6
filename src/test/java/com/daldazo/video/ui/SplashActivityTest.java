/*
 * Checks the start screen in three states set through LocalData's protocol setting. With value 0,
 * a first start shows the consent dialog. With value 1, the dialog is skipped and MainActivity
 * opens after a delay, unless the splash is left first. The consent text carries two clickable
 * spans that open ProtocolActivity with type 0 and type 1. Agreeing stores 1 and starts
 * MainActivity.
 */
package com.daldazo.video.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.dalmeren.data.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent dialog on a first start, MainActivity after "同意"; no dialog once consented. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentAndOpensMainAfterAgree() {
        Shell.firstStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppSession.idle(1000);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Nothing starts while the dialog waits for an answer, even after a second of idle time.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // the two links sit on the agreement and the privacy titles of the text, and open ProtocolActivity 0 and 1
        TextView text = guide.findViewById(R.id.protocolText);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户使用协议", "隐私权政策"};
        for (int i = 0; i < 2; i++) {
            // Each span's bounds cut out its linked text, so every link is proved to sit on its
            // title before it is clicked.
            CharSequence linked = spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i]));
            assertEquals(titles[i], linked.toString());
            // The span is clicked directly with the TextView; the type extra must equal the link
            // index, and the default of -1 makes a missing extra fail.
            links[i].onClick(text);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(i, page.getIntExtra("type", -1));
        }

        guide.findViewById(R.id.agreeText).performClick();
        assertEquals(1, LocalData.get().getProtocolSettings());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentedStartSkipsTheDialogAndOpensMainAfterItsDelay() {
        LocalData.get().saveProtocolSettings(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 1000 ms, but MainActivity has after another 600 ms, so the
        // splash delay falls between 1 and 1.6 seconds of idle time.
        AppSession.idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppSession.idle(600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the splash with back during its delay opens no MainActivity afterwards. */
    @Test
    public void leavingDuringTheDelayOpensNoMain() {
        LocalData.get().saveProtocolSettings(1);
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AppSession.idle(1000);
        // Back is followed by the full pause, stop and destroy sequence, and the further 600 ms
        // covers the rest of the delay in which a pending start would fire.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        AppSession.idle(600);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
