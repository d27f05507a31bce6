/*
 * An integer width and height with add and compare helpers. The equals overloads do not override
 * Object.equals.
 */
package com.dalmeren.ips.model;

public class WSSize {

    public int width= 0;
    public int height = 0;

    public final boolean equals(int width, int height) {
        return this.width == width && this.height == height;
    }

    public final boolean equals(WSSize size) {
        return this.width == size.width && this.height == size.height;
    }

    /**
     * True when either side is zero. A negative side does not count as empty.
     */
    public boolean isEmpty() {
        return width == 0 || height == 0;
    }

    /**
     * The compound assignment casts the float sum back to int, truncating it. Width 10 plus 2.9
     * gives 12.
     */
    public final void offset(float width, float height) {
        this.width+=width;
        this.height+=height;
    }
    public final void offset(WSSize size) {
        this.width+=size.width;
        this.height+=size.height;
    }

    /**
     * Adds the left and right insets to the width and the top and bottom insets to the height.
     * Width 100 with left 5 and right 5 becomes 110.
     */
    public final void offset(WSRectF rect) {
        this.width = (int) (this.width + rect.left + rect.right);
        this.height = (int) (this.height + rect.top + rect.bottom);
    }

    public final void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses float division, so a height of 0 gives Infinity (or NaN when the width is also 0)
     * instead of throwing. A size of 1920 by 1080 gives about 1.778.
     */
    public final float ratio(){return width*1.0f/height;}

    public WSSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public WSSize(WSSizeF size) {
        width = (int)size.width;
        height = (int)size.height;
    }

    public WSSize() {
    }
}
