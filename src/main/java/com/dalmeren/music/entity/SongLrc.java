/*
 * Turns LRC lyric lines into timed entries that sort by time in milliseconds.
 */
package com.dalmeren.music.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SongLrc implements Comparable<SongLrc>, Serializable {

    public String time;
    public long timeMs;
    public String content;

    public boolean isStart = false;
    public boolean isEnd = false;
    public boolean isInRange = false;

    public SongLrc(String time, long timeMs, String content) {
        this.time = time;
        this.timeMs = timeMs;
        this.content = content;
    }

    // Parses an LRC line like "[mm:ss.xx][mm:ss.xx]text" into one entry per time tag
    public static List<SongLrc> parseLine(String line) {
        // Empty input, or a line not matching the pattern, such as one with no time tag or with no
        // text after the tags, yields null rather than an empty list.
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        line = line.trim();
        // Group 1 captures all leading time tags together and group 3 the lyric text after them.
        Pattern linePattern = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.+)");
        Matcher lineMatcher = linePattern.matcher(line);
        if (!lineMatcher.matches()) {
            return null;
        }
        String times = lineMatcher.group(1);
        String content = lineMatcher.group(3);
        List<SongLrc> list = new ArrayList<>();
        Pattern timePattern = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]");
        Matcher timeMatcher = timePattern.matcher(times);
        // Each time tag gives its own entry sharing the same text, so [00:12.34][01:02.500]Hi
        // gives two entries.
        while (timeMatcher.find()) {
            long min = Long.parseLong(timeMatcher.group(1));
            long sec = Long.parseLong(timeMatcher.group(2));
            String millStr = timeMatcher.group(3);
            long mil = Long.parseLong(millStr);
            // A two-digit fraction is hundredths, so 34 becomes 340 ms, while three digits are
            // already milliseconds.
            if (millStr.length() == 2) {
                mil = mil * 10;
            }
            // Example: [01:02.500] gives 1 * 60000 + 2 * 1000 + 500 = 62500 ms.
            long time = min * 60 * 1000 + sec * 1000 + mil;
            list.add(new SongLrc(timeMatcher.group(), time, content));
        }
        return list;
    }

    /**
     * Entries order by ascending timeMs, and a null argument sorts after this one.
     */
    @Override
    public int compareTo(SongLrc o) {
        if (o == null) {
            return -1;
        }
        return (int) (timeMs - o.timeMs);
    }
}
