package com.dalmeren.handdraw;

import com.daldazo.video.AppSession;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.handdraw.HandDrawInfo;
import com.valnero.animation.widget.handdraw.SceneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the hand-draw editor: the scenes it cuts from the subtitles, and where a new text goes in the selected scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawRulesTest {
    @Test
    public void scenesRunFromZeroThroughEachSubtitleStartToTheAudioEnd() {
        HandDrawActivity editor = editorWithSubtitles(300, 1600, 2200);
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        long audioMs = audioMs(av);
        ArrayList<SceneInfo> scenes = new ArrayList<>(av.getSceneInfoList().values());
        Collections.sort(scenes);
        assertEquals(3, scenes.size());
        long[][] spans = {{0, 1600}, {1600, 2200}, {2200, audioMs}};
        for (int i = 0; i < 3; i++) {
            // the first scene starts at 0, not at its subtitle; each ends where the next subtitle starts
            assertEquals(spans[i][0], scenes.get(i).getStartTimeMs());
            assertEquals(spans[i][1], scenes.get(i).getEndTimeMs());
        }
        // line breaks leave the scene label
        assertEquals("字幕0", scenes.get(0).getText());
    }

    @Test
    public void textGoesAfterTheSceneLatestElementWhileSevenHundredMsFit() {
        // the selected first scene runs 0-1600 ms
        HandDrawActivity editor = editorWithSubtitles(300, 1600, 2200);
        AV av = (AV) editor.getIntent().getSerializableExtra("av");
        assertEquals(Arrays.asList(0L), addText(editor, av, "甲"));
        assertEquals(Arrays.asList(0L, 700L), addText(editor, av, "乙"));
        // 1400 + 700 passes the scene end: refused
        assertEquals(Arrays.asList(0L, 700L), addText(editor, av, "丙"));
        assertEquals("场景剩余时间太短，请调整场景或换一个场景！", ShadowToast.getTextOfLatestToast());
    }

    /** A new hand-draw project over a spoken voice, with three subtitles starting at the given times and no scenes yet. */
    private static HandDrawActivity editorWithSubtitles(long... starts) {
        HandDrawActivity first = HandDrawFlow.open("春天来了，小草发芽了，花儿开放了，燕子飞回来了。");
        AV av = (AV) first.getIntent().getSerializableExtra("av");
        assertTrue(audioMs(av) > starts[starts.length - 1]);
        ArrayList<Subtitle> subtitles = new ArrayList<>();
        for (int i = 0; i < starts.length; i++) {
            Subtitle subtitle = new Subtitle();
            subtitle.setText("字幕\n" + i);
            subtitle.setStartTimeMs(starts[i]);
            subtitle.setEndTimeMs(starts[i] + 200);
            subtitles.add(subtitle);
        }
        av.setSubtitles(subtitles);
        av.setSceneInfoList(new ArrayList<>());
        HandDrawActivity.start(first, av, false);
        HandDrawActivity editor = AppSession.next(first);
        AV edited = (AV) editor.getIntent().getSerializableExtra("av");
        AppSession.waitFor(() -> edited.getSceneInfoList() != null && !edited.getSceneInfoList().isEmpty());
        return editor;
    }

    private static long audioMs(AV av) {
        MediaInfo audio = new MediaInfo(av.getAudioPath());
        assertTrue(audio.prepare());
        return (long) (audio.aDuration * 1000);
    }

    /** Adds a text through the editor's 文字 menu and answers the text editor; returns the begin times of the texts, in order. */
    private static List<Long> addText(HandDrawActivity editor, AV av, String text) {
        HandDrawFlow.addText(editor, text);
        ArrayList<Long> begins = new ArrayList<>();
        if (av.getHandDrawInfoList() != null) {
            for (HandDrawInfo info : av.getHandDrawInfoList().values()) {
                begins.add(info.getBeginTime());
            }
        }
        Collections.sort(begins);
        return begins;
    }
}
