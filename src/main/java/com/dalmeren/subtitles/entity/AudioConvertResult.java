/*
 * A Result subclass that adds one AudioCovnertData payload, null until setData is called.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.Result;

public class AudioConvertResult extends Result {

    private AudioCovnertData data;

    public AudioCovnertData getData() {
        return data;
    }

    public void setData(AudioCovnertData data) {
        this.data = data;
    }
}
