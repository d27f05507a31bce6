package com.dalmeren.effect;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.material.Flow;
import com.dalmeren.request.ServerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** AEffectListActivity, started directly: each tab lists the server's effects of its title; a tap opens that effect. */
@RunWith(RobolectricTestRunner.class)
public class AEffectListActivityTest {
    @Test
    public void tabListsItsCategoryAndOpensTappedEffect() {
        AEffectInfoActivity info = secondEffectOfItsTab();
        assertEquals("励志 2", ((AEffect) info.getIntent().getSerializableExtra("ae")).getTitle());
    }

    /** A cached effect zip that is not a zip: 制作 drops the file, closes its loading dialog and opens no editor. */
    @Test
    public void corruptCachedZipIsDroppedAndLoadingCloses() throws Exception {
        AEffectInfoActivity info = secondEffectOfItsTab();
        AEffect effect = (AEffect) info.getIntent().getSerializableExtra("ae");
        java.io.File zip = new java.io.File(com.dalmeren.common.FileManager.get().getAEFilePath(effect.getId(),
                com.dalmeren.util.FileUtils.getFileName(effect.getSourceUrl())));
        zip.getParentFile().mkdirs();
        java.nio.file.Files.write(zip.toPath(), "not a zip".getBytes());
        info.findViewById(com.dalmeren.ui.R.id.makeButton).performClick();
        AppSession.waitFor(() -> !zip.exists());
        AppSession.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity());
    }

    /** The network fails on a pull-down refresh of a loaded tab: the effects shown stay, and no empty view replaces them. */
    @Test
    public void failedRefreshKeepsLoadedEffects() throws Exception {
        MainActivity main = Flow.home();
        AEffectListActivity.start(main);
        View tab = tab(AppSession.next(main)).getView();
        Flow.item(tab, 1);
        SmartRefreshLayout refresh = tab.findViewById(com.dalmeren.ui.R.id.smartRefreshView);
        java.lang.reflect.Field server = ServerConfig.class.getDeclaredField("server");
        server.setAccessible(true);
        Object address = server.get(null);
        server.set(null, "http://127.0.0.1:1"); // nothing listens there: the request fails
        try {
            refresh.autoRefresh();
            AppSession.waitFor(() -> !refresh.isRefreshing());
        } finally {
            server.set(null, address);
        }
        assertEquals(2, ((RecyclerView) tab.findViewById(com.dalmeren.ui.R.id.listView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    /** Opens the list screen from Home and taps the second effect of the 励志 tab; returns the effect's screen. */
    private static AEffectInfoActivity secondEffectOfItsTab() {
        MainActivity main = Flow.home();
        AEffectListActivity.start(main);
        AEffectListActivity screen = AppSession.next(main);
        AEffectListFragment list = tab(screen);
        Flow.item(list.getView(), 1).performClick();
        return AppSession.next(screen);
    }

    /** The 励志 tab of the list screen, once its view is made. */
    private static AEffectListFragment tab(AEffectListActivity screen) {
        AEffectListFragment[] list = new AEffectListFragment[1];
        AppSession.waitFor(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof AEffectListFragment && "励志".equals(((AEffectListFragment) page).getTitle()) && page.getView() != null) {
                    list[0] = (AEffectListFragment) page;
                }
            }
            return list[0] != null;
        });
        return list[0];
    }
}
