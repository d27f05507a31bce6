/*
 * Takes a fresh install through consent on SplashActivity into MainActivity and on to
 * LoginActivity. It then checks that the privacy checkbox blocks both sign-in buttons, and that
 * WeChat sign-in stores an account and a non-empty token once the box is ticked. Account state
 * lives in LocalData, so the test clears it before asserting that nobody is signed in.
 */
package com.daldazo.video.ui;

import android.widget.CheckBox;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.dalmeren.data.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in from the login gate; the privacy box holds both buttons back, WeChat signs in through the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void privacyBoxGatesSignInAndWeChatSignsIn() {
        Shell.firstStart();
        AppSession.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppSession.idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeText).performClick();
        MainActivity main = AppSession.next(splash);
        AppSession.idle(500);
        LocalData.get().clear(); // an account answer of an earlier test may have landed meanwhile

        // With LocalData cleared, checkUserLogin answers false; the short idle comes before the
        // login screen it leads to is read.
        assertFalse(main.checkUserLogin());
        AppSession.idle(100);
        LoginActivity login = AppSession.next(main);
        // Both buttons are tapped with the box unticked; one toast check covers them, and the null
        // user shows that neither signed in.
        login.findViewById(R.id.qq).performClick();
        login.findViewById(R.id.wx).performClick();
        AppSession.idle(500);
        assertTrue(ShadowToast.showedToast("请先确认并同意用户「隐私协议」后进行授权登录"));
        assertNull(LocalData.get().getUserInfo());

        ((CheckBox) login.findViewById(R.id.privacyCbox)).setChecked(true);
        login.findViewById(R.id.wx).performClick();
        AppSession.waitFor(() -> LocalData.get().getUserInfo() != null);
        AppSession.idle(100);
        assertTrue(LocalData.get().getUserInfo().getNickname().startsWith("微信用户"));
        assertFalse(LocalData.get().getToken().isEmpty());
        assertTrue(login.isFinishing());
    }
}
