package com.dalmeren.util;

import android.os.Environment;

import com.dalmeren.common.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The time, size, name, path, text-group and lyric rules that the editors and save screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Durations: mm:ss under an hour, hh:mm:ss from an hour, capped at 99:59:59; timer text keeps hundredths. */
    @Test
    public void timeTexts() {
        assertEquals("02:05", CommUtil.convertSecondsToTime(125));
        assertEquals("01:02:05", CommUtil.convertSecondsToTime(3725));
        assertEquals("99:59:59", CommUtil.convertSecondsToTime(359999));
        assertEquals("99:59:59", CommUtil.convertSecondsToTime(360000));
        assertEquals("15:34:56", CommUtil.formatTime(934567));
        assertEquals("01:01:05", CommUtil.formatTime(61050));
        assertEquals("00:00:00", CommUtil.formatTime(9));
    }

    /** Sizes step from B to KB, MB and GB at 1024 with two decimals; a folder counts what it holds, a missing path 0B. */
    @Test
    public void fileSizeTexts() {
        assertEquals("0B", FileSizeUtils.formatFileSize(0));
        assertEquals("512.00B", FileSizeUtils.formatFileSize(512));
        assertEquals("1.50KB", FileSizeUtils.formatFileSize(1536));
        assertEquals("1.50MB", FileSizeUtils.formatFileSize(1572864));
        assertEquals("2.00GB", FileSizeUtils.formatFileSize(2147483648L));

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sized");
        FileUtils.writeFile(new File(dir, "a.txt").getPath(), new String(new char[1024]).replace('\0', 'a'));
        FileUtils.writeFile(new File(dir, "sub/b.txt").getPath(), new String(new char[512]).replace('\0', 'b'));
        assertEquals("1.50KB", FileSizeUtils.getPathSize(dir.getPath()));
        assertEquals("0B", FileSizeUtils.getPathSize(new File(dir, "none.txt").getPath()));
    }

    /** Delete: nothing for an empty or missing path; a file; a folder with everything under it. */
    @Test
    public void deleteFilesAndFolders() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone");
        File file = FileUtils.createFile(new File(dir, "x/y/z.bin").getPath());
        FileUtils.createFile(new File(dir, "w.bin").getPath());
        assertFalse(CommUtil.delete(""));
        assertFalse(CommUtil.delete(new File(dir, "missing").getPath()));
        assertTrue(CommUtil.delete(file.getPath()));
        assertFalse(file.exists());
        assertTrue(new File(dir, "x/y").isDirectory());
        assertTrue(CommUtil.delete(dir.getPath()));
        assertFalse(dir.exists());
    }

    /** Typed names: a saved file's name loses path and reserved characters and blanks; a voice or cutout name keeps letters, digits, _ and -. */
    @Test
    public void nameFilters() {
        assertEquals("我的clip1", StringUtils.filterFileName(" 我的 clip/1?:*\"<>|\\ "));
        assertEquals("", StringUtils.filterFileName("<>?"));
        assertEquals("歌曲1_a-b", StringUtils.filterSpecialChars("歌曲 #1_a-b!."));
        assertEquals("", StringUtils.filterSpecialChars(null));
    }

    /** Outputs go to <storage>/DalmeRen/<kind>/ (the folder made on demand), imported music gets its prefix. */
    @Test
    public void outputPaths() {
        File videos = new File(Environment.getExternalStorageDirectory(), "DalmeRen/video");
        assertEquals(new File(videos, "clip.mp4").getPath(), FileManager.get().getOutVideoPath("clip.mp4"));
        assertTrue(videos.isDirectory());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DalmeRen/image").getPath(),
                FileManager.get().getOutImagePath(null));
        assertEquals(FileManager.getImportMusicRoot() + "/外部导入_song.mp3", FileManager.get().getImportMusic("song.mp3"));
    }

    /** Caption text is cut into groups, an emoji's surrogate pair being one; a char offset maps to its group, past the end to -1. */
    @Test
    public void textGroups() {
        ArrayList<Character[]> groups = EditTextUtils.splitIntoGroups("a\uD83D\uDE00b");
        assertEquals(3, groups.size());
        assertEquals("\uD83D\uDE00", EditTextUtils.getGroupText(groups, 1));
        assertEquals(0, EditTextUtils.findGroupIndex(groups, 0));
        assertEquals(1, EditTextUtils.findGroupIndex(groups, 1));
        assertEquals(1, EditTextUtils.findGroupIndex(groups, 2));
        assertEquals(2, EditTextUtils.findGroupIndex(groups, 3));
        assertEquals(-1, EditTextUtils.findGroupIndex(groups, 4));
        assertTrue(EditTextUtils.containsEmoji("好\uD83D\uDE00"));
        assertFalse(EditTextUtils.containsEmoji("好的, ok\n"));
    }
}
