/*
 * A float rectangle whose set methods and constructor take their arguments as top, left, bottom,
 * right. toRectF converts it back to RectF's order of left, top, right, bottom. The centre and
 * size methods assume right is at least left and bottom is at least top; otherwise width or height
 * comes out negative.
 */
package com.dalmeren.ips.model;

import android.graphics.RectF;

public class WSRectF {
    public float left, top, right, bottom;

    /**
     * For left 10 and right 30 the centre is (10 + 30) * 0.5 = 20.
     */
    public final float centerX() {
        return (left + right) * 0.5f;
    }
    public final float centerY() {
        return (top + bottom) * 0.5f;
    }

    public final float height() {
        return bottom - top;
    }

    public final float width() {
        return right - left;
    }

    public void set(float top, float left, float bottom, float right) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void set(RectF rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.right = rect.right;
        this.bottom = rect.bottom;
    }

    public WSRectF(float top, float left, float bottom, float right) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public WSRectF() {
    }

    /**
     * Scales all four edges in place, so a rectangle 10 to 30 becomes 20 to 60.
     */
    public WSRectF to2X() {
        left *= 2;
        right *= 2;
        top *= 2;
        bottom *= 2;
        return this;
    }

    public RectF toRectF() {
        return new RectF(left, top, right, bottom);
    }
}
