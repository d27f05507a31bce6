/*
 * Holds the category list of a hand-draw element response in data, null until set.
 */
package com.dalmeren.handdraw.entity;

import com.dalmeren.request.Result;

import java.util.List;

/**
 * Category list of the hand-draw elements.
 */
public class TagListResult extends Result {
    private List<Tag> data;

    public List<Tag> getData() {
        return data;
    }

    public void setData(List<Tag> data) {
        this.data = data;
    }
}
