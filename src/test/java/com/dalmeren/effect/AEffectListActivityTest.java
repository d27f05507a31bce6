package com.dalmeren.effect;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.material.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 45, AEffectListActivity started directly: each tab lists the server's effects of its title; a tap opens that effect. */
@RunWith(RobolectricTestRunner.class)
public class AEffectListActivityTest {
    @Test
    public void tabListsItsCategoryAndOpensTappedEffect() {
        MainActivity main = Flow.home();
        AEffectListActivity.start(main);
        AEffectListActivity screen = AppSession.next(main);
        AEffectListFragment[] list = new AEffectListFragment[1];
        AppSession.waitFor(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof AEffectListFragment && "励志".equals(((AEffectListFragment) page).getTitle()) && page.getView() != null) {
                    list[0] = (AEffectListFragment) page;
                }
            }
            return list[0] != null;
        });
        Flow.item(list[0].getView(), 1).performClick();
        AEffectInfoActivity info = AppSession.next(screen);
        assertEquals("励志 2", ((AEffect) info.getIntent().getSerializableExtra("ae")).getTitle());
    }
}
