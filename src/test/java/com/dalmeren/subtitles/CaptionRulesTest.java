/*
 * Robolectric unit tests call static helpers directly to check the caption rules: lyric parsing,
 * trimming lines to a time window, splitting and styling letters, spreading edits over all lines,
 * and alignment offsets. Each test builds small inputs, and its expected numbers come from tracing
 * them through the rule. The runner supplies the Android classes, such as RectF and the
 * application context, that the helpers need. The text helper at the end builds timed recognition
 * results for the speech-to-text case.
 */
package com.dalmeren.subtitles;

import android.graphics.RectF;

import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AudioConvertText;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LineInfoKeyFrameData;
import com.valnero.animation.data.WordProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Rules the caption jobs rest on: lyric lines and their times, lines cut to a clip, letters, word styles and alignment.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptionRulesTest {

    @Test
    public void lrcLineGivesOneEntryPerTimeTag() {
        // "[01:02.50]" is 62 s plus half a second, which gives 62500 ms. The next line shows that
        // three fraction digits (.505 gives 62505) and surrounding spaces are also accepted.
        assertEquals(62500, SongLrc.parseLine("[01:02.50]一").get(0).timeMs);
        assertEquals(62505, SongLrc.parseLine(" [01:02.505]一 ").get(0).timeMs);
        // Each time tag on a line yields its own entry in tag order, so index 1 carries the second
        // tag, [00:01.00]. Sorting then orders the entries by time.
        List<SongLrc> two = SongLrc.parseLine("[00:03.00][00:01.00]副歌");
        assertEquals(2, two.size());
        assertEquals("[00:01.00]", two.get(1).time);
        assertEquals("副歌", two.get(1).content);
        Collections.sort(two);
        assertEquals(1000, two.get(0).timeMs);
        // An empty line, a tag with no text, and a non-time tag such as [ti:...] all give null
        // rather than an empty list.
        assertNull(SongLrc.parseLine(""));
        assertNull(SongLrc.parseLine("[00:01.00]"));
        assertNull(SongLrc.parseLine("[ti:歌名]"));
    }

    @Test
    public void lyricsBecomeSubtitlesOfTheClip() {
        String lrc = "[ti:歌名]\n[00:01.00]一\n[00:03.00]二\n[00:07.00]三\n";
        // The expected values fit a shift by the 1000 offset. 一 ends where 二 begins (3000 becomes
        // 2000), and 二 is cut at 5000. 三 (7000 becomes 6000) lies past that point and is dropped,
        // which leaves two subtitles.
        List<Subtitle> subtitles = VideoSubtitleEditActivity.parseLyricSubtitles(lrc, 1000, 5000);
        assertEquals(2, subtitles.size());
        assertEquals("一", subtitles.get(0).getText());
        assertEquals(2000, subtitles.get(0).getEndTimeMs());
        assertEquals(2000, subtitles.get(1).getStartTimeMs());
        assertEquals(5000, subtitles.get(1).getEndTimeMs());
        assertTrue(VideoSubtitleEditActivity.parseLyricSubtitles("", 0, 5000).isEmpty());
    }

    @Test
    public void lyricLinesOutsideTheWindowAreDropped() {
        String lrc = "[00:01.00]零[00:05.00]一[00:12.00]二[00:40.00]三";
        // With the window 10000 to 20000, 零 is dropped because the next line begins at 5000,
        // before the window opens, and 三 at 40000 starts after the window. 一 starts at 5000 -
        // 10000 = -5000 and runs 7000 until 二. 二 starts at 2000 and runs 28000 until 三, past the
        // window's end.
        ArrayList<LineInfo> lines = Subtitle.lyric2LineInfos(lrc, 10000, 20000);
        assertEquals(2, lines.size());
        assertEquals("一", lines.get(0).getStr());
        assertEquals(-5000, lines.get(0).getBeginTime());
        assertEquals(7000, lines.get(0).getDuration());
        assertEquals(2000, lines.get(1).getBeginTime());
        assertEquals(28000, lines.get(1).getDuration());
        assertTrue(Subtitle.lyric2LineInfos(null, 0, 1000).isEmpty());
    }

    @Test
    public void recognisedTextStartingAfterTheVideoIsDropped() {
        // With a 3000 ms video, b is kept because it starts exactly at 3000, and its duration is
        // 4000 - 3000 = 1000. c is dropped because it starts at 3001.
        ArrayList<LineInfo> lines = Subtitle.audioConvertText2LineInfos(Arrays.asList(
                text("a", 0, 1500), text("b", 3000, 4000), text("c", 3001, 3500)), 3000);
        assertEquals(2, lines.size());
        assertEquals(1000, lines.get(1).getDuration());
        assertTrue(Subtitle.audioConvertText2LineInfos(null, 3000).isEmpty());
    }

    @Test
    public void subtitleTimesMoveAndKeepTheirLength() {
        // A new subtitle gets a default length of 2000 (5000 to 7000). setTimeOffset moves both
        // ends by 500 and keeps the length.
        Subtitle s = Subtitle.create(5000);
        assertEquals(7000, s.getEndTimeMs());
        s.setStartTimeMs(1000);
        s.setEndTimeMs(3000);
        s.setTimeOffset(500);
        assertEquals(1500, s.getStartTimeMs());
        assertEquals(3500, s.getEndTimeMs());
        s.setStartTimeMs(2000);
        // A time counts as too close only when it is strictly less than 500 from the start at
        // 2000, so 1501 and 2499 count and 1500 and 2500 do not.
        assertTrue(s.isTooClose(1501) && s.isTooClose(2499));
        assertFalse(s.isTooClose(1500) || s.isTooClose(2500));
    }

    @Test
    public void lettersShareTheLineTimeEvenly() {
        // The span 1000 to 4000 split over three letters gives 1000 each, so the second letter
        // runs from 2000 to 3000.
        Subtitle s = Subtitle.create(1000);
        s.setEndTimeMs(4000);
        s.setText("你好吗");
        s.splitLetter();
        assertEquals(3, s.getSubLetters().size());
        assertEquals("好", s.getSubLetters().get(1).getText());
        assertEquals(2000, s.getSubLetters().get(1).getStartTimeMs());
        assertEquals(3000, s.getSubLetters().get(1).getEndTimeMs());
    }

    @Test
    public void wordStyleValueSetsLettersOrGradient() {
        Subtitle s = Subtitle.create(0);
        s.setText("你好吗");
        // The value "3-#FF0000,#00FF00" sets render mode 3, and the colours repeat along the
        // letters: letter 1 gets the second colour and letter 2 wraps back to the first.
        Subtitle.setTextWordStyle(s, new SettingItem(1, 0, "独立", "3-#FF0000,#00FF00"));
        assertEquals(3, s.getRenderMode());
        assertEquals("#FF0000", s.getSubLetters().get(2).getColor());
        assertEquals("#00FF00", s.getSubLetters().get(1).getColor());
        assertEquals(1, s.getSubLetters().get(0).getBorderWidth());

        // The value is split on '-' into a mode, the colours and their positions. This style also
        // switches glow on and sets its own border colour.
        Subtitle.setTextWordStyle(s, new SettingItem(6, 0, "渐变", "2-#FF0000,#0000FF-0,1"));
        assertTrue(s.isGradient() && s.isGlow());
        assertArrayEquals(new String[]{"#FF0000", "#0000FF"}, s.getGradientColors());
        assertArrayEquals(new float[]{0f, 1f}, s.getGradientPosition(), 0f);
        assertEquals("#001070", s.getBorderColor());
        try {
            // A value with no positions part throws ArrayIndexOutOfBoundsException; it is not
            // ignored.
            Subtitle.setTextWordStyle(s, new SettingItem(6, 0, "渐变", "2-#FF0000"));
            fail("a gradient without positions is refused");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // the positions part is missing
        }
    }

    @Test
    public void restylingAllLinesKeepsOneCopyOfTheWordProgress() {
        Subtitle s = Subtitle.create(0);
        s.setText("你好");
        s.setWordProgressRange(new ArrayList<>(Arrays.asList(
                new WordProgress("你", new float[]{0f, 0.5f}), new WordProgress("好", new float[]{0.5f, 1f}))));
        AV av = new AV();
        av.getSubtitles().add(s);
        ArrayList<LineInfo> lines = new ArrayList<>();
        lines.add(Subtitle.subtitle2LineInfo(RuntimeEnvironment.getApplication(), s));
        SettingItem style = new SettingItem(1, 0, "独立", "3-#FF0000,#00FF00");
        Subtitle.setTextWordStyle(RuntimeEnvironment.getApplication(), av, style, lines);
        // The style is applied twice on purpose: the line must still hold two word-progress
        // entries, not four.
        Subtitle.setTextWordStyle(RuntimeEnvironment.getApplication(), av, style, lines);
        assertEquals(2, lines.get(0).getWordProgressRange().size());
        assertEquals("好", lines.get(0).getWordProgressRange().get(1).getText());
    }

    @Test
    public void anEditAppliedToAllLinesKeepsTheOtherLinesKeyFrames() {
        Subtitle first = Subtitle.create(0);
        first.setId("1");
        Subtitle second = Subtitle.create(2000);
        second.setId("2");
        second.addKeyFrameData(new LineInfoKeyFrameData(0.5f, 30, 2f, 10, 20));
        AV av = new AV();
        av.getSubtitles().add(first);
        av.getSubtitles().add(second);
        Subtitle edited = Subtitle.create(0);
        edited.setId("1");
        edited.setColor("#00FF00");
        edited.addKeyFrameData(new LineInfoKeyFrameData(0.1f, 0, 1f, 0, 0));
        Subtitle.setSubtitles(av, edited, true);
        assertEquals("#00FF00", second.getColor());
        assertEquals(1, second.getKeyFrameDatas().size());
        assertEquals(30, second.getKeyFrameDatas().get(0).getRotateDegree());
        assertEquals(0.1f, first.getKeyFrameDatas().get(0).getProgress(), 0f);
    }

    @Test
    public void alignmentMovesTheUnscaledBoxToTheChosenSide() {
        Subtitle s = new Subtitle();
        s.setScale(2);
        s.setAlignX(0);
        s.setAlignY(1);
        // The drawn box is 200 by 100 at scale 2, so the unscaled box that the offsets are based
        // on is 100 by 50.
        RectF drawn = new RectF(300, 450, 500, 550);
        Subtitle.onAlignIndexChange(drawn, s, 5, 5);
        assertEquals(350f, s.getOffsetX(), 0.001f);
        assertEquals(200f, s.getOffsetY(), 0.001f);
        s.setAlignX(2);
        s.setAlignY(0);
        Subtitle.onAlignIndexChange(drawn, s, 5, 5);
        assertEquals(-150f, s.getOffsetX(), 0.001f);
        assertEquals(475f, s.getOffsetY(), 0.001f);
    }

    /**
     * The helper builds a recognised text whose start and end times are in milliseconds, the unit
     * that the 3000 ms video length above uses.
     */
    private static AudioConvertText text(String word, int start, int end) {
        AudioConvertText text = new AudioConvertText(word);
        text.setStartTime(start);
        text.setEndTime(end);
        return text;
    }
}
