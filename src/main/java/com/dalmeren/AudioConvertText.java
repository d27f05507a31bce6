/*
 * Serializable holder for one piece of text with a start and an end time. It is built empty and
 * filled through setters, or built from the text alone, which leaves both times at zero.
 */
package com.dalmeren;

import java.io.Serializable;

public class AudioConvertText implements Serializable {
	private String word;
	private int startTime;
	private int endTime;

	public AudioConvertText() {
		super();
	}

	public int getEndTime() {
		return endTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public String getWord() {
		return word;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public AudioConvertText(String str) {
		this.word = str;
	}

}
