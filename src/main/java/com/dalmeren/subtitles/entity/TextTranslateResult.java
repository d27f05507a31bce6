/*
 * Extends Result with a TextTranslate payload, exposed through getData and setData.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.Result;

/**
 * 文本翻译结果
 */
public class TextTranslateResult extends Result {
    /** 文本翻译结果 */
    private TextTranslate data;

    public TextTranslate getData() {
        return this.data;
    }

    public void setData(TextTranslate data) {
        this.data = data;
    }

}
