/*
 * A type number together with a selection flag. The no-argument constructor leaves type at 0 and
 * isSelect false.
 */
package com.dalmeren.ips.model;

public class WSStrokeBean {
    public int type;
    public boolean isSelect;

    public WSStrokeBean() {
    }

    public WSStrokeBean(int type) {
        this.type = type;
    }
}
