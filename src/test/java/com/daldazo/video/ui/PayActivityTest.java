/*
 * Opens PayActivity from Home's rightText entry, waits for the server's three plans and tries both
 * payment methods. Each attempt must end with the pay_failed toast. The activity must stay open
 * and the stored account must stay without VIP.
 */
package com.daldazo.video.ui;

import android.widget.ListView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.entity.ServicePlan;
import com.dalmeren.data.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Buying VIP from Home's VIP entry: the server's plans, then WeChat Pay and Alipay, both ending unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void plansComeFromServerAndBothPaymentsEndUnpaid() {
        MainActivity main = Shell.home();
        main.findViewById(R.id.rightText).performClick();
        PayActivity pay = AppSession.next(main);
        ListView plans = pay.findViewById(R.id.list_view);
        // The adapter is filled from the server after the screen opens, so the count of 3 is
        // polled before row 0 is read.
        AppSession.waitFor(() -> plans.getAdapter().getCount() == 3);
        assertEquals("月度会员", ((ServicePlan) plans.getAdapter().getItem(0)).getName());
        String failed = pay.getString(R.string.pay_failed);

        pay.findViewById(R.id.confirmText).performClick(); // WeChat Pay is preselected
        AppSession.waitFor(() -> ShadowToast.showedToast(failed));
        // Clearing the toast record stops the first failure from satisfying the Alipay wait.
        ShadowToast.reset();

        // Tapping aliPayLayout switches the method before confirmText starts the second payment.
        pay.findViewById(R.id.aliPayLayout).performClick();
        pay.findViewById(R.id.confirmText).performClick();
        AppSession.waitFor(() -> ShadowToast.showedToast(failed));
        assertFalse(pay.isFinishing());
        assertFalse(LocalData.get().getUserInfo().isVip());
    }
}
