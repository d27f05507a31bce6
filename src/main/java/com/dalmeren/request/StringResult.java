/*
 * Response result whose payload is one string in data.
 */
package com.dalmeren.request;

import androidx.annotation.Keep;

@Keep
public class StringResult extends Result {

    private String data;

    public String getData() {
        return data;
    }

}
