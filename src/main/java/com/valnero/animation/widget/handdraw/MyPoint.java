package com.valnero.animation.widget.handdraw;

/**
 * A point with float coordinates for the page-curl geometry.
 */
public class MyPoint {
    public float x;
    public float y;

    public MyPoint() {
    }

    public MyPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
