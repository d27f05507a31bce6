/*
 * Response holding one page of MaterialTemplateData items with its PageInfo on top of Result; the
 * getters return the stored list and object themselves.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

/**
 * 海报模板
 */
@Keep
public class MaterialTemplateListResult extends Result {
    private ArrayList<MaterialTemplateData> data;
    private PageInfo pageInfo;

    public ArrayList<MaterialTemplateData> getData() {
        return data;
    }
    public PageInfo getPageInfo(){
        return pageInfo;
    }

    public void setData(ArrayList<MaterialTemplateData> data) {
        this.data = data;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
