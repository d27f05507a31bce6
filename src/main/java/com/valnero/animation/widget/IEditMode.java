/*
 * Contract for an editable on-screen item: edit, delete and title flags; scale; x and y offsets;
 * rotation in whole degrees; multi-line display height; its drawing area; and an init hook.
 */
package com.valnero.animation.widget;

import android.graphics.RectF;

public interface IEditMode {
    boolean isDeletable();
    boolean isEdit();
    boolean isTitle();
    float getScale();
    float getOffsetX();
    float getOffsetY();
    int getRotateDegree();
    float getMultiLineShowHeight();
    RectF getDrawArea();

    void setEdit(boolean isEdit);
    void setDeletable(boolean deletable);
    void setIsTitle(boolean isTitle);
    void init();
    void setScale(float scale);
    void setOffsetX(float offsetX);
    void setOffsetY(float offsetY);
    void setRotateDegree(int rotateDegree);
    void setMultiLineShowHeight(float mMultiLineShowHeight);
}
