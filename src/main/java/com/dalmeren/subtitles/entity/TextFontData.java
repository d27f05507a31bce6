/*
 * Adds a public list of TextFont entries to ListDataResult, used as the data part of
 * TextFontListResult.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.ListDataResult;

import java.util.List;

public class TextFontData extends ListDataResult {

    /** 字体列表 */
    public List<TextFont> content;

    public List<TextFont> getContent() {
        return content;
    }

    public void setContent(List<TextFont> content) {
        this.content = content;
    }

}
