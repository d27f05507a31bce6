/*
 * A background of the color type that holds one color value as a string.
 */
package com.valnero.animation.data;

public class ColorBackground extends VideoBackground {

    private String mColor;

    public ColorBackground(String color) {
        super(BACKGROUND_TYPE_COLOR);
        mColor = color;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }
}
