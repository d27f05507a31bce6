/*
 * Serializable model of one page, holding its size, id, time span, icon, background path and the
 * lists of replaceable text and picture layers that BookAeEditView draws and edits.
 */
package com.dalmeren.bookae;

import java.io.Serializable;
import java.util.ArrayList;

public class BookAePage implements Serializable {
    private int width;
    private int height;
    private int pageId;

    private float beginTimeS;
    private float endTimeS;

    private String pageIcon;
    private String bgPicPath;
    private ArrayList<ReplaceableText> replaceableTextList;
    private ArrayList<ReplaceablePic> replaceablePicList;

    /**
     * Copies the scalar fields from the page config; both layer lists stay null until their
     * setters run, and BookAeEditView's onDraw and onTouchEvent read them.
     */
    public BookAePage(int w, int h, ConfigInfo.PageConfig pageConfig) {
        this.width = w;
        this.height = h;
        this.pageId = pageConfig.getPageId();
        this.beginTimeS = pageConfig.getBeginTimeS();
        this.endTimeS = pageConfig.getEndTimeS();
        this.pageIcon = pageConfig.getPageIcon();
        this.bgPicPath = pageConfig.getPageBg();
    }

    public float getBeginTimeS() {
        return beginTimeS;
    }

    public String getBgPicPath() {
        return bgPicPath;
    }

    public float getEndTimeS() {
        return endTimeS;
    }

    public int getHeight() {
        return height;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * Returns the field itself rather than a copy, so BookAeEditView's in-place sort reorders the
     * page's own list.
     */
    public ArrayList<ReplaceablePic> getReplaceablePicList() {
        return replaceablePicList;
    }

    public ArrayList<ReplaceableText> getReplaceableTextList() {
        return replaceableTextList;
    }

    public int getWidth() {
        return width;
    }

    public void setBeginTimeS(float beginTimeS) {
        this.beginTimeS = beginTimeS;
    }

    public void setBgPicPath(String bgPicPath) {
        this.bgPicPath = bgPicPath;
    }

    public void setEndTimeS(float endTimeS) {
        this.endTimeS = endTimeS;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show up in the page.
     */
    public void setReplaceablePicList(ArrayList<ReplaceablePic> replaceablePicList) {
        this.replaceablePicList = replaceablePicList;
    }

    public void setReplaceableTextList(ArrayList<ReplaceableText> replaceableTextList) {
        this.replaceableTextList = replaceableTextList;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
