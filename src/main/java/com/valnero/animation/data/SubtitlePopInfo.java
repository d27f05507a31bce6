/*
 * Describes how a dialogue bubble pops up: its asset path, the asset's width and height, and a
 * float array for the text area. popId stays at -1 until setPopId is called.
 */
package com.valnero.animation.data;

import java.io.Serializable;

/**
 * 对白弹出信息
 */
public class SubtitlePopInfo implements Serializable, Cloneable{

    private int popId=-1;// 对白弹出Id
    private String path;//对白素材路径
    private float width;// 对白弹出时素材的宽
    private float height;// 对白弹出时素材的高
    private float[] textArea;//对白弹出时 文字区域

    public SubtitlePopInfo() {
    }

    public float getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getPopId() {
        return popId;
    }

    public float[] getTextArea() {
        return textArea;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPopId(int popId) {
        this.popId = popId;
    }

    public void setTextArea(float[] textArea) {
        this.textArea = textArea;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public SubtitlePopInfo clone() {
        SubtitlePopInfo gestureInfo = null;
        try{
            // super.clone copies the fields one by one, so the clone shares the same textArea
            // array with the original, and changing an element through either one changes both.
            gestureInfo = (SubtitlePopInfo) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gestureInfo;
    }
}
