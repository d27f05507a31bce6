/*
 * Extends the shared Result type with a BackgroundListData payload, reached through getData and
 * setData.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

@Keep
public class BackgroundListResult extends Result {

    private BackgroundListData data;

    public BackgroundListData getData() {
        return this.data;
    }

    public void setData(BackgroundListData data) {
        this.data = data;
    }

}
