/*
 * Holds a piece of text with display colour, size, typeface, an owning snippet id, and start and
 * end times in whole milliseconds. An end time of -1 means none was set, which hasEndTime checks.
 * The seconds getters convert the millisecond values to floats. The copy constructor carries over
 * text, style and times but not the snippet id, which stays 0.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;
import com.dalmeren.ui.R;

public class TextWord extends BaseObject {

    /**
     * An Android colour resource id, not a packed colour value, so getColor returns a resource
     * reference unless setColor stores something else.
     */
    private static final int DEFAULT_COLOR = R.color.white;
    private String content;
    // 颜色、字号和字体
    private int color = DEFAULT_COLOR;
    private int size = 28;
    private String typeFace = "";

    private long snippetId;

    private int startTimeMs = 0;

    private int endTimeMs = -1;

    public TextWord() {

    }

    /**
     * Only the start is given, so the end stays -1 and hasEndTime returns false.
     */
    public TextWord(int timeMs, String content) {
        this.content = content;
        this.startTimeMs = timeMs;
    }

    public TextWord(int startTimeMs, int endTimeMs, String content) {
        this.content = content;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public TextWord(String text) {
        this.content = text;
    }

    public TextWord(TextWord other) {
        setColor(other.getColor());
        setContent(other.getContent());
        setSize(other.getSize());
        setTypeFace(other.getTypeFace());
        setStartTimeMs(other.getStartTimeMs());
        setEndTimeMs(other.getEndTimeMs());
    }

    public int getColor() {
        return this.color;
    }

    public String getContent() {
        return this.content;
    }

    public int getEndTimeMs() {
        return this.endTimeMs;
    }

    /**
     * Float division, so 1500 ms gives 1.5 and an unset end of -1 gives -0.001.
     */
    public float getEndTimeS() {
        return this.endTimeMs / 1000.0f;
    }

    public int getSize() {
        return this.size;
    }

    public long getSnippetId() {
        return this.snippetId;
    }

    public int getStartTimeMs() {
        return this.startTimeMs;
    }

    public float getStartTimeS() {
        return this.startTimeMs / 1000.0f;
    }

    public String getTypeFace() {
        return this.typeFace;
    }

    public boolean hasEndTime() {
        return this.endTimeMs != -1;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTimeMs(int endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    public void setStartTimeMs(int startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }
}
