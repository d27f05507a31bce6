/*
 * Opens ProfileActivity from the Mine header of a signed-in session and checks that it shows the
 * account stored in LocalData. It then logs out through the confirm dialog. Logout must clear the
 * account and the token, finish the profile screen and leave the Mine header showing the
 * signed-out name.
 */
package com.daldazo.video.ui;

import android.view.View;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;
import com.dalmeren.data.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile from the Mine header shows the signed-in account; log-out clears it and the header says so. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void profileShowsAccountAndLogOutClearsIt() {
        MainActivity main = Shell.home();
        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        mine.findViewById(R.id.user_info).performClick();
        ProfileActivity profile = AppSession.next(main);

        String id = LocalData.get().getUserInfo().getId();
        // The id shows as EF followed by the numeric id padded to six digits, so id 42 appears as
        // EF000042; parseInt requires a numeric id.
        assertEquals(String.format("EF%06d", Integer.parseInt(id)), ((TextView) profile.findViewById(R.id.userIdText)).getText().toString());
        assertEquals(LocalData.get().getUserInfo().getNickname(), ((TextView) profile.findViewById(R.id.nicknameText)).getText().toString());

        profile.findViewById(R.id.logout).performClick();
        Shell.confirm();
        assertNull(LocalData.get().getUserInfo());
        assertEquals("", LocalData.get().getToken());
        assertTrue(profile.isFinishing());
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.nick_name_view)).getText().toString());
    }
}
