/*
 * Holds one piece of text together with its display style. The style covers size, colour, typeface
 * and font name, a start and end time in milliseconds, bold, slant, underline and solid flags,
 * shadow, border, gradient, glow, spacing and a selection flag. Apart from plain getters and
 * setters, there are three ways to duplicate the data: copy() rebuilds an instance through the
 * setters, writeToParcel with the Parcel constructor and CREATOR moves it through an Android
 * Parcel, and Serializable lets Java serialization write the fields. The parcel writer and reader
 * must list the fields in the same order.
 */
package com.valnero.animation.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WordInfo implements Parcelable, Serializable {
    /**
     * Starts empty rather than null for a new instance, but setText and the Parcel constructor can
     * still store null.
     */
    private String text = "";

    private int size;
    private String color;
    private String typeface;
    private String fontName;

    /**
     * A new instance starts at 0 and -1 until a setter, copy or the Parcel constructor replaces
     * them; copy and parcelling pass -1 through unchanged.
     */
    private long startTimeMs = 0;
    private long endTimeMs = -1;

    private boolean bold;// 加粗
    private boolean slant;// 倾斜
    private boolean underlined;// 下划线
    private boolean solid;//实色

    /**
     * Shadow offsets start at 5 and the radius at 0 only for instances made with the no-argument
     * constructor; the Parcel constructor overwrites all three with the parcelled values.
     */
    private int shadowOffsetX = 5;   //xy的位置位移
    private int shadowOffsetY = 5;
    private float shadowRadius = 0;   //阴影半径
    private String shadowColor;  //阴影颜色

    private float borderWidth;
    private String borderColor;

    private boolean gradient;
    /**
     * Both arrays are held by reference: their setters store the caller's array without cloning,
     * so after copy() the new instance and its source point to the same arrays.
     */
    private String[] gradientColors;
    private float[] gradientPosition;
    private int gradientDirection;

    private boolean glow;

    private int spacingX;

    private int spacingY;

    private boolean isSelect = false;//标记是否是高亮字幕

    /**
     * Builds a new instance through the setters, one call for each of the 25 fields that
     * writeToParcel also writes. Strings and primitives end up independent of line, while
     * gradientColors and gradientPosition stay shared with it. A null line fails with
     * NullPointerException at the first getter.
     */
    public static WordInfo copy(WordInfo line) {
        WordInfo lineStyle = new WordInfo();
        lineStyle.setText(line.getText());
        lineStyle.setSize(line.getSize());
        lineStyle.setColor(line.getColor());
        lineStyle.setTypeface(line.getTypeface());
        lineStyle.setFontName(line.getFontName());
        lineStyle.setStartTimeMs(line.getStartTimeMs());
        lineStyle.setEndTimeMs(line.getEndTimeMs());
        lineStyle.setBold(line.isBold());
        lineStyle.setSlant(line.isSlant());
        lineStyle.setUnderlined(line.isUnderlined());
        lineStyle.setSolid(line.isSolid());
        lineStyle.setShadowOffsetX(line.getShadowOffsetX());
        lineStyle.setShadowOffsetY(line.getShadowOffsetY());
        lineStyle.setShadowRadius(line.getShadowRadius());
        lineStyle.setShadowColor(line.getShadowColor());
        lineStyle.setBorderWidth(line.getBorderWidth());
        lineStyle.setBorderColor(line.getBorderColor());
        lineStyle.setGradient(line.isGradient());
        lineStyle.setGradientColors(line.getGradientColors());
        lineStyle.setGlow(line.isGlow());
        lineStyle.setSpacingX(line.getSpacingX());
        lineStyle.setSpacingY(line.getSpacingY());
        lineStyle.setSelect(line.isSelect());
        lineStyle.setGradientPosition(line.getGradientPosition());
        lineStyle.setGradientDirection(line.getGradientDirection());
        return lineStyle;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public String getColor() {
        return color;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Returns the stored array itself, so changing an element here changes this object and any
     * copy made from it.
     */
    public String[] getGradientColors() {
        return gradientColors;
    }

    public int getGradientDirection() {
        return gradientDirection;
    }

    /**
     * Returns the stored array itself, shared the same way as getGradientColors.
     */
    public float[] getGradientPosition() {
        return gradientPosition;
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

    public int getSize() {
        return size;
    }

    public int getSpacingX() {
        return spacingX;
    }

    public int getSpacingY() {
        return spacingY;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public String getText() {
        return text;
    }

    public String getTypeface() {
        return typeface;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isGlow() {
        return glow;
    }

    public boolean isGradient() {
        return gradient;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSlant() {
        return slant;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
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

    public void setGradientDirection(int gradientDirection) {
        this.gradientDirection = gradientDirection;
    }

    public void setGradientPosition(float[] gradientPosition) {
        this.gradientPosition = gradientPosition;
    }

    /**
     * The field is named isSelect, so the assignment needs no this prefix to reach it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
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

    @Override
    public String toString() {
        return "LineInfo{" +
                "text='" + text + '\'' +
                "size='" + size + '\'' +
                ", color=" + color +
                ", typeface=" + typeface +
                ", fontName=" + fontName +
                ", startTimeMs=" + startTimeMs +
                ", endTimeMs=" + endTimeMs +
                ", bold=" + bold +
                ", slant=" + slant +
                ", underlined=" + underlined +
                ", solid=" + solid +
                ", shadowOffsetX=" + shadowOffsetX +
                ", shadowOffsetY=" + shadowOffsetY +
                ", shadowRadius=" + shadowRadius +
                ", shadowColor=" + shadowColor +
                ", borderWidth=" + borderWidth +
                ", borderColor=" + borderColor +
                ", gradient=" + gradient +
                ", gradientColors=" + gradientColors +
                ", glow=" + glow +
                ", spacingX=" + spacingX +
                ", spacingY=" + spacingY +
                ", isSelect=" + isSelect +
                ", gradientPosition=" + gradientPosition +
                ", gradientDirection=" + gradientDirection +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings, numbers and arrays, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or moving a field here needs the same change there, or every later read
     * lands on the wrong value. Booleans travel as the ints 1 or 0, and the flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.size);
        dest.writeString(this.color);
        dest.writeString(this.typeface);
        dest.writeString(this.fontName);
        dest.writeLong(this.startTimeMs);
        dest.writeLong(this.endTimeMs);
        dest.writeInt(this.bold ? 1 : 0);
        dest.writeInt(this.slant ? 1 : 0);
        dest.writeInt(this.underlined ? 1 : 0);
        dest.writeInt(this.solid ? 1 : 0);
        dest.writeInt(this.shadowOffsetX);
        dest.writeInt(this.shadowOffsetY);
        dest.writeFloat(this.shadowRadius);
        dest.writeString(this.shadowColor);
        dest.writeFloat(this.borderWidth);
        dest.writeString(this.borderColor);
        dest.writeInt(this.gradient ? 1 : 0);
        // writeStringArray and writeFloatArray also record a null array, so a missing gradient
        // survives the trip.
        dest.writeStringArray(this.gradientColors);
        dest.writeInt(this.glow ? 1 : 0);
        dest.writeInt(this.spacingX);
        dest.writeInt(this.spacingY);
        dest.writeInt(this.isSelect ? 1 : 0);
        dest.writeFloatArray(this.gradientPosition);
        dest.writeInt(this.gradientDirection);
    }

    /**
     * Leaves every field at its initializer, including the empty text and the shadow defaults.
     */
    public WordInfo() {
        isSelect = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any int other than 1 decodes a boolean as
     * false.
     */
    protected WordInfo(Parcel in) {
        isSelect = false;
        this.text = in.readString();
        this.size = in.readInt();
        this.color = in.readString();
        this.typeface = in.readString();
        this.fontName = in.readString();
        this.startTimeMs = in.readLong();
        this.endTimeMs = in.readLong();
        this.bold = in.readInt() == 1;
        this.slant = in.readInt() == 1;
        this.underlined = in.readInt() == 1;
        this.solid = in.readInt() == 1;
        this.shadowOffsetX = in.readInt();
        this.shadowOffsetY = in.readInt();
        this.shadowRadius = in.readFloat();
        this.shadowColor = in.readString();
        this.borderWidth = in.readFloat();
        this.borderColor = in.readString();
        this.gradient = in.readInt() == 1;
        // createStringArray and createFloatArray return null when a null array was written.
        this.gradientColors = in.createStringArray();
        this.glow = in.readInt() == 1;
        this.spacingX = in.readInt();
        this.spacingY = in.readInt();
        this.isSelect = in.readInt() == 1;
        this.gradientPosition = in.createFloatArray();
        this.gradientDirection = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<WordInfo> CREATOR = new Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(Parcel in) {
            return new WordInfo(in);
        }

        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
