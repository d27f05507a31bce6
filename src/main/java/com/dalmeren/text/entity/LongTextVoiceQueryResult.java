/*
 * A Result response carrying one LongTextVoiceQueryResultData payload, which the
 * LongTextVoiceResultData method sets and getData returns; @Keep stops shrinking from removing it.
 */
package com.dalmeren.text.entity;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

@Keep
public class LongTextVoiceQueryResult extends Result {

    private LongTextVoiceQueryResultData data;

    public void LongTextVoiceResultData(LongTextVoiceQueryResultData info) {
        this.data = info;
    }

    public LongTextVoiceQueryResultData getData() {
        return data;
    }
}
