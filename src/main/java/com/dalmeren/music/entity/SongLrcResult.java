/*
 * Holds lyric text read by Gson from the lrcContent key.
 */
package com.dalmeren.music.entity;

import com.google.gson.annotations.SerializedName;

public class SongLrcResult {

    @SerializedName("lrcContent")
    public String lrcContent;

}
