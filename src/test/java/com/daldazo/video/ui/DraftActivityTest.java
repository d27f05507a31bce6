package com.daldazo.video.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;
import com.dalmeren.data.LocalData;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;

import org.junit.Test;

import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draft box lists a saved draft and reopens it in the editor of its type. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    @Test
    public void savedDraftIsListedAndReopensInItsEditor() {
        MainActivity main = Shell.home();
        AV draft = savedDraft(125000);
        DraftActivity drafts = openDrafts(main);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("加字幕视频", ((TextView) row.findViewById(R.id.videoTypeText)).getText().toString());
        assertEquals("02:05", ((TextView) row.findViewById(R.id.durationTv)).getText().toString());

        row.performClick();
        Intent editor = shadowOf(drafts).getNextStartedActivity();
        assertEquals(VideoSubtitleEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(draft.getId(), ((AV) editor.getSerializableExtra("av")).getId());
        assertTrue(editor.getBooleanExtra("isDraft", false));

        // a long press offers to delete it: the record and its folder go, the list is empty
        File root = new File(draft.getRoot());
        assertTrue(root.exists());
        row.performLongClick();
        Shell.confirm();
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(LocalData.get().getDraftList().isEmpty());
        assertFalse(root.exists());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.emptyTv).getVisibility());
    }

    /** A draft longer than an hour shows all its minutes, 1 h 2 min 5 s as "62:05". */
    @Test
    public void draftLongerThanAnHourShowsAllItsMinutes() {
        MainActivity main = Shell.home();
        savedDraft(3725000);
        DraftActivity drafts = openDrafts(main);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        AppSession.waitFor(() -> list.getChildCount() == 1);
        assertEquals("62:05", ((TextView) list.getChildAt(0).findViewById(R.id.durationTv)).getText().toString());
    }

    /** A 加字幕视频 draft of the given length, saved to the draft box. */
    private static AV savedDraft(long durationMs) {
        AV draft = new AV();
        draft.setType(1);
        draft.setDuration(durationMs);
        LocalData.get().saveAVToDraft(draft);
        return draft;
    }

    /** The draft box, opened from 我的. */
    private static DraftActivity openDrafts(MainActivity main) {
        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        mine.findViewById(R.id.draftLayout).performClick();
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return AppSession.next(main);
    }
}
