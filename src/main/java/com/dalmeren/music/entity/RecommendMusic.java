/*
 * Serializable song record holding id, title, singer, cover, download address and lyric, each
 * exposed through one getter; nothing here assigns them.
 */
package com.dalmeren.music.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * One song of the recommended music lists, as the server sends it.
 */
@Keep
public class RecommendMusic extends BaseObject {
    private long id;
    private String title;
    private String singer;
    private String cover;
    private String downloadUrl;
    private String lyric;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getCover() {
        return cover;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLyric() {
        return lyric;
    }
}
