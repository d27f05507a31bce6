/*
 * Serializable record of a layer's id, mv and mask paths, and draw-area edges in the 600-wide
 * space. An all-zero rect means no area has been set: getDrawArea returns null then, which
 * LayerInfo uses to start initialisation.
 */
package com.valnero.animation.data;

import android.graphics.RectF;

import com.valnero.animation.utils.UID;

import java.io.Serializable;

public class LayerPos implements Serializable {
    private static final long serialVersionUID = 656699887722L;

    private String id;
    private String mvPath;
    private String mvMaskPath;
    //View绘制区域，以View宽度为基准600的坐标系 为了和Canvas一一坐标映射
    //左
    private float left;
    //上
    private float top;
    //右
    private float right;
    //下
    private float bottom;

    /**
     * Each construction draws a new id; copy then overwrites it with the source's id, so a copy
     * shares the original's identity.
     */
    public LayerPos() {
        id = "layer_" + UID.next();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMvPath() {
        return mvPath;
    }

    public void setMvPath(String mvPath) {
        this.mvPath = mvPath;
    }

    public String getMvMaskPath() {
        return mvMaskPath;
    }

    public void setMvMaskPath(String mvMaskPath) {
        this.mvMaskPath = mvMaskPath;
    }

    public LayerPos copy() {
        LayerPos result = new LayerPos();
        result.mvPath = mvPath;
        result.mvMaskPath = mvMaskPath;
        result.left = left;
        result.top = top;
        result.right = right;
        result.bottom = bottom;
        result.id = id;
        return result;
    }

    public RectF getDrawArea() {
        // A real area with all four edges at 0 cannot be told apart from unset. Each call builds a
        // new RectF, so editing the result does not change this object.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return null;
        } else {
            RectF rectF = new RectF(left, top, right, bottom);
            return rectF;
        }
    }

    /**
     * drawArea must be non-null; its four edges are copied into fields.
     */
    public void setDrawArea(RectF drawArea) {
        left = drawArea.left;
        top = drawArea.top;
        right = drawArea.right;
        bottom = drawArea.bottom;
    }
}
