/*
 * Holds the request parameters type, appkey, os and ver, preset to fixed values, with no category
 * field, unlike StickerDataReqBody. toString returns GsonUtils.toJson of this object, so the
 * string form of the body is its JSON.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.ReqParamBody;
import com.dalmeren.util.GsonUtils;

/**
 * 贴纸类型请求参数
 */
public class StickerTypeReqBody implements ReqParamBody {

    private String type = "stickers";
    private String appkey = "YOUR_APP_KEY";
    private String os = "android";
    private int ver = 135;

    public String getAppkey() {
        return this.appkey;
    }

    public String getOs() {
        return this.os;
    }

    public String getType() {
        return this.type;
    }

    public int getVer() {
        return this.ver;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * Any setter change made before this call shows up in the returned JSON.
     */
    public String toString() {
        String body = GsonUtils.toJson(this);
        return body;
    }
}
