package com.dalmeren.common.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * The logged-in account as the server returns it. A plain user is no VIP; AppUserInfo decides by
 * its VIP level.
 */
@Keep
public class UserInfo extends BaseObject {

    private String id;
    private String nickname;
    private String portrait;
    private String gender;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getGender() {
        return gender;
    }

    public boolean isVip() {
        return false;
    }
}
