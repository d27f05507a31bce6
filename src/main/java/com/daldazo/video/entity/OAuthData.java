/*
 * Pairs an auth token string with an AppUserInfo user record, as carried in the data field of
 * OAuthResult; both are plain get/set fields.
 */
package com.daldazo.video.entity;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.entity.AppUserInfo;

public class OAuthData extends BaseObject {

    private String token;
    private AppUserInfo folk;

    public AppUserInfo getFolk() {
        return folk;
    }

    public String getToken() {
        return token;
    }

    public void setFolk(AppUserInfo folk) {
        this.folk = folk;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
