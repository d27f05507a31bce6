/*
 * Response model extending Result that carries a list of FontData entries, read and replaced
 * through a plain getter and setter.
 */
package com.dalmeren.fonts;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

@Keep
public class FontResult extends Result {
    private ArrayList<FontData> data;

    public ArrayList<FontData> getData() {
        return data;
    }

    public void setData(ArrayList<FontData> data) {
        this.data = data;
    }
}
