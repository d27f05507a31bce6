/*
 * Wraps a response whose data field holds an AEffectListData page of effect records, extending
 * Result.
 */
package com.dalmeren.effect.entity;

import com.dalmeren.request.Result;

//返回的LIST类型
public class AEffectListResult extends Result {
    private AEffectListData data;

    public AEffectListData getData() {
        return data;
    }

    public void setData(AEffectListData data) {
        this.data = data;
    }
}
