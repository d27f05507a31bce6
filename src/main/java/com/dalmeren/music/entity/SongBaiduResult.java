/*
 * Groups Gson-mapped song types; SongBaidu maps a song's snake_case JSON keys to string fields,
 * while AlbumBean and ArtistBean declare no fields.
 */
package com.dalmeren.music.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SongBaiduResult {

    public static class AlbumBean {
    }

    public static class ArtistBean {
    }

    /**
     * SongDetail.newSongDetail reads only songname, songid and artistname from these fields.
     */
    public static class SongBaidu implements Serializable{

        @SerializedName("control")
        public String control;
        @SerializedName("artistname")
        public String artistname;
        @SerializedName("bitrate_fee")
        public String bitrateFee;
        @SerializedName("resource_provider")
        public String resourceProvider;
        @SerializedName("resource_type")
        public String resourceType;
        @SerializedName("songname")
        public String songname;
        @SerializedName("songid")
        public String songid;
        @SerializedName("has_mv")
        public String hasMv;
        @SerializedName("weight")
        public String weight;
        @SerializedName("info")
        public String info;
        @SerializedName("resource_type_ext")
        public String resourceTypeExt;
        @SerializedName("yyr_artist")
        public String yyrArtist;
        @SerializedName("encrypted_songid")
        public String encryptedSongid;
    }
}
