/*
 * Extends the user record with membership data (a level code, an expiry flag and an expiry time
 * text) and bases the VIP checks on the level alone.
 */
package com.dalmeren.common.entity;

import androidx.annotation.Keep;

@Keep
public class AppUserInfo extends UserInfo {

    public final static int VIP_LEVEL_UN_PAY = 0;
    public final static int VIP_LEVEL_PAY = 1;
    public final static int VIP_LEVEL_FOREVER = 2;

    private int vipLevel;
    private boolean hasExpired;
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isForeverVip() {
        return vipLevel == VIP_LEVEL_FOREVER;
    }

    @Override
    public boolean isVip() {
        // Both the paid and permanent levels count. hasExpired is not consulted, so a paid level 1
        // returns true even when the expiry flag is set.
        return vipLevel == VIP_LEVEL_PAY || vipLevel == VIP_LEVEL_FOREVER;
    }

    public boolean isHasExpired() {
        return hasExpired;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
