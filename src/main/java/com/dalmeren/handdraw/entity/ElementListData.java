/*
 * Hand-draw element list response: the elements arrive in content, alongside whatever fields
 * ListDataResult adds.
 */
package com.dalmeren.handdraw.entity;

import com.dalmeren.request.ListDataResult;

import java.util.List;

//返回的LIST类型
public class ElementListData extends ListDataResult {
    private List<Element> content;

    public List<Element> getContent() {
        return content;
    }

    public void setContent(List<Element> content) {
        this.content = content;
    }
}
