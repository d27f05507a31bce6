/*
 * Result subclass carrying one WatermarkVideo payload, exposed through getData and setData.
 */
package com.dalmeren.extract.entity;

import com.dalmeren.request.Result;

public class WatermarkVideoResult  extends Result {
    private WatermarkVideo data;

    public WatermarkVideo getData() {
        return data;
    }

    public void setData(WatermarkVideo data) {
        this.data = data;
    }
}
