/*
 * Response type for a face query: the shared Result fields plus a data payload read through
 * getData.
 */
package com.dalmeren.face;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

@Keep
public class FaceQueryResult extends Result {

    private FaceQueryResultData data;

    public FaceQueryResultData getData() {
        return data;
    }

    public void setData(FaceQueryResultData data) {
        this.data = data;
    }
}
