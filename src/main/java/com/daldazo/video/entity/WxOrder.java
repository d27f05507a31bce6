/*
 * Holds the seven values that a WeChat Pay request needs, filled by JSON parsing and only read
 * afterwards.
 */
package com.daldazo.video.entity;

import com.dalmeren.common.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order from /pay/wxPay. The fields are copied unchanged into a PayReq.
 */
public class WxOrder extends BaseObject {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is package, a Java keyword, so the annotation maps it onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
