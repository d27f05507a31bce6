/*
 * Response type whose data field carries the WxOrder returned by the wxPay endpoint.
 */
package com.daldazo.video.entity;

import com.dalmeren.request.Result;

public class WxOrderResult extends Result {
    private WxOrder data;

    public WxOrder getData() {
        return data;
    }

    public void setData(WxOrder data) {
        this.data = data;
    }
}
