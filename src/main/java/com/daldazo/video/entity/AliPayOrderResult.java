package com.daldazo.video.entity;

import com.dalmeren.request.Result;

/**
 * Response shape for /pay/aliPay: the signed order string that PayTask.payV2 takes.
 */
public class AliPayOrderResult extends Result {

    private String order;

    public String getOrder() {
        return order;
    }
}
