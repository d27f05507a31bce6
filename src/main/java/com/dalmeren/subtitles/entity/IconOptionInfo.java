package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * One option of a settings grid. index is the value sent as the setting, iconResId the drawable shown, and selected
 * drives the highlight.
 */
public class IconOptionInfo extends BaseObject {
    private int index;
    private String name;
    private int iconResId;
    private boolean selected;

    public IconOptionInfo(int index, String name, int iconResId) {
        this.index = index;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getIndex() {
        return index;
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
