/*
 * Request parameters for fetching stickers of one category. The type, appkey, os and ver fields
 * start with fixed defaults, and only the category is supplied by the caller. toString returns
 * GsonUtils.toJson of this object, so the string form of the body is its JSON.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.ReqParamBody;
import com.dalmeren.util.GsonUtils;

/**
 * 贴纸数据请求参数
 */
public class StickerDataReqBody implements ReqParamBody {

    private String type = "stickers";
    private String appkey = "YOUR_APP_KEY";
    private String os = "android";
    private int ver = 135;

    /** 类别 */
    private String category;

    /**
     * Only the category is taken here; the other fields keep their initial values unless a setter
     * changes them.
     */
    public StickerDataReqBody(String category) {
        this.category = category;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public String getCategory() {
        return this.category;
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

    public void setCategory(String category) {
        this.category = category;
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

    public String toString() {
        String body = GsonUtils.toJson(this);
        return body;
    }
}
