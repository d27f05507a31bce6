/*
 * Mutable holder for a logo's look: image list, border, shadow, text, plain or gradient text
 * colour, and font. LogoTextStyleView writes into one instance in place as the user picks options,
 * then hands the same object back when confirmed. The gradient flag decides between gradientColors
 * and textColor. Text size is fixed: getTextSize always returns 80, and setTextSize keeps nothing.
 */
package com.dalmeren.logo.entity;

import com.dalmeren.common.BaseObject;

import java.util.List;

public class LogoSetting extends BaseObject {

    private int position;
    private List<String> imgs;
    private String borderColor;
    private int borderWidth;
    private boolean isOpen;
    private boolean isCust;
    /**
     * Cleared when a plain text colour is picked, and set from the gradient picker, so it records
     * which colour source was chosen last.
     */
    private boolean gradient;
    private String textColor;
    /**
     * Filled by splitting a comma-separated colour string, so the array holds one entry per
     * colour.
     */
    private String[] gradientColors;
    private boolean isTextType;
    private String text;
    /**
     * Both shadow offsets default to 2, and radius defaults to 0. LogoTextStyleView also sets
     * radius 0 when the shadow is cleared and 5 otherwise.
     */
    private int shadowOffsetX = 2;
    private int shadowOffsetY = 2;
    private float shadowRadius = 0.0f;
    private String textFont;
    private String shadowColor;

    /**
     * Stays -1 until setIndex is called, unlike position, which defaults to 0.
     */
    private int index=-1;

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String[] getGradientColors() {
        return gradientColors;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns 80 whatever was passed to setTextSize.
     */
    public int getTextSize() {
        return 80;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextFont() {
        return textFont;
    }

    public boolean isCust() {
        return isCust;
    }

    public boolean isGradient() {
        return gradient;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isTextType() {
        return isTextType;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCust(boolean cust) {
        isCust = cust;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public void setGradientColors(String[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    /**
     * The argument is discarded, so getTextSize is unaffected.
     */
    public void setTextSize(int textSize) {

    }

    public void setTextType(boolean textType) {
        isTextType = textType;
    }
}
