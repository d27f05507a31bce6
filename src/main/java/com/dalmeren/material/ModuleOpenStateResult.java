/*
 * Result subclass holding an integer data value, a night flag and a policy state. Only data has a
 * setter here; the night flag and policy state can only be read.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

@Keep
public class ModuleOpenStateResult extends Result {
    private int data;
    private boolean isNight;
    private int policyState;

    public int getData() {
        return data;
    }

    public int getPolicyState() {
        return policyState;
    }

    public boolean isNight() {
        return isNight;
    }

    public void setData(int data) {
        this.data = data;
    }
}
