/*
 * Holds one hand-gesture image description: an id, either a drawable resource name or a url and
 * path, the image size, a point inside the image, and selected and resource flags. It can travel
 * through an Android Parcel or through Java serialization. copy() duplicates every field.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * carries no field names; both booleans are written as ints 1 or 0.
 */
package com.valnero.animation.widget.handdraw;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GestureInfo implements Parcelable, Serializable {
    private int id;
    private String iconResName = "";
    private int width;
    private int height;
    /**
     * pointX and pointY are a point inside the gesture image, in the same units as width and
     * height. HandGesture divides pointX by width and pointY by height to get a fractional anchor,
     * so 150 in a 600-wide image gives 0.25.
     */
    private int pointX;
    private int pointY;
    private boolean isSelected = false;
    private boolean isRes = false;

    private String url;
    private String path;

    public GestureInfo() {

    }

    /**
     * Builds the duplicate through setters so that selected state, url and path carry over, which
     * neither field constructor sets.
     */
    public GestureInfo copy() {
        GestureInfo result = new GestureInfo();
        result.setId(this.id);
        result.setIconResName(this.iconResName);
        result.setSelected(this.isSelected);
        result.setWidth(this.width);
        result.setHeight(this.height);
        result.setPointX(this.pointX);
        result.setPointY(this.pointY);
        result.setUrl(this.url);
        result.setPath(this.path);
        result.setRes(this.isRes);
        return result;
    }

    public int getHeight() {
        return height;
    }

    public String getIconResName() {
        return iconResName;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRes() {
        return isRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconResName(String iconResName) {
        this.iconResName = iconResName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setRes(boolean res) {
        isRes = res;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: id, icon name, selected,
        // width, height, point x, point y, url, path, resource flag.
        dest.writeInt(this.id);
        dest.writeString(this.iconResName);
        dest.writeInt(this.isSelected ? 1 : 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.pointX);
        dest.writeInt(this.pointY);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeInt(this.isRes ? 1 : 0);
    }

    /**
     * Builds a gesture backed by a drawable resource name when isRes is true; url and path stay
     * null and isSelected stays false.
     */
    public GestureInfo(int id, String iconResName, int width, int height, int pointX, int pointY, boolean isRes) {
        this.id = id;
        this.iconResName = iconResName;
        this.width = width;
        this.height = height;
        this.pointX = pointX;
        this.pointY = pointY;
        this.isRes = isRes;
    }

    /**
     * Builds a gesture from a url; isRes is forced to false and iconResName keeps its field
     * default.
     */
    public GestureInfo(int id, String url, int width, int height, int pointX, int pointY) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
        this.pointX = pointX;
        this.pointY = pointY;
        this.isRes = false;
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; any int other than 1 turns the two
     * flags false.
     */
    protected GestureInfo(Parcel in) {
        this.id = in.readInt();
        this.iconResName = in.readString();
        this.isSelected = in.readInt() == 1;
        this.width = in.readInt();
        this.height = in.readInt();
        this.pointX = in.readInt();
        this.pointY = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
        this.isRes = in.readInt() == 1;
    }

    /**
     * Lets the Android framework rebuild GestureInfo objects and arrays from a Parcel.
     */
    public static final Creator<GestureInfo> CREATOR = new Creator<GestureInfo>() {
        @Override
        public GestureInfo createFromParcel(Parcel in) {
            return new GestureInfo(in);
        }

        @Override
        public GestureInfo[] newArray(int size) {
            return new GestureInfo[size];
        }
    };
}
