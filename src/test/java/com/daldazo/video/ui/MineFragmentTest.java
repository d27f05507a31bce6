/*
 * Exercises the Mine tab of a freshly signed-in account: the VIP label and the expiry row, the VIP
 * entry that starts PayActivity, the cache purge and the version check. The purge is proved on a
 * file the test writes into FileManager's AE folder. The version step compares the catalog's
 * versionCode 1 with the app's own, so the test holds whichever is newer.
 */
package com.daldazo.video.ui;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;
import com.dalmeren.common.FileManager;
import com.dalmeren.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre: VIP state of a new account, the VIP entry, clearing the cache, checking the version. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void personalCentreShowsStateClearsCacheAndChecksVersion() throws Exception {
        MainActivity main = Shell.home();
        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        TextView level = mine.findViewById(R.id.user_vip_level_view);
        // The level text arrives with the account data, so it is polled; an account without VIP
        // shows no expiry row.
        AppSession.waitFor(() -> "普通会员".contentEquals(level.getText()));
        assertEquals(View.GONE, mine.findViewById(R.id.expire_time_view).getVisibility());
        mine.findViewById(R.id.vip_state_view).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A file written into the AE path gives the purge something visible to delete; confirming
        // the prompt must remove it and show the release toast.
        File cached = new File(FileManager.get().getAEFilePath("t1-cache.bin"));
        FileUtils.writeFile(cached.getPath(), "cache");
        assertTrue(cached.exists());
        mine.findViewById(R.id.purgeLayout).performClick();
        Shell.confirm();
        assertFalse(cached.exists());
        assertTrue(ShadowToast.showedToast("已释放缓存数据"));

        // the server's latest versionCode (catalog.json: 1) against the app's own
        PackageInfo app = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
        // The dialog showing before the click is kept, so that the wait can tell a newly shown
        // update dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        mine.findViewById(R.id.versionLayout).performClick();
        // With an app versionCode of 0 the catalog's 1 is newer and an update offer must open; at
        // 1 or above only the up-to-date toast may appear.
        if (1 > app.versionCode) {
            AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.contentText);
            assertTrue(offer.getText().toString().startsWith("发现新版本1.0"));
        } else {
            AppSession.waitFor(() -> ShadowToast.showedToast("已是最新版本"));
        }
    }
}
