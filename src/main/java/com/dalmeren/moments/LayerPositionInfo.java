/*
 * Holds the placement and playback settings of one media layer: a source path, a container
 * rectangle, a crop rectangle, a grid-cut flag, volume, rotation, a picture flag and a filter
 * index. The two rectangles are kept as four-float arrays in the order left, top, right, bottom.
 * The getters rebuild a RectF from those arrays, and the setters copy the edges out of the RectF
 * they are given. Because of this, rectangles passed in or handed out never share state with this
 * object.
 */
package com.dalmeren.moments;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class LayerPositionInfo implements Serializable, Cloneable {
    private String path;

    /**
     * Layout is {left, top, right, bottom}. Null means unset, and getContainerArea then returns
     * null instead of a rectangle.
     */
    private float[] containerArea;
    /**
     * Same four-float layout and null rule as containerArea.
     */
    private float[] cropPercent;
    private boolean cut2Grid = false;
    private float videoVoice = 1.0f;
    private float rotation = 0;
    private boolean isPic;
    private int filterIndex = 0;

    /**
     * Builds a new RectF on every call, so a caller that edits the returned rectangle does not
     * change this object.
     */
    public RectF getContainerArea() {
        if (containerArea == null)
            return null;
        return new RectF(containerArea[0], containerArea[1], containerArea[2], containerArea[3]);
    }

    public RectF getCropPercent() {
        if (cropPercent == null)
            return null;
        return new RectF(cropPercent[0], cropPercent[1], cropPercent[2], cropPercent[3]);
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public String getPath() {
        return path;
    }

    public float getRotation() {
        return rotation;
    }

    public float getVideoVoice() {
        return videoVoice;
    }

    public boolean isCut2Grid() {
        return cut2Grid;
    }

    public boolean isPic() {
        return isPic;
    }

    /**
     * Copies the four edges out of rectF, so later edits to rectF do not reach this object; a null
     * argument clears the area.
     */
    public void setContainerArea(RectF rectF) {
        if (rectF == null) {
            containerArea = null;
        } else {
            containerArea = new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
        }
    }

    public void setCropPercent(RectF rectF) {
        if (rectF == null) {
            cropPercent = null;
        } else {
            cropPercent = new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
        }
    }

    public void setCut2Grid(boolean cut2Grid) {
        this.cut2Grid = cut2Grid;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPic(boolean pic) {
        isPic = pic;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVideoVoice(float videoVoice) {
        this.videoVoice = videoVoice;
    }

    @NonNull
    @Override
    public LayerPositionInfo clone() {
        // The class implements Cloneable, so super.clone does not throw here. The copy is shallow
        // and shares the two float arrays, but no code shown writes into them: the setters only
        // replace them.
        try {
            LayerPositionInfo layerPositionInfo = (LayerPositionInfo) super.clone();
            return layerPositionInfo;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
