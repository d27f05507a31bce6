package com.daldazo.video.ui;

import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Redeeming an activation code; an empty field sends nothing, the server refuses a code. */
@RunWith(RobolectricTestRunner.class)
public class CdKeyCheckActivityTest {

    @Test
    public void emptyCodeIsAskedForAndACodeIsRefused() {
        Shell.home();
        // nothing in the app starts this screen: the host starts it directly
        CdKeyCheckActivity check = Robolectric.buildActivity(CdKeyCheckActivity.class).setup().get();
        check.findViewById(R.id.check_view).performClick();
        assertTrue(ShadowToast.showedToast("请输入激活码"));

        ((EditText) check.findViewById(R.id.cdkey_input_view)).setText("T1-ABCD-2026");
        check.findViewById(R.id.check_view).performClick();
        AppSession.waitFor(() -> ShadowToast.showedToast("兑换码无效"));
        assertFalse(check.isFinishing());
    }
}
