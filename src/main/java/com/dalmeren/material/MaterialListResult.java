/*
 * Holds one page of materials returned by the server together with its paging info; @Keep stops
 * code shrinking from removing or renaming its members.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

/**
 * 获取素材列表的请求结果.
 */
@Keep
public class MaterialListResult extends Result {
    private ArrayList<MaterialData> data;
    private PageInfo pageInfo;

    public ArrayList<MaterialData> getData() {
        return data;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setData(ArrayList<MaterialData> data) {
        this.data = data;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
