/*
 * Holds one keyframe placed along a line by progress, with its rotation in whole degrees, scale
 * and x/y offset, plus hover, close and selection flags. compareTo orders by progress alone, so a
 * list of these sorts along the line, and copy duplicates every field including the flags.
 */
package com.valnero.animation.data;

import java.io.Serializable;

public class LineInfoKeyFrameData implements Serializable, Comparable<LineInfoKeyFrameData> {
    //当前帧的进度
    private float progress;
    //旋转角度
    private int rotateDegree;
    //缩放大小
    private float scale;
    //偏移大小
    private float offsetX, offsetY;
    //当前帧 是否悬停
    private boolean isHovered;
    //当前帧的关闭状态
    private boolean isClose;
    //当前帧的选中状态
    private boolean isSelected;

    /**
     * Leaves every value at 0 and every flag false, scale included.
     */
    public LineInfoKeyFrameData() {

    }

    /**
     * The three flags start false.
     */
    public LineInfoKeyFrameData(float progress, int rotateDegree, float scale, float offsetX, float offsetY) {
        this.progress = progress;
        this.rotateDegree = rotateDegree;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getProgress() {
        return progress;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public float getScale() {
        return scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public boolean isHovered() {
        return isHovered;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setHovered(boolean hovered) {
        isHovered = hovered;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int compareTo(LineInfoKeyFrameData o) {
        if (getProgress() < o.getProgress()) {
            return -1;
        } else if (getProgress() > o.getProgress()) {
            return 1;
        }
        return 0;
    }

    /**
     * Every field is a primitive, so the copy is fully independent of the source.
     */
    public LineInfoKeyFrameData copy() {
        LineInfoKeyFrameData data = new LineInfoKeyFrameData();
        data.progress = progress;
        data.rotateDegree = rotateDegree;
        data.scale = scale;
        data.offsetX = offsetX;
        data.offsetY = offsetY;
        data.isHovered = isHovered;
        data.isClose = isClose;
        data.isSelected = isSelected;
        return data;
    }
}
