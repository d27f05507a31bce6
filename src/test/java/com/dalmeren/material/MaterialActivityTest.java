/*
 * Starts MaterialActivity through its own start method and reads the AV passed in its intent,
 * whose scale index begins at 2. The 比例 menu's third grid cell must set that index to 5 and resize
 * the preview to 16:9, and confirming empties the menu panel. Pressing 保存 and choosing the save
 * option must then show the composing dialog at 0%.
 */
package com.dalmeren.material;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Started by nothing, so started the way its start() says: the 比例 menu sets the material's scale; 保存 starts composing. */
@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {
    @Test
    public void chosenScaleIsKeptAndSaveStartsComposing() {
        MainActivity main = Flow.home();
        MaterialActivity.start(main, false);
        MaterialActivity screen = AppSession.next(main);
        // The AV object from the intent is the one the test reads again after the menu click.
        AV av = (AV) screen.getIntent().getSerializableExtra("av");
        assertEquals(2, av.getScaleIndex());

        screen.findViewById(R.id.leftText1).performClick();
        ViewGroup menu = screen.findViewById(R.id.menuContentLayout);
        AppSession.waitFor(() -> grid(menu) != null);
        GridView grid = grid(menu);
        // The adapter builds the view at position 2 directly, and its rootView carries the click
        // listener; that position maps to scale index 5.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.rootView).performClick(); // 16:9
        assertEquals(5, av.getScaleIndex());
        View preview = screen.findViewById(R.id.edit_view);
        // The tolerance absorbs pixel rounding: 1080 x 608 gives about 1.776 against 16 / 9 ≈
        // 1.778.
        AppSession.waitFor(() -> Math.abs(preview.getWidth() * 1f / preview.getHeight() - 16f / 9) < 0.02f); // the preview takes 16:9
        menu.findViewById(R.id.confirmText).performClick();
        // The menu panel is emptied when the menu closes, so zero children signals that the
        // confirm took effect.
        AppSession.waitFor(() -> menu.getChildCount() == 0);

        screen.findViewById(R.id.rightText).performClick();
        AppSession.dialogWith(R.id.saveText).findViewById(R.id.saveText).performClick();
        AppSession.idle(300);
        // Looks through the message dialog's views for the exact starting progress text.
        assertNotNull(Flow.text(AppSession.dialogWith(R.id.messageText).getWindow().getDecorView(), "视频合成中，进度0%"));
    }

    /**
     * Depth-first search that returns the first GridView under the view, or null when there is
     * none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
