/*
 * Response wrapping a single MaterialTemplateData on top of Result, with a plain getter and
 * setter.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import com.dalmeren.request.Result;

/**
 * 海报模板
 */
@Keep
public class MaterialTemplateResult extends Result {
    private MaterialTemplateData data;

    public MaterialTemplateData getData() {
        return data;
    }

    public void setData(MaterialTemplateData data) {
        this.data = data;
    }

}
