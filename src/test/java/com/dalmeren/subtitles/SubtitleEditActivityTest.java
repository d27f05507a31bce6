package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.dalmeren.music.SearchSongActivity;
import com.dalmeren.music.SongDetailActivity;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubtitleEditActivityTest {
    /**
     * An editor's 字幕编辑 on a 10 s voice → 搜索 a song's lyrics on the server → its detail → 确定 → the lines
     * become the subtitles, timed from the lyric and cut at the voice's end, handed back by 下一步.
     */
    @Test
    public void searchedLyricsBecomeTheSubtitles() {
        SubtitleEditActivity edit = openEditor(0, new ArrayList<>());
        searchLyrics(edit); // 确定: the first two lines are marked

        edit.findViewById(R.id.rightText).performClick(); // 下一步
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        List<Subtitle> subtitles = ((AV) result.getSerializableExtra("av")).getSubtitles();
        assertEquals(2, subtitles.size());
        assertEquals("小星星", subtitles.get(0).getText());
        assertEquals(0, subtitles.get(0).getStartTimeMs());
        assertEquals(2000, subtitles.get(0).getEndTimeMs());
        assertEquals("一闪一闪亮晶晶", subtitles.get(1).getText());
        assertEquals(2000, subtitles.get(1).getStartTimeMs());
        assertEquals(10000, subtitles.get(1).getEndTimeMs());
    }

    /**
     * On a voice with translations (effect 22): the searched lyrics become the subtitles, then 中/外 is switched there
     * and back; 下一步 hands back the lyrics and the translation.
     */
    @Test
    public void searchedLyricsStayAfterTheLanguageSwitch() {
        Subtitle translation = new Subtitle();
        translation.setText("Twinkle");
        translation.setIsforeign(true);
        translation.setEndTimeMs(10000);
        SubtitleEditActivity edit = openEditor(22, new ArrayList<>(List.of(translation)));
        searchLyrics(edit);

        edit.findViewById(R.id.rightText2).performClick(); // the translations
        edit.findViewById(R.id.rightText2).performClick(); // back to the lyrics
        edit.findViewById(R.id.rightText).performClick(); // 下一步
        List<Subtitle> subtitles = ((AV) shadowOf(edit).getResultIntent().getSerializableExtra("av")).getSubtitles();
        assertEquals(3, subtitles.size());
        assertEquals("小星星", subtitles.get(0).getText());
        assertEquals("一闪一闪亮晶晶", subtitles.get(1).getText());
        assertEquals("Twinkle", subtitles.get(2).getText());
    }

    /**
     * The timeline's add icon (+) opens the text dialog; its 确定 adds the typed line as a subtitle from the current
     * time to the voice's end.
     */
    @Test
    public void addedLineBecomesASubtitle() {
        SubtitleEditActivity edit = openEditor(0, new ArrayList<>());
        View timeline = edit.findViewById(R.id.textEditView);
        CaptionVideo.render(timeline);
        float scale = timeline.getWidth() / 600f; // the add icon sits at 545,100 of the timeline's 600 units
        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 545 * scale, 100 * scale, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 545 * scale, 100 * scale, 0));
        AppSession.idle(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.titleEdit)).setText("新的一行");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();
        AppSession.idle(100);

        edit.findViewById(R.id.rightText).performClick(); // 下一步
        List<Subtitle> subtitles = ((AV) shadowOf(edit).getResultIntent().getSerializableExtra("av")).getSubtitles();
        assertEquals(1, subtitles.size());
        assertEquals("新的一行", subtitles.get(0).getText());
        assertEquals(0, subtitles.get(0).getStartTimeMs());
        assertEquals(10000, subtitles.get(0).getEndTimeMs());
    }

    /** Opens 字幕编辑 on a 10 s voice with the given text effect and subtitles, as the caption editors open it. */
    private static SubtitleEditActivity openEditor(int textEffect, List<Subtitle> subtitles) {
        FragmentActivity main = Voice.home();
        File voice = ToolFlow.wav("voice.wav", ToolFlow.level(8000 * 10, 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AV av = new AV();
        av.setType(0);
        av.setDuration(10000);
        av.setAudioPath(voice.getPath());
        av.setTextEffect(textEffect);
        av.setSubtitles(subtitles);
        SubtitleEditActivity.start(main, av, 1);
        SubtitleEditActivity edit = AppSession.next(main);
        AppSession.idle(100);
        return edit;
    }

    /** 搜索 小星星 on the server, opens the first song's detail and takes its marked lines with 确定. */
    private static void searchLyrics(SubtitleEditActivity edit) {
        edit.findViewById(R.id.searchBtn).performClick();
        SearchSongActivity search = AppSession.next(edit);
        ((EditText) search.findViewById(R.id.input)).setText("小星星");
        search.findViewById(R.id.searchTv).performClick();
        RecyclerView songs = search.findViewById(R.id.recyclerView);
        AppSession.waitFor(() -> songs.getAdapter().getItemCount() > 0 && songs.findViewHolderForAdapterPosition(0) != null);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        SongDetailActivity detail = AppSession.next(search);
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        AppSession.waitFor(() -> lines.getAdapter().getItemCount() == 3);
        AppSession.idle(100);
        detail.findViewById(R.id.rightText).performClick(); // 确定
        AppSession.idle(100);
    }
}
