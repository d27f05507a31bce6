/*
 * Holds the MaterialCategory list of a Result response; @Keep stops shrinking tools from removing
 * or renaming it.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

import java.util.ArrayList;

@Keep
public class MaterialCategoryListResult extends Result {

	private ArrayList<MaterialCategory> data;

	public ArrayList<MaterialCategory> getData() {
		return data;
	}

	public void setData(ArrayList<MaterialCategory> data) {
		this.data = data;
	}
}
