/*
 * Adds a list of RecommendMusic items, under the content field, to the list result fields it
 * inherits.
 */
package com.dalmeren.music.entity;

import com.dalmeren.request.ListDataResult;

import java.util.List;

public class RecommendMusicData extends ListDataResult {

    public List<RecommendMusic> content;

    public List<RecommendMusic> getContent() {
        return content;
    }

    public void setContent(List<RecommendMusic> content) {
        this.content = content;
    }
}
