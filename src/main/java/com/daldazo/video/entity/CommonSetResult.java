package com.daldazo.video.entity;

import com.dalmeren.request.Result;

/**
 * Response shape for an on/off setting such as /cdkey/getOpenState: 1 is open.
 */
public class CommonSetResult extends Result {

    private int data;

    public int getData() {
        return data;
    }
}
