/*
 * Tests MaterialTemplateFragment, the template tab on Home. The first test opens the first listed
 * template and takes option 1 of the OptionDialog that follows, which must open
 * HaiBaoEditActivity. The template passed in its intent must be 600 wide and hold two draw units.
 * The second swaps CacheData's static category array for one holding only 最近使用, expects a one-page
 * pager on page 0, and restores the array in finally.
 */
package com.dalmeren.material;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.component.OptionDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** 微商海报: tab 1 lists the server's templates; one is downloaded and opened for editing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialTemplateFragmentTest {
    /** Tab 1 lists the server's 海报 templates; "use" downloads one and "直接编辑" opens it in the poster editor. */
    @Test
    public void tabOneTemplateOpensInPosterEditor() {
        MainActivity main = Flow.home();
        MaterialTemplateFragment tab = null;
        // Keeps the last MaterialTemplateFragment among Home's fragments; a missing one leaves tab
        // null and fails at getView.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialTemplateFragment) {
                tab = (MaterialTemplateFragment) f;
            }
        }
        Flow.item(tab.getView(), 0).performClick();
        // Tapping the item opens its choices asynchronously, so the latest dialog is awaited as an
        // OptionDialog before an option is picked.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog);
        Flow.option(1);
        HaiBaoEditActivity editor = AppSession.next(main);
        MaterialTemplate template = (MaterialTemplate) editor.getIntent().getSerializableExtra("material_template");
        assertEquals(600f, template.getWidth(), 0f);
        assertEquals(2, template.getAllDrawUnits().size());
    }

    /** With no server categories only the recent tab is left, and the screen shows it. */
    @Test
    public void emptyCategoryListShowsRecentTabOnly() {
        // CacheData.stringArrayD is static and outlives this test, so the old value is kept here
        // and put back in finally.
        String[] cached = CacheData.stringArrayD;
        CacheData.stringArrayD = new String[]{"最近使用"};
        try {
            MainActivity main = Flow.home();
            MaterialTemplateFragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MaterialTemplateFragment) {
                    tab = (MaterialTemplateFragment) f;
                }
            }
            ViewPager pager = tab.getView().findViewById(R.id.template_viewPager);
            // One category entry must give exactly one pager page, the current one at index 0.
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(0, pager.getCurrentItem());
        } finally {
            CacheData.stringArrayD = cached;
        }
    }
}
