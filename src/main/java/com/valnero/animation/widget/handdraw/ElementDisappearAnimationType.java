/*
 * Lists the ways an element can leave the drawing when it ends.
 */
package com.valnero.animation.widget.handdraw;

public enum ElementDisappearAnimationType {
    DISAPPEAR_TYPE_NONE,
    DISAPPEAR_TYPE_EASY_OUT,
    DISAPPEAR_SUMIAO,
    DISAPPEAR_TO_CENTER,
    DISAPPEAR_ERASE,
}
