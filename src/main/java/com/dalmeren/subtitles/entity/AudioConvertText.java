/*
 * A word string paired with int start and end times; the one-argument constructor sets only the
 * word, leaving both times 0 until their setters run.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

@Keep
public class AudioConvertText extends BaseObject {

    /**
     * Start and end have independent setters; nothing here keeps start at or below end.
     */
    private int startTime;
    private int endTime;
    private String word;

    public AudioConvertText() {

    }

    public AudioConvertText(String word) {
        this.word = word;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
