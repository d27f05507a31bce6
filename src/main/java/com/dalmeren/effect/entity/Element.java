package com.dalmeren.effect.entity;

import java.io.Serializable;

/**
 * A replaceable element of an AE effect template: type 0 is an image, 2 the audio. name is the
 * file name in the template folder, editPath the sub folder its editable copy goes to.
 */
public class Element implements Serializable {
    private int type;
    private boolean editable;
    private String name;
    private String editPath;
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getName() {
        return name;
    }

    public String getEditPath() {
        return editPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
