package com.dalmeren.request;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * Paging fields of a list page; subclasses add the content list. last is true on the final page.
 */
@Keep
public class ListDataResult extends BaseObject {

    private boolean last;

    public boolean isLast() {
        return last;
    }

}
