/*
 * Maps a song response with a numeric code and a content list of SongDetail, and converts the song
 * types of SongBaiduResult and MusicSearchResult into SongDetail so both feed the same list.
 */
package com.dalmeren.music.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongCustomResult {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public SongItem data;

    /**
     * A code of 0 counts as success; any other value fails.
     */
    public boolean isSuccess() {
        return code == 0;
    }


    public static class SongItem {
        @SerializedName("content")
        public List<SongDetail> content;
    }

    public static class SongDetail implements Serializable {

        @SerializedName("artistName")
        public String artistName;
        @SerializedName("length")
        public int length;
        @SerializedName("title")
        public String title;
        @SerializedName("id")
        public int id;

        /**
         * Without a serialized name Gson binds this field to the JSON key songid, matching its
         * name.
         */
        public String songid;

        @SerializedName("lrcContent")
        public String lrcContent;


        /**
         * Keeps the input order, one SongDetail per song; the list must not be null.
         */
        public static List<SongDetail> convert(List<SongBaiduResult.SongBaidu> songList) {
            List<SongDetail> songDetailList = new ArrayList<>();
            for (SongBaiduResult.SongBaidu songBaidu: songList){
                songDetailList.add(newSongDetail(songBaidu));
            }
            return songDetailList;
        }

        public static List<SongDetail> convert2(List<MusicSearchResult.ListBean> list) {
            List<SongDetail> songDetailList = new ArrayList<>();
            for (MusicSearchResult.ListBean bean: list){
                songDetailList.add(newSongDetail2(bean));
            }
            return songDetailList;
        }

        /**
         * Only title, songid and artist are copied, so length and id stay 0 and lrcContent stays
         * null.
         */
        public static SongDetail newSongDetail(SongBaiduResult.SongBaidu songBaidu){
            SongDetail songDetail = new SongDetail();
            songDetail.title = songBaidu.songname;
            songDetail.songid = songBaidu.songid;
            songDetail.artistName = songBaidu.artistname;
            return songDetail;
        }

        /**
         * Besides title, song id and author, the lyric text is copied into lrcContent.
         */
        public static SongDetail newSongDetail2(MusicSearchResult.ListBean bean){
            SongDetail songDetail = new SongDetail();
            songDetail.title = bean.title;
            songDetail.songid = bean.songId;
            songDetail.artistName = bean.author;
            songDetail.lrcContent = bean.lrc;
            return songDetail;
        }
    }
}
