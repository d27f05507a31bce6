/*
 * Holds one color int and whether it is currently selected.
 */
package com.ralreno.image.ps.model;

/**
 * 颜色对象
 */
public class WSColorBean {

    public boolean selected;
    public int color;

    public WSColorBean(int color) {
        this.color = color;
    }

}
