/*
 * Checks the My works list against files written straight into FileManager's output video folder.
 * The folder is emptied first. Then two videos and one image are written with chosen modification
 * times. The list opened from the Mine tab must show only the two videos, newest first, and hide
 * its empty label.
 */
package com.daldazo.video.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;
import com.dalmeren.common.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** My works lists the videos of the app's video folder, newest first, and no other files. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Test
    public void myWorksListsTheExportedVideosNewestFirst() throws Exception {
        MainActivity main = Shell.home();
        File folder = new File(FileManager.get().getOutVideoPath(null));
        // listFiles returns null while the folder does not exist yet, so an empty array is
        // iterated instead.
        for (File old : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
            old.delete();
        }
        long now = System.currentTimeMillis();
        // older.mp4 is dated 60000 ms before newer.flv, so newest first puts newer.flv at row 0;
        // cutout.png shares the newer time but must not be listed, which leaves a count of 2.
        write(new File(folder, "older.mp4"), now - 60_000);
        write(new File(folder, "newer.flv"), now);
        write(new File(folder, "cutout.png"), now);

        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        mine.findViewById(R.id.movieLayout).performClick();
        MovieActivity works = AppSession.next(main);
        RecyclerView list = works.findViewById(R.id.recyclerView);
        AppSession.idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("newer.flv", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals("older.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.GONE, works.findViewById(R.id.emptyTv).getVisibility());
    }

    private static void write(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes only make the file non-empty; the timestamp is set after the stream
            // closes, because writing would otherwise move it to the current time.
            out.write(new byte[]{0, 0, 0, 24});
        }
        file.setLastModified(modified);
    }
}
