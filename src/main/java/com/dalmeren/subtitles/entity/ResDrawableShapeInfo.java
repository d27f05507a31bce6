package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * One shape option shown by its drawable's resource name: id is its place in the list, shape the
 * value sent as the setting, and selected drives the highlight.
 */
public class ResDrawableShapeInfo extends BaseObject {
    private int id;
    private String drawableName;
    private int shape;
    private boolean selected;

    public ResDrawableShapeInfo(int id, String drawableName, int shape) {
        this.id = id;
        this.drawableName = drawableName;
        this.shape = shape;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public int getShape() {
        return shape;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
