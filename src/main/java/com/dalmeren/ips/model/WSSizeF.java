package com.dalmeren.ips.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * A float width and height with factory methods, offsetting, scaling and comparison. The create
 * overloads that take an object return null when given null. The Object equals and hashCode are
 * overridden together, so instances can be used as map keys.
 */
public class WSSizeF {

    public float width = 0;
    public float height = 0;

    public WSSizeF copy() {
        return new WSSizeF(width, height);
    }

    /**
     * Each half is truncated to an int, so a width of 5 gives a centre x of 2.
     */
    public Point center() {
        Point center = new Point();
        center.x = (int)(width * 0.5f);
        center.y = (int) (height * 0.5f);
        return center;
    }

    public WSSize getSize() {
        return new WSSize(this);
    }
    /**
     * True only when both sides are greater than zero. isEmpty checks for exact zero only, so a
     * size of (-1, 3) is neither empty nor a valid size.
     */
    public boolean isSize() {
        return minSide() > 0;
    }
    public final boolean equals(float width, float height) {
        return this.width == width && this.height == height;
    }



    public boolean isEmpty() {
        return width == 0 || height == 0;
    }

    public final void offset(float width, float height) {
        this.width += width;
        this.height += height;
    }

    public final void offset(WSSizeF size) {
        this.width += size.width;
        this.height += size.height;
    }

    /**
     * Treats the rectangle's edges as padding: left and right are added to the width, top and
     * bottom to the height.
     */
    public final void offset(WSRectF rect) {
        this.width += rect.left + rect.right;
        this.height += rect.top + rect.bottom;
    }

    public final void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public WSSizeF to2X() {
        width *= 2;
        height *= 2;
        return this;
    }

    public WSSizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null for a null input rather than an empty size.
     */
    public static WSSizeF create(Rect rect) {
        if (rect != null) {
            return new WSSizeF(rect.width(), rect.height());
        }
        return null;
    }

    public static WSSizeF create(WSSizeF size) {
        if (size != null) {
            return new WSSizeF(size.width, size.height);
        }
        return null;
    }

    public static WSSizeF create(Bitmap bitmap) {
        if (bitmap != null) {
            return new WSSizeF(bitmap.getWidth(), bitmap.getHeight());
        }
        return null;
    }
    public static WSSizeF create(int side) {
        return  create(side,side);
    }

    public static WSSizeF create(int width, int height) {
        return new WSSizeF(width, height);
    }
    public float minSide() {
        return Math.min(width,height);
    }

    public WSSizeF() {
    }
    /**
     * Takes the larger value of each dimension separately. (100, 50) combined with (80, 90) gives
     * (100, 90).
     */
    public final void toMax(WSSizeF sizeF) {
        this.width = Math.max(width,sizeF.width);
        this.height = Math.max(height,sizeF.height);
    }

    @Override
    public String toString(){
        return String.format("{width: %f, height:%f };",width,height);
    }
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof WSSizeF))return false;
        WSSizeF sizeF = (WSSizeF) obj;
        return this.width==sizeF.width&&this.height==sizeF.height;
    }

    @Override
    public int hashCode() {
        // -0f and 0f compare equal, so both hash as 0f.
        return 31 * Float.floatToIntBits(width == 0f ? 0f : width) + Float.floatToIntBits(height == 0f ? 0f : height);
    }
}
