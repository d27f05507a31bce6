package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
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
     * Job 29: an editor's 字幕编辑 on a 10 s voice → 搜索 a song's lyrics on the server → its detail → 确定 → the lines
     * become the subtitles, timed from the lyric and cut at the voice's end, handed back by 下一步.
     */
    @Test
    public void searchedLyricsBecomeTheSubtitles() {
        FragmentActivity main = Voice.home();
        File voice = ToolFlow.wav("voice.wav", ToolFlow.level(8000 * 10, 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AV av = new AV();
        av.setType(0);
        av.setDuration(10000);
        av.setAudioPath(voice.getPath());
        av.setSubtitles(new ArrayList<>());
        SubtitleEditActivity.start(main, av, 1); // as the caption editors open it
        SubtitleEditActivity edit = AppSession.next(main);
        AppSession.idle(100);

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
        detail.findViewById(R.id.rightText).performClick(); // 确定: the first two lines are marked
        AppSession.idle(100);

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
     * Job 29 on a voice with translations (effect 22): the searched lyrics become the subtitles, then 中/外 is switched there
     * and back; 下一步 hands back the lyrics and the translation.
     */
    @Test
    public void searchedLyricsStayAfterTheLanguageSwitch() {
        FragmentActivity main = Voice.home();
        File voice = ToolFlow.wav("voice.wav", ToolFlow.level(8000 * 10, 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Subtitle translation = new Subtitle();
        translation.setText("Twinkle");
        translation.setIsforeign(true);
        translation.setEndTimeMs(10000);
        AV av = new AV();
        av.setType(0);
        av.setDuration(10000);
        av.setAudioPath(voice.getPath());
        av.setTextEffect(22);
        av.setSubtitles(new ArrayList<>(List.of(translation)));
        SubtitleEditActivity.start(main, av, 1);
        SubtitleEditActivity edit = AppSession.next(main);
        AppSession.idle(100);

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

        edit.findViewById(R.id.rightText2).performClick(); // the translations
        edit.findViewById(R.id.rightText2).performClick(); // back to the lyrics
        edit.findViewById(R.id.rightText).performClick(); // 下一步
        List<Subtitle> subtitles = ((AV) shadowOf(edit).getResultIntent().getSerializableExtra("av")).getSubtitles();
        assertEquals(3, subtitles.size());
        assertEquals("小星星", subtitles.get(0).getText());
        assertEquals("一闪一闪亮晶晶", subtitles.get(1).getText());
        assertEquals("Twinkle", subtitles.get(2).getText());
    }
}
