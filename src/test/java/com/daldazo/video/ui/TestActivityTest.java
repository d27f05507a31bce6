/*
 * Checks TestActivity against a session from Shell.home. The test records that session's account
 * id and token, clears LocalData, and expects the screen's QQ sign-in to restore the same values
 * from the server. The token test must leave the token unchanged, and the Alipay test must end in
 * a dialog whose message starts with pay_failed.
 */
package com.daldazo.video.ui;

import android.app.Dialog;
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
import static org.junit.Assert.assertTrue;

/** The developer test screen: its QQ sign-in stores the account, its token test and its Alipay test (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void qqLoginTokenTestAndAlipayTest() {
        Shell.home();
        String account = LocalData.get().getUserInfo().getId();
        String token = LocalData.get().getToken();
        LocalData.get().clear();
        // nothing in the app starts this screen: the host starts it directly
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();

        test.findViewById(R.id.qqLogin).performClick();
        AppSession.waitFor(() -> LocalData.get().getUserInfo() != null);
        assertEquals(account, LocalData.get().getUserInfo().getId());
        assertEquals(token, LocalData.get().getToken());

        // The token is stored again before the token test, so the comparison after it starts from
        // a known value.
        LocalData.get().setToken(token);
        test.findViewById(R.id.test).performClick();
        AppSession.idle(500);
        assertEquals(token, LocalData.get().getToken());

        test.findViewById(R.id.aliPay).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog message = ShadowDialog.getLatestDialog();
        // This dialog is read through the platform's message view, not through the app's own
        // prompt layout.
        TextView text = message.findViewById(android.R.id.message);
        assertTrue(text.getText().toString().startsWith(test.getString(R.string.pay_failed)));
    }
}
