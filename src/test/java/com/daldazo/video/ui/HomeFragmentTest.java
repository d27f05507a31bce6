/*
 * Checks that the Home tab shows what the local server's catalog supplies and that a tile starts
 * its feature. The banner list is read by reflection from HomeFragment and polled until it holds
 * BannerData. Then the tile visibility and DalmerenUI's limit flag are checked, and the chat-video
 * tile is clicked to see which activity MainActivity starts.
 */
package com.daldazo.video.ui;

import android.view.View;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.entity.BannerData;
import com.daldazo.video.ui.fragment.HomeFragment;
import com.dalmeren.subtitles.ChatVideoActivity;
import com.dalmeren.ui.DalmerenUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home filled from the server (banners, module switches, the "free" switch) and a tile opening its feature. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsServerBannersAndSwitchedTilesAndOpensChatVideo() throws Exception {
        MainActivity main = Shell.home();
        HomeFragment home = Shell.fragment(main, HomeFragment.class);
        // The list object fetched here is the one polled below, so the wait succeeds only if the
        // fragment fills this same list in place rather than replacing it.
        Field field = HomeFragment.class.getDeclaredField("banners");
        field.setAccessible(true);
        List<?> banners = (List<?>) field.get(home);
        AppSession.waitFor(() -> !banners.isEmpty() && banners.get(0) instanceof BannerData);
        List<String> tags = new ArrayList<>();
        for (Object banner : banners) {
            tags.add(((BannerData) banner).getTag());
        }
        // stubs/localserver/data/catalog.json: banners, and modules chatVideo = momentsVideo = free = 1
        assertEquals(List.of("dongHua", "textVideo", "handDraw", "chatVideo", "haibaoTemplate"), tags);
        View chat = home.requireView().findViewById(R.id.chatVideoLayout);
        // Tile visibility follows the module switches that come with the catalog, so it is waited
        // on; momentsVideoLayout is checked only once chat is visible.
        AppSession.waitFor(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.momentsVideoLayout).getVisibility());
        assertTrue(DalmerenUI.isCheckLimit());

        chat.performClick();
        AppSession.idle(300);
        assertEquals(ChatVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
