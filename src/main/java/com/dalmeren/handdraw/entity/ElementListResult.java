/*
 * Result subclass that adds an ElementListData payload reachable through getData and setData.
 */
package com.dalmeren.handdraw.entity;

import com.dalmeren.request.Result;

public class ElementListResult extends Result {
    private ElementListData data;

    public ElementListData getData() {
        return data;
    }

    public void setData(ElementListData data) {
        this.data = data;
    }
}
