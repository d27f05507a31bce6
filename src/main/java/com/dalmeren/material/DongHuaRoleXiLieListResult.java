/*
 * Response type that adds a list of DongHuaRoleXiLie entries, read and written through getData and
 * setData, to the fields of Result.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

@Keep
public class DongHuaRoleXiLieListResult extends Result {

    private ArrayList<DongHuaRoleXiLie> data;

    public ArrayList<DongHuaRoleXiLie> getData(){
        return data;
    }

    public void setData(ArrayList<DongHuaRoleXiLie> data) {
        this.data = data;
    }

}
