package com.dalmeren.handdraw.entity;

import com.dalmeren.request.Result;

import java.util.List;

/**
 * Search result whose payload is the plain element list, without paging fields.
 */
public class ElementListResult2 extends Result {
    private List<Element> data;

    public List<Element> getData() {
        return data;
    }

    public void setData(List<Element> data) {
        this.data = data;
    }
}
