/*
 * Adds a list of StyleEntity items to the shared ListDataResult, serving as the data part of
 * StyleResult. @Keep stops the shrinker from stripping or renaming the field.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.request.ListDataResult;

import java.util.List;

@Keep
public class StyleListData extends ListDataResult {
    /** 列表数据 */
    private List<StyleEntity> content;

    public List<StyleEntity> getContent() {
        return this.content;
    }

    public void setContent(List<StyleEntity> content) {
        this.content = content;
    }

}
