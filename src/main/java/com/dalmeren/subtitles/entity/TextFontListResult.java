/*
 * Extends Result with a TextFontData payload, held in a public field that also has a getter and
 * setter.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.Result;

/**
 * 字体列表请求结构
 */
public class TextFontListResult extends Result {

    public TextFontData data;

    public TextFontData getData() {
        return data;
    }

    public void setData(TextFontData data) {
        this.data = data;
    }
}
