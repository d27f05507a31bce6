/*
 * Extends Result with a StyleListData payload, reached through getData and setData.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

@Keep
public class StyleResult extends Result {
    private StyleListData data;

    public StyleListData getData() {
        return this.data;
    }

    public void setData(StyleListData data) {
        this.data = data;
    }

}
