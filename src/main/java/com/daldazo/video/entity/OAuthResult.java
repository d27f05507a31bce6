/*
 * Response type whose data field holds the OAuthData, on top of what Result carries.
 */
package com.daldazo.video.entity;

import com.dalmeren.request.Result;

public class OAuthResult extends Result {

    private OAuthData data;

    public OAuthData getData() {
        return data;
    }

    public void setData(OAuthData data) {
        this.data = data;
    }
}
