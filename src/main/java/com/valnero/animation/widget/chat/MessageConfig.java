/*
 * Holds the text style for one chat message: a size, a font path, a colour string and a pop style
 * number. The constructor picks the pop style from two flags, and clone copies the object through
 * a Gson round trip.
 */
package com.valnero.animation.widget.chat;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public class MessageConfig implements Serializable {
    private int textSize = 22;
    private String fontPath;
    private String textColor = "#292929";
    private int popStyle = 8;

    /**
     * isTextOnly takes priority over isLeft, and every branch assigns popStyle, so the field
     * default of 8 is always replaced.
     */
    public MessageConfig(boolean isTextOnly, boolean isLeft) {
        if (isTextOnly) {
            popStyle = 5;
        } else {
            if (isLeft) {
                popStyle = 0;
            } else {
                popStyle = 19;
            }
        }
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getPopStyle() {
        return popStyle;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setPopStyle(int popStyle) {
        this.popStyle = popStyle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public MessageConfig clone() {
        // This class has no no-argument constructor, so Gson builds the copy without running one,
        // and popStyle is taken from the JSON rather than from the flags.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), MessageConfig.class);
    }
}
