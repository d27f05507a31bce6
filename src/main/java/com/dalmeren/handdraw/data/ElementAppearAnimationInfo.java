/*
 * Holds one element-appear animation choice. The type, index, name and image path are fixed once
 * constructed. The checked flag starts false and is the only field a setter can change, so a list
 * of these can track which entry is selected.
 */
package com.dalmeren.handdraw.data;

import com.valnero.animation.widget.handdraw.ElementAppearAnimationType;

public class ElementAppearAnimationInfo {
    private int index;
    private String name;
    private String imagePath;
    /**
     * False until setChecked is called; nothing in this class keeps only one entry checked at a
     * time.
     */
    private boolean checked;
    private ElementAppearAnimationType animationType;

    public ElementAppearAnimationInfo(ElementAppearAnimationType animationType,int index, String name, String imagePath) {
        this.animationType = animationType;
        this.index = index;
        this.name = name;
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public ElementAppearAnimationType getAnimationType() {
        return animationType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
