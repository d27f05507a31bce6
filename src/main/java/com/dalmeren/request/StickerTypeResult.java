/*
 * Response whose data field holds the list of sticker types, on top of Result's fields.
 */
package com.dalmeren.request;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StickerTypeResult extends Result {

    private List<StickerType> data;

    public List<StickerType> getData() {
        return data;
    }

    public void setData(List<StickerType> data) {
        this.data = data;
    }
}
