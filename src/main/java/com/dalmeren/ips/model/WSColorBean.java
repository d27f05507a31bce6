package com.dalmeren.ips.model;

/**
 * One selectable color entry. isSelect starts false, and both fields are public and mutable.
 */
public class WSColorBean {

    /**
     * @Description 颜色值
     */
    public int color;

    /**
     * @Description 是否被选中状态
     */
    public boolean isSelect;

    /**
     * @param color 颜色值
     */
    public WSColorBean(int color) {
        this.color = color;
    }
}
