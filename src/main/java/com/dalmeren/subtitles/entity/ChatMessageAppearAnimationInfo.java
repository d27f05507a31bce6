/*
 * Model for one animation choice. It holds an int value identifying the option, a display title, a
 * drawable resource id for its icon, and a mutable isSelected flag that the adapter reads to
 * highlight the tile.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

public class ChatMessageAppearAnimationInfo extends BaseObject {
    private int value;//值
    private String title="";//标题
    private int iconResId = 0;//图标的资源文件
    /**
     * Neither constructor sets this flag, so every item starts unselected until setSelected is
     * called.
     */
    private boolean isSelected=false;

    public ChatMessageAppearAnimationInfo() {
    }

    public ChatMessageAppearAnimationInfo(int value, String title, int iconResId) {
        this.value = value;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
