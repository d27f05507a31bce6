/*
 * A mutable float point. offset, set and the scale methods all change it in place.
 */
package com.dalmeren.ips.model;

public class WSPointF {

    public float x;
    public float y;

    public final boolean equals(float x, float y) {
        return this.x == x && this.y == y;
    }

    /**
     * True when either coordinate is zero, so (0, 5) counts as empty.
     */
    public boolean isEmpty() {
        return x == 0f || y == 0f;
    }

    public final void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public WSPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Doubles the coordinates in place and returns the same object, not a copy.
     */
    public WSPointF to2X() {
        x *= 2;
        y *= 2;
        return this;
    }

    public WSPointF to3X() {
        x *= 3;
        y *= 3;
        return this;
    }
}
