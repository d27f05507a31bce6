/*
 * Holds one page of products on top of the common Result fields, and pageInfo carries the paging
 * details that come with that page.
 */
package com.dalmeren.donghua;

import androidx.annotation.Keep;

import com.dalmeren.material.PageInfo;
import com.dalmeren.request.Result;

import java.util.ArrayList;

/**
 * One page of video products, with pageInfo for paging.
 */
@Keep
public class VideoProductListResult extends Result {
    private ArrayList<VideoProductData> data;
    private PageInfo pageInfo;

    public ArrayList<VideoProductData> getData() {
        return data;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
