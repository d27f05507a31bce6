/*
 * Models one character of a subtitle line with its own text, timing and full text style: size,
 * colour, typeface, bold, slant, underline, solid, shadow, border, gradient, glow and spacing. The
 * Subtitle constructor builds the letter at position index by copying the line's style and giving
 * it an equal share of the line's time span. A line of N characters therefore becomes N
 * consecutive letters. clone makes a shallow field-for-field copy, while copy builds a fresh
 * letter carrying only the text and the visual style. toString gives the Gson JSON of the
 * instance.
 */
package com.dalmeren.subtitles.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 一句字幕（Subtitle）拆分后的单个字，一句话分成N个SubLetter
 */
public class SubLetter implements Serializable, Cloneable {

    /**
     * Class constants; being static, they are not part of a serialised letter. DEFAULT_COLOR is
     * the colour a new letter starts with.
     */
    public static final transient int DEFAULT_DURATION = 2000;
    public static final transient String DEFAULT_COLOR = "#FEE231";

    /** 文本索引 */
    private int index;
    /** 文本内容 */
    private String text = "";

    /** 文本大小 */
    private int size = 15;

    /** 文本颜色 */
    private String color = DEFAULT_COLOR;

    /** 开始时间戳 */
    private long startTimeMs = 0;
    /** 结束时间戳 */
    private long endTimeMs = -1;

    /** 字体 */
    private String typeface;

    /** 是否粗体 */
    private boolean bold;

    /** 是否斜体 */
    private boolean slant;

    /** 是否下划线 */
    private boolean underlined;

    /** 是否实底 */
    private boolean solid;

    /** 阴影X坐标偏移 */
    private int shadowOffsetX = 5;
    /** 阴影Y坐标偏移 */
    private int shadowOffsetY = 5;
    /** 阴影半径 */
    private float shadowRadius = 0;
    /** 阴影颜色 */
    private String shadowColor;

    /** 描边宽度 */
    private int borderWidth;
    /** 描边颜色 */
    private String borderColor;

    /** 渐变 */
    private boolean gradient;
    /**
     * copy and clone pass these arrays on by reference, so changing an element affects every
     * letter holding the same array.
     */
    private String[] gradientColors;
    private float[] gradientPosition;

    /** 发光 */
    private boolean glow;

    /** 字间距：横向距离 */
    private int spacingX;
    /** 字间距：纵向距离 */
    private int spacingY;

    private boolean isSelect = false;

    /**
     * Leaves every field at its initial value: size 15, the default colour, start 0, end -1,
     * shadow offsets 5, spacing 0 and all flags false.
     */
    public SubLetter() {

    }

    /**
     * 按字幕的样式和时间段创建第index个字，时间按字数平均分配
     */
    public SubLetter(int index, Subtitle subtitle, String text) {
        this.index = index;
        this.text = text;
        this.size = subtitle.getSize();

        this.color = subtitle.getColor();
        this.typeface = subtitle.getTypeface();

        // An empty line skips timing and keeps start 0 and end -1, which also avoids dividing by
        // zero.
        if (subtitle.getText().length() > 0) {
            // Integer division gives each character an equal slice. For a line from 1000 to 4000
            // ms with 3 characters, the period is 1000, so index 1 runs from 2000 to 3000.
            // Remainder milliseconds are dropped: 1000 ms over 3 characters gives 333 each, and
            // the last letter ends at start plus 999.
            long period = (subtitle.getEndTimeMs() - subtitle.getStartTimeMs()) / subtitle.getText().length();
            this.startTimeMs = index * period + subtitle.getStartTimeMs();
            this.endTimeMs = (index + 1) * period + subtitle.getStartTimeMs();
        }

        this.bold = subtitle.isBold();
        this.slant = subtitle.isSlant();
        this.underlined = subtitle.isUnderlined();
        this.solid = subtitle.isSolid();

        this.shadowOffsetX = subtitle.getShadowOffsetX();
        this.shadowOffsetY = subtitle.getShadowOffsetY();
        this.shadowRadius = subtitle.getShadowRadius();
        this.shadowColor = subtitle.getShadowColor();

        this.borderWidth = subtitle.getBorderWidth();
        this.borderColor = subtitle.getBorderColor();

        // Gradient is set to false regardless of the line, while the line's gradient colours and
        // positions are still copied.
        this.gradient = false;
        this.gradientColors = subtitle.getGradientColors();
        this.gradientPosition = subtitle.getGradientPosition();

        this.glow = subtitle.isGlow();

        // Spacing is fixed at 10 in both directions rather than taken from the line.
        this.spacingX = 10;
        this.spacingY = 10;
    }

