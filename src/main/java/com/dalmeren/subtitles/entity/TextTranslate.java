package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * A translated text: the source as sent and its translation.
 */
public class TextTranslate extends BaseObject {
    private String source;
    private String destination;

    public String getDestination() {
        return destination;
    }
}
