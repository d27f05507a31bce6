/*
 * Response result whose data field holds a list of StickerData entries.
 */
package com.dalmeren.request;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StickerDataResult extends Result {

    private List<StickerData> data;

    public List<StickerData> getData() {
        return data;
    }

}
