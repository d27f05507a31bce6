/*
 * Holds the settings for the top title bar and the bottom input bar. These are four LineInfo slots
 * (the title, its back and more items, and the input text), the two bar background colors, how
 * long finished input stays shown, and whether the input bar is visible. The LineInfo fields start
 * as null, so code that reads them must handle a slot that was never set. Because the class is
 * Serializable, the LineInfo instances it holds must also be serializable for the object to
 * serialize.
 */
package com.valnero.animation.widget.chat;

import com.valnero.animation.data.LineInfo;

import java.io.Serializable;

/**
 * 功能：顶部和底部输入栏信息
 */

public class TitleInputBarData implements Serializable {
    /**
     * These fields are public and also have getters and setters, so code can read or assign them
     * either way.
     */
    public LineInfo titleLineInfo;
    public LineInfo titleBackLineInfo;
    public LineInfo titleMoreLineInfo;
    public LineInfo inputLineInfo;

    /**
     * Both bars start with the same background color.
     */
    public String titleBarBgColor = "#E9EEF3";
    public String inputBarBgColor = "#E9EEF3";

    /**
     * Defaults to 1 and can hold fractions. The setter does not check for a lower bound.
     */
    private float inputTextCompleteShowTimeS = 1;//输入完成显示时间
    /**
     * Defaults to true, so the input bar is shown unless it is turned off.
     */
    private boolean inputBarShow = true;

    public String getInputBarBgColor() {
        return inputBarBgColor;
    }

    public LineInfo getInputLineInfo() {
        return inputLineInfo;
    }

    public float getInputTextCompleteShowTimeS() {
        return inputTextCompleteShowTimeS;
    }

    public LineInfo getTitleBackLineInfo() {
        return titleBackLineInfo;
    }

    public String getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public LineInfo getTitleLineInfo() {
        return titleLineInfo;
    }

    public LineInfo getTitleMoreLineInfo() {
        return titleMoreLineInfo;
    }

    public boolean isInputBarShow() {
        return inputBarShow;
    }

    public void setInputBarBgColor(String inputBarBgColor) {
        this.inputBarBgColor = inputBarBgColor;
    }

    public void setInputBarShow(boolean inputBarShow) {
        this.inputBarShow = inputBarShow;
    }

    public void setInputLineInfo(LineInfo inputLineInfo) {
        this.inputLineInfo = inputLineInfo;
    }

    public void setInputTextCompleteShowTimeS(float inputTextCompleteShowTimeS) {
        this.inputTextCompleteShowTimeS = inputTextCompleteShowTimeS;
    }

    public void setTitleBackLineInfo(LineInfo titleBackLineInfo) {
        this.titleBackLineInfo = titleBackLineInfo;
    }

    public void setTitleBarBgColor(String titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }

    public void setTitleLineInfo(LineInfo titleLineInfo) {
        this.titleLineInfo = titleLineInfo;
    }

    public void setTitleMoreLineInfo(LineInfo titleMoreLineInfo) {
        this.titleMoreLineInfo = titleMoreLineInfo;
    }
}
