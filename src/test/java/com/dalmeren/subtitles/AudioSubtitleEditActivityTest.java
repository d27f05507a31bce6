package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.text.AudioSubtitleEditActivity;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 文字成片: Home tile, 导入 → 本地音频 a recorded voice (WAV), not recognised, export as long as the voice, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioSubtitleEditActivityTest {
    @Test
    public void importedVoiceBecomesTextVideoOfItsLength() throws Exception {
        File voice = CaptionVideo.wav("voice.wav", 2f);
        MainActivity main = importVoice(voice);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AudioSubtitleEditActivity editor = AppSession.next(main);
        AppSession.settled(editor); // "素材导入中": the editor prepares its preview on an io thread

        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertEquals(2f, exported.vDuration, 0.1f);

        assertTrue(CaptionVideo.save(preview, "text_video").length() > 0);
    }

    /** 风格 › 颜色, a colour of the 字体颜色 list: the recognised captions take it in the preview, drawn with the panel open. */
    @Test
    public void fontColourOfTheStyleMenuShowsInThePreview() throws Exception {
        AudioSubtitleEditActivity editor = recognisedVoiceEditor();
        editor.findViewById(R.id.menuStyle).performClick(); // 风格
        ViewGroup pages = editor.findViewById(R.id.colorViewPager);
        AppSession.waitFor(() -> grid(pages, "颜色") != null); // the panel's pages, once it is laid out
        TabLayout tabs = editor.findViewById(R.id.colorTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("颜色".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        GridView colours = grid(pages, "颜色");
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2); // #EF262B, the first of 字体颜色
        View player = editor.findViewById(R.id.drawpadview_player);
        AppSession.waitFor(() -> CaptionVideo.shows(CaptionVideo.render(player), 0xFFEF262B));
    }

    /** 风格 › 花字, its first style (code 52): its zip downloads, it is chosen, its background and caption colour show in the preview. */
    @Test
    public void animatedStyleOfTheStyleMenuShowsInThePreview() throws Exception {
        AudioSubtitleEditActivity editor = recognisedVoiceEditor();
        editor.findViewById(R.id.menuStyle).performClick(); // 风格
        ViewGroup pages = editor.findViewById(R.id.colorViewPager);
        AppSession.waitFor(() -> grid(pages, "花字") != null); // the pages rebuilt with the server's styles
        GridView styles = grid(pages, "花字");
        styles.getAdapter().getView(0, null, styles).findViewById(R.id.style_item_imageview).performClick(); // 花字 1
        View player = editor.findViewById(R.id.drawpadview_player);
        AppSession.waitFor(() -> {
            Bitmap frame = CaptionVideo.render(player);
            return ((StyleEntity) styles.getAdapter().getItem(0)).isSelect
                    && CaptionVideo.shows(frame, 0xFF5CB85C) // the zip's background picture
                    && CaptionVideo.shows(frame, 0xFFFEE231); // the style's caption colour
        });
    }

    /** A 4 s voice imported and recognised (识别): the editor with its captions, its preview prepared. */
    private static AudioSubtitleEditActivity recognisedVoiceEditor() throws Exception {
        File voice = CaptionVideo.wav("voice.wav", 4f);
        MainActivity main = importVoice(voice);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // 识别: the voice's words become the captions
        Voice.recognize(main);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0)); // the device's player, for the preview
        AudioSubtitleEditActivity editor = AppSession.next(main);
        AppSession.settled(editor);
        return editor;
    }

    /** The grid of the style panel's page with the title; null while the pages are not in place. */
    private static GridView grid(ViewGroup pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof BaseView && title.equals(((BaseView) pages.getChildAt(i)).getTitle())) {
                return pages.getChildAt(i).findViewById(R.id.gridView);
            }
        }
        return null;
    }

    /** Home›文字成片 → 导入 → 本地音频: the voice handed back as the picker does; Home, with the 识别 question shown. */
    private static MainActivity importVoice(File voice) {
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.videoTextLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pictureEdit).performClick();
        Music music = new Music();
        music.setId("1");
        music.setPath(voice.getPath());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("music", music));
        return main;
    }
}
