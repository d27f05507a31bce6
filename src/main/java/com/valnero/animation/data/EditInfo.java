/*
 * Base state for an editable canvas element: a draw area, a rotation in degrees, and flags for
 * init, removal, editing, size limit and outside placement. This class only stores and returns
 * these values. Subclasses override draw and drawForCompose, which do nothing here: the first
 * draws for preview, and the second draws output with a scale ratio.
 */
package com.valnero.animation.data;

import android.graphics.Canvas;
import android.graphics.RectF;

public class EditInfo {
    protected boolean mInited = false;

    protected RectF mDrawArea;
    protected int mRotateDegree = 0;
    protected boolean mIsRemoved = false;
    protected boolean mEditEnable = false;
    protected boolean mLimitSize = false;
    protected boolean mOutSideEnable = false;

    public float mMaxIconSize, mMinIconSize;

    public RectF getDrawArea() {
        return mDrawArea;
    }

    public int getRotateDegree() {
        return mRotateDegree;
    }

    public boolean isEditEnable() {
        return mEditEnable;
    }

    public boolean isInited() {
        return mInited;
    }

    public boolean isLimitSize() {
        return mLimitSize;
    }

    public boolean isOutSideEnable() {
        return mOutSideEnable;
    }

    public boolean isRemoved() {
        return mIsRemoved;
    }

    public void setDrawArea(RectF drawArea) {
        mDrawArea = drawArea;
    }

    public void setEditEnable(boolean editEnable) {
        mEditEnable = editEnable;
    }

    public void setInited(boolean inited) {
        mInited = inited;
    }

    protected void setLimitSize(boolean limitSize) {
        mLimitSize = limitSize;
    }

    protected void setOutSideEnable(boolean outSideEnable) {
        mOutSideEnable = outSideEnable;
    }

    public void setRemoved(boolean removed) {
        mIsRemoved = removed;
    }

    public void setRotateDegree(int rotateDegree) {
        mRotateDegree = rotateDegree;
    }

    /**
     * Empty default; subclasses draw with their own area and time.
     */
    public void draw(Canvas canvas, long timeUs) {

    }

    /**
     * In IndicatorInfo, ratio scales edit coordinates up to the output canvas.
     */
    public void drawForCompose(Canvas canvas, long timeUs, float ratio) {

    }
}
