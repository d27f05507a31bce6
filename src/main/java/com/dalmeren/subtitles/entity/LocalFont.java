/*
 * Background subclass that adds a font file path, which LocalFontSelectAdapter turns into the
 * displayed file name.
 */
package com.dalmeren.subtitles.entity;

public class LocalFont extends Background {
    private String fontPath;

    public LocalFont(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }
}
