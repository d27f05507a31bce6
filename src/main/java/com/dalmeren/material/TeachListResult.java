/*
 * Response holding a list of TeachData with its PageInfo on top of Result; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

@Keep
public class TeachListResult  extends Result {

    private ArrayList<TeachData> data;
    private PageInfo pageInfo;

    public ArrayList<TeachData> getData(){
        return this.data;
    }

    public PageInfo getPageInfo(){
        return this.pageInfo;
    }
    //setter method

    public void setData(ArrayList<TeachData> ds){
        this.data = ds;
    }

    public void setPageInfo(PageInfo pi){
        this.pageInfo = pi;
    }
}
