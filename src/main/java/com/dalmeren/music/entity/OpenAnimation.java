/*
 * Holds the style and duration of an opening animation, with copy giving an independent instance
 * that has the same two values.
 */
package com.dalmeren.music.entity;

import com.dalmeren.common.BaseObject;

public class OpenAnimation extends BaseObject {

    /**
     * Style 0 and duration 2.0 are the values a new instance starts with.
     */
    private int openAnimationStyle = 0;
    private float openAnimationDuration = 2.0f;

    public float getOpenAnimationDuration() {
        return openAnimationDuration;
    }

    public int getOpenAnimationStyle() {
        return openAnimationStyle;
    }

    public void setOpenAnimationDuration(float openAnimationDuration) {
        this.openAnimationDuration = openAnimationDuration;
    }

    public void setOpenAnimationStyle(int openAnimationStyle) {
        this.openAnimationStyle = openAnimationStyle;
    }

    public OpenAnimation copy() {
        OpenAnimation openAnimation = new OpenAnimation();
        openAnimation.setOpenAnimationStyle(openAnimationStyle);
        openAnimation.setOpenAnimationDuration(openAnimationDuration);
        return openAnimation;
    }

}
