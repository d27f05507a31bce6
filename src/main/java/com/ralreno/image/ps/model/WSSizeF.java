/*
 * Float width and height pair with value equality, hashing and a readable string form.
 */
package com.ralreno.image.ps.model;

/**
 * 浮点大小
 */
public class WSSizeF {

    public float width;
    public float height;

    public WSSizeF() {
        width = 0;
        height = 0;
    }

    public WSSizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WSSizeF)) {
            return false;
        }
        WSSizeF sizeF = (WSSizeF) obj;
        // Compares with ==, so 0f equals -0f, and a NaN side never equals anything, not even
        // itself.
        if (this.width == sizeF.width && this.height == sizeF.height) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // -0f and 0f compare equal, so both hash as 0f.
        int result = Float.floatToIntBits(width == 0f ? 0f : width);
        result = 31 * result + Float.floatToIntBits(height == 0f ? 0f : height);
        return result;
    }

    @Override
    public String toString() {
        // %f prints six decimals; for example, width 1.5 gives 1.500000.
        return String.format("{width: %f, height:%f };", width, height);
    }
}
