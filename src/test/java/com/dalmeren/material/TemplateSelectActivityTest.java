/*
 * Opens TemplateSelectActivity from the 自定义画布 editor and uses the first template on page 1. The
 * template in the picker's result intent must have two draw units. Opening the picker a second
 * time, the test finds the 最近使用 list fragment and refreshes it. That list must then hold exactly
 * the one template that was used.
 */
package com.dalmeren.material;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The template picker returns the used template, and lists it under 最近使用 next time. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSelectActivityTest {
    @Test
    public void usedTemplateIsReturnedAndListedAsRecent() {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.diy_canvas);
        HaiBaoEditActivity editor = AppSession.next(main);
        editor.findViewById(R.id.import_template).performClick();
        TemplateSelectActivity picker = AppSession.next(editor);
        Flow.page(picker, R.id.viewpager, 1);
        Flow.item(picker.getWindow().getDecorView(), 0).findViewById(R.id.use_button).performClick();
        AppSession.waitFor(picker::isFinishing);

        // The result intent carries the chosen template under material_template.
        MaterialTemplate template = (MaterialTemplate) shadowOf(picker).getResultIntent().getSerializableExtra("material_template");
        assertEquals(2, template.getAllDrawUnits().size());
        editor.findViewById(R.id.import_template).performClick();
        TemplateSelectActivity again = AppSession.next(editor);
        // Gives the second picker time to add its fragments before they are searched.
        AppSession.idle(500);
        MaterialDataListFragment recent = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialDataListFragment && "最近使用".equals(((MaterialDataListFragment) f).getTitle())) {
                recent = (MaterialDataListFragment) f;
            }
        }
        // Reloads the recent list so it reflects the template just used.
        recent.refresh();
        // Called for its wait: it returns only after the list has at least one item.
        Flow.item(recent.getView(), 0);
        assertEquals(1, Flow.list(recent.getView()).getAdapter().getItemCount());
    }
}
