/*
 * Result envelope whose payload is one int, read through getData().
 */
package com.dalmeren.request;

import androidx.annotation.Keep;

@Keep
public class IntResult extends Result {

    private int data;

    public int getData() {
        return data;
    }

}
