/*
 * Integer width and height pair, which can be built from a float size by truncation.
 */
package com.ralreno.image.ps.model;

/**
 * 大小实体类
 */
public class WSSize {

    public int width;
    public int height;

    public WSSize() {
        width = 0;
        height = 0;
    }

    public boolean isEmpty() {
        // Empty when either side is zero; a negative side does not count as empty.
        return width == 0 || height == 0;
    }

    public WSSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public WSSize(WSSizeF sizeF) {
        this.width = (int) sizeF.width;
        this.height = (int) sizeF.height;
    }
}
