/*
 * Carries one page of effect records in content, extending ListDataResult for the rest of the list
 * response.
 */
package com.dalmeren.effect.entity;

import com.dalmeren.request.ListDataResult;

import java.util.List;

//返回的LIST类型
public class AEffectListData extends ListDataResult {
    public List<AEffect> content;

    public List<AEffect> getContent() {
        return content;
    }

    public void setContent(List<AEffect> content) {
        this.content = content;
    }
}
