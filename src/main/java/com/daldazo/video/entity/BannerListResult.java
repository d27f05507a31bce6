/*
 * Carries the banner entries in the order the server sent them. The list is null when the response
 * has no data field.
 */
package com.daldazo.video.entity;

import com.dalmeren.request.Result;

import java.util.List;

/**
 * Response shape for /banner/getList.
 */
public class BannerListResult extends Result {

    private List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }
}
