/*
 * Wraps a list of SearchMusicUrl entries held in the data field.
 */
package com.dalmeren.music.entity;

import com.dalmeren.common.BaseObject;

import java.util.List;

public class SearchMusicUrlResult extends BaseObject {

    private List<SearchMusicUrl> data;

    public List<SearchMusicUrl> getData() {
        return data;
    }

    public void setData(List<SearchMusicUrl> data) {
        this.data = data;
    }
}
