package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * One title animation: typeId is its group (0 appear, 1 disappear, 2 loop), id the animation
 * within the group (-1 for none), iconResId the drawable shown, and selected drives the highlight.
 */
public class TitleAnimationInfo extends BaseObject {
    private int typeId;
    private int id;
    private String name;
    private int iconResId;
    private boolean selected;

    public TitleAnimationInfo(int typeId, int id, String name, int iconResId) {
        this.typeId = typeId;
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
