package com.daldazo.video.entity;

import com.dalmeren.request.Result;

/**
 * Response shape for /cdkey/check: data is true when the code was accepted.
 */
public class CdKeyCheckResult extends Result {

    private boolean data;

    public boolean getData() {
        return data;
    }
}
