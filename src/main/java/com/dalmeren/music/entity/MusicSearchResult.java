/*
 * Maps a music search response whose list array carries song id, title, author, lyric, audio URL
 * and picture, read by Gson through the serialized names.
 */
package com.dalmeren.music.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicSearchResult {

    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("songid")
        public String songId;
        @SerializedName("title")
        public String title;
        @SerializedName("author")
        public String author;
        @SerializedName("lrc")
        public String lrc;
        @SerializedName("url")
        public String url;
        @SerializedName("pic")
        public String pic;
    }
}
