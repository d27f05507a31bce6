package com.dalmeren.material;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Paging of a list response: the zero-based page, its size and the total item count.
 */
@Keep
public class PageInfo implements Serializable {
    private int page;
    private int pageSize;
    private int total;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
