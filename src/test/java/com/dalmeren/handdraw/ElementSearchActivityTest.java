/*
 * Drives the poster editor, with Robolectric, from Home through its element library into the
 * library's search screen, searching 动物 in both tests. One test picks the first found element and
 * checks that the library finishes with a "path" result naming a PNG file on disk. The other
 * checks that a load-more on the results leaves the list at its five items. `library()` must run
 * before `searchAnimals()`, because each picks up, through `AppSession.next`, the activity that
 * the step before it started.
 */
package com.dalmeren.handdraw;

import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.material.HaiBaoEditActivity;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The poster editor's 图片 opens the element library; a searched element is downloaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ElementSearchActivityTest {
    @Test
    public void searchedElementIsDownloadedAndReturned() {
        ElementSelectActivity library = library();
        ElementSearchActivity search = searchAnimals(library);
        // Taps the first result, then idles 300 ms so the screen can react before the same row's
        // `useButton` is tapped.
        Flow.item(search.getWindow().getDecorView(), 0).performClick();
        AppSession.idle(300);
        // The first tap on `useButton` does not finish anything; the test polls until that
        // button's label reads 使用 and only then expects a second tap to hand the element back.
        Flow.item(search.getWindow().getDecorView(), 0).findViewById(R.id.useButton).performClick();
        AppSession.waitFor(() -> "使用".contentEquals(((android.widget.TextView) Flow.item(search.getWindow().getDecorView(), 0)
                .findViewById(R.id.useButton)).getText()));
        Flow.item(search.getWindow().getDecorView(), 0).findViewById(R.id.useButton).performClick();
        AppSession.idle(300);

        // Handing the element back finishes the library itself, not only the search screen, so the
        // result intent is read from the library.
        assertTrue(library.isFinishing());
        String path = shadowOf(library).getResultIntent().getStringExtra("path");
        assertTrue(path.endsWith(".png") && new File(path).isFile());
        // The file is decoded to check it is a real image; the element as served is 160 px wide.
        assertEquals(160, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void loadMoreKeepsTheFoundElements() {
        ElementSearchActivity search = searchAnimals(library());
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.listView);
        // Waits for the first page of five items, so that the count after loading more is compared
        // against a filled list.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 5);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.smartRefreshView);
        // `autoLoadMore` returns true only if it actually started a load, so this proves a
        // load-more ran.
        assertTrue(refresh.autoLoadMore());
        AppSession.waitFor(() -> !refresh.isLoading());

        // The count is still 5 after the load-more, so the items already found are kept.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** The poster editor's element library, opened from Home through 图片. */
    private static ElementSelectActivity library() {
        // Each step taps a control and takes the activity it started, so the order Home → editor →
        // library cannot change.
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.diy_canvas);
        HaiBaoEditActivity editor = AppSession.next(main);
        editor.findViewById(R.id.add_img_draw_unit).performClick();
        return AppSession.next(editor);
    }

    /** The library's search screen, searching 动物. */
    private static ElementSearchActivity searchAnimals(ElementSelectActivity library) {
        // The search field in the library only opens the search screen; the query is typed and
        // submitted on that screen.
        library.findViewById(R.id.searchText).performClick();
        ElementSearchActivity search = AppSession.next(library);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("动物");
        search.findViewById(R.id.searchTv).performClick();
        return search;
    }
}