    /**
     * Object.clone copies every field, so arrays are shared with the original. It returns null
     * only if the clone call throws, which Object.clone does not do for a Cloneable class.
     */
    @Override
    public Object clone() {
        SubLetter o = null;
        try {
            o = (SubLetter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Copies text and visual style only. Index, timing, solid, glow, spacing and selection stay at
     * the no-argument defaults, so the copy starts at 0 with end -1 and spacing 0.
     */
    public SubLetter copy() {
        SubLetter s = new SubLetter();
        s.setSize(this.getSize());

        s.setBold(this.isBold());
        s.setUnderlined(this.isUnderlined());
        s.setSlant(this.isSlant());

        s.setGradient(this.isGradient());
        s.setGradientColors(this.getGradientColors());
        s.setGradientPosition(this.getGradientPosition());

        s.setColor(this.getColor());

        s.setTypeface(this.getTypeface());

        s.setShadowRadius(this.getShadowRadius());
        s.setShadowOffsetX(this.getShadowOffsetX());
        s.setShadowOffsetY(this.getShadowOffsetY());
        s.setShadowColor(this.getShadowColor());

        s.setText(this.getText());

        s.setBorderWidth(this.getBorderWidth());
        s.setBorderColor(this.getBorderColor());
        return s;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public String getColor() {
        return this.color;
    }

    public long getEndTimeMs() {
        return this.endTimeMs;
    }

    public String[] getGradientColors() {
        return this.gradientColors;
    }

    public float[] getGradientPosition() {
        return this.gradientPosition;
    }

    public int getIndex() {
        return this.index;
    }

    public String getShadowColor() {
        return this.shadowColor;
    }

    public int getShadowOffsetX() {
        return this.shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return this.shadowOffsetY;
    }

    public float getShadowRadius() {
        return this.shadowRadius;
    }

    public int getSize() {
        return this.size;
    }

    public int getSpacingX() {
        return this.spacingX;
    }

    public int getSpacingY() {
        return this.spacingY;
    }

    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    public String getText() {
        return this.text;
    }

    public String getTypeface() {
        return this.typeface;
    }

    public boolean isBold() {
        return this.bold;
    }

    public boolean isGlow() {
        return this.glow;
    }

    public boolean isGradient() {
        return this.gradient;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public boolean isSlant() {
        return this.slant;
    }

    public boolean isSolid() {
        return this.solid;
    }

    public boolean isUnderlined() {
        return this.underlined;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public void setGradientColors(String[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setGradientPosition(float[] gradientPosition) {
        this.gradientPosition = gradientPosition;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffsetX(int offsetX) {
        this.shadowOffsetX = offsetX;
    }

    public void setShadowOffsetY(int offsetY) {
        this.shadowOffsetY = offsetY;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSlant(boolean slant) {
        this.slant = slant;
    }

    public void setSolid(boolean solid) {
        this.solid = solid;
    }

    public void setSpacingX(int spacingX) {
        this.spacingX = spacingX;
    }

    public void setSpacingY(int spacingY) {
        this.spacingY = spacingY;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    /**
     * Creates a new Gson on each call. Static fields such as the two constants are left out of the
     * JSON by Gson's default rules.
     */
    public String toString() {
        Gson gson = new Gson();
        String result = gson.toJson(this);
        return result;
    }

}
