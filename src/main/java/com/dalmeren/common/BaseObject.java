/*
 * Serializable base class whose toString delegates to GsonUtils.toJson; every subclass inherits
 * this.
 */
package com.dalmeren.common;

import androidx.annotation.Keep;

import com.dalmeren.util.GsonUtils;

import java.io.Serializable;

@Keep
public class BaseObject implements Serializable {
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
