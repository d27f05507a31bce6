/*
 * Holds one keyframe of an element's animation: its bounds, scale, translation, rotation and alpha
 * at the point on the timeline given by percent, plus hover and selection flags used while
 * editing. Ordering compares percent alone, so sorting a list puts its keyframes in timeline
 * order. copy gives an independent duplicate that can be edited without touching the original.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.RectF;

import java.io.Serializable;

public class KeyFrameData implements Serializable, Comparable<KeyFrameData> {
    private boolean isHovered;
    private boolean isSelected;                 // 是否选中
    private float left;                        // 左
    private float top;                         // 上
    private float right;                       // 右
    private float bottom;                      // 下
    private float scale = 1;                        // 缩放倍数
    private int translateX;                     // x偏移
    private int translateY;                     // y偏移
    private int rotate;                         // 旋转角度
    /**
     * Defaults to 0xff, which is 255, the fully opaque end of the 0 to 255 alpha range.
     */
    private int alpha = 0xff;                   // 透明度
    private float percent;                     // 在整体时间上的相对位置

    public KeyFrameData(float percent) {
        this.percent = percent;
    }

    /**
     * Copies every field, including the hover and selection flags, into a new instance; all fields
     * are primitives, so the copy shares nothing with the original.
     */
    public KeyFrameData copy() {
        KeyFrameData copy = new KeyFrameData(getPercent());
        copy.isHovered = isHovered;
        copy.isSelected = isSelected;
        copy.left = left;
        copy.top = top;
        copy.right = right;
        copy.bottom = bottom;
        copy.scale = scale;
        copy.translateX = translateX;
        copy.translateY = translateY;
        copy.rotate = rotate;
        copy.alpha = alpha;
        return copy;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Builds a new RectF from the four stored edges on every call, so changing the result does not
     * change this keyframe.
     */
    public RectF getRange() {
        return new RectF(left, top, right, bottom);
    }

    public float getRight() {
        return right;
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public float getTop() {
        return top;
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public boolean isHovered() {
        return isHovered;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setHovered(boolean hovered) {
        isHovered = hovered;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Copies the four edges out of the given rect instead of keeping a reference to it, so later
     * changes to range do not reach this keyframe; range must not be null.
     */
    public void setRange(RectF range) {
        this.left = range.left;
        this.top = range.top;
        this.right = range.right;
        this.bottom = range.bottom;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }

    @Override
    public int compareTo(KeyFrameData o) {
        // Uses exact float comparison. Keyframes with equal percent compare as 0, so a stable sort
        // such as Collections.sort keeps them in their existing order.
        if (this.percent == o.percent) {
            return 0;
        } else if (this.percent < o.percent) {
            return -1;
        } else {
            return 1;
        }
    }
}
