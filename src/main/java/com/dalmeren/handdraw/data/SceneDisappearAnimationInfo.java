/*
 * Holds one scene-disappear animation choice. The animation type, index, name and image path are
 * set in the constructor and never changed. The checked flag, false at construction, is the one
 * mutable field and records selection.
 */
package com.dalmeren.handdraw.data;

import com.valnero.animation.widget.handdraw.SceneDisappearAnimationType;

public class SceneDisappearAnimationInfo {
    private int index;
    private String name;
    private String imagePath;
    /**
     * False by default; callers flip it through setChecked, and exclusivity across entries is not
     * enforced here.
     */
    private boolean checked;
    private SceneDisappearAnimationType animationType;

    public SceneDisappearAnimationInfo(SceneDisappearAnimationType animationType, int index, String name, String imagePath) {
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

    public SceneDisappearAnimationType getAnimationType() {
        return animationType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
