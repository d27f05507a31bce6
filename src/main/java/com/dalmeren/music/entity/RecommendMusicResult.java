/*
 * Carries a RecommendMusicData payload in the data field of a Result.
 */
package com.dalmeren.music.entity;

import com.dalmeren.request.Result;

public class RecommendMusicResult extends Result {

    public RecommendMusicData data;

    public RecommendMusicData getData() {
        return data;
    }

    public void setData(RecommendMusicData data) {
        this.data = data;
    }
}
