/*
 * An integer rectangle built from float rectangles. Each (int) cast truncates toward zero, so 2.7
 * becomes 2 and -2.7 becomes -2.
 */
package com.dalmeren.ips.model;

import android.graphics.RectF;

public class WSRect {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public WSRect(WSRectF rect) {
        left = (int) rect.left;
        top = (int) rect.top;
        right = (int) rect.right;
        bottom = (int) rect.bottom;
    }

    /**
     * Parameters come in the order top, left, bottom, right, not in RectF's order of left, top,
     * right, bottom.
     */
    public void set(int top, int left, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void set(RectF rect) {
        left = (int) rect.left;
        top = (int) rect.top;
        right = (int) rect.right;
        bottom = (int) rect.bottom;
    }

}
