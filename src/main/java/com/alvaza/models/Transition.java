package com.alvaza.models;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 转换。
 */
public class Transition implements Parcelable {
    /**
     * 未设置
     *
     * @see Transition#setFilterId(int)
     */
    public static final int Unknown = -1;

    private TransitionType type;
    private String title;
    private String grayAlphaPath;
    /**
     * Time, in seconds. default is 1 second for transition
     */
    private float duration = 1.0f;
    private HashMap<String, Object> parameters = new HashMap<>();
    private int filterId = Unknown;
    /**
     * 用户参数，随转换一起写入 Parcel
     *
     * @see Transition#setTag(Object)
     */
    private Object tag;

    /**
     * Instantiates a new transition.
     *
     * @param type the type
     */
    public Transition(TransitionType type) {
        super();
        this.type = type;
    }

    /**
     * Gets the duration.
     *
     * @return the duration
     */
    public float getDuration() {
        return duration;
    }

    /**
     * Gets the filter id.
     *
     * @return the filter id
     * @see #setFilterId(int)
     */
    public int getFilterId() {
        return filterId;
    }

    /**
     * 灰度图片
     *
     * @return the gray pic
     */
    public String getGrayAlphaPath() {
        return grayAlphaPath;
    }

    /**
     * Gets the parameter.
     *
     * @return the parameter
     * @see #put(String, float)
     * @see #put(String, int)
     * @see #put(String, PointF)
     */
    public HashMap<String, Object> getParameter() {
        return parameters;
    }

    /**
     * 返回用户参数
     *
     * @see #setTag(Object)
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public TransitionType getType() {
        return type;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, float)
     * @see #put(String, Point)
     * @see #put(String, PointF)
     */
    public Transition put(String key, int value)  {
        // All put overloads share one map. A key stored again replaces the earlier value, even
        // when the value type differs.
        parameters.put(key, value);
        return this;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, int)
     * @see #put(String, Point)
     */
    public Transition put(String key, float value) {

        parameters.put(key, value);
        return this;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, int)
     * @see #put(String, PointF)
     */
    public Transition put(String key, Point value){

        parameters.put(key, value);
        return this;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, int)
     * @see #put(String, Point)
     */
    public Transition put(String key, PointF value) {

        parameters.put(key, value);
        return this;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, int)
     * @see #put(String, Point)
     */
    public Transition put(String key, Rect value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * 修改转换的对应的具体参数
     *
     * @param key   the key
     * @param value the value
     * @return the transition
     * @see #put(String, int)
     * @see #put(String, Point)
     */
    public Transition put(String key, RectF value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * Removes the parameter.
     *
     * @param key the key
     */
    public void remove(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key))
            parameters.remove(key);
    }

    /**
     * Sets the duration.
     * <p>
     * 默认为 1,即1秒
     *
     * @param duration the duration
     * @return the transition
     */
    public Transition setDuration(float duration) {
        // The value is stored without any range check. The default is 1 second.
        this.duration = duration;
        return this;
    }

    /**
     * set value for filter transition
     *
     * @param filterId new value for filter.
     */
    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    /**
     * 设置灰度图片
     *
     * @param grayAlphaPath the gray pic
     */
    public Transition setGrayAlphaPath(String grayAlphaPath) {
        this.grayAlphaPath = grayAlphaPath;
        return this;
    }

    /**
     * 该字段可用于保持业务特定的业务数据
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 设置标题
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the type.
     *
     * @param type the type
     * @return the transition
     */
    public Transition setType(TransitionType type) {
        this.type = type;
        return this;
    }

    /**
     * filterId
     *
     * @param filterId the filter id
     */
    public Transition(int filterId) {
        // The type is left null here, and it is written to the Parcel as -1.
        super();
        this.filterId = filterId;
    }

    public Transition(TransitionType type, String grayAlphaPath) {
        super();
        this.type = type;
        this.grayAlphaPath = grayAlphaPath;
    }

    protected Transition(Parcel in) {
        int dataPos = in.dataPosition();
        int version = 0;
        // Same layout as writeToParcel. When the marker is missing, the position is rewound and
        // reading starts at the title. Parameters are read only from version 2 onwards.
        if ("190220Transition".equals(in.readString())) {
            // version
            version = in.readInt();
            filterId = in.readInt();
            int tagType = in.readInt();
            if (tagType == -200)
                tag = in.readParcelable(this.getClass().getClassLoader());
            else if (tagType == -201)
                tag = in.readSerializable();
        } else
            in.setDataPosition(dataPos);
        title = in.readString();
        int typeI = in.readInt();
        // -1 stands for a null type, as written for a Transition built from a filter id alone.
        // Other values are enum ordinals, so the order of TransitionType must stay stable.
        type = typeI == -1 ? null : TransitionType.values()[typeI];
        grayAlphaPath = in.readString();
        duration = in.readFloat();
        if (version >= 2)
            in.readMap(parameters, this.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("190220Transition");
        final int version = 2;
        dest.writeInt(version);
        dest.writeInt(filterId);
        // Parcelable is checked first. A tag that is neither Parcelable nor Serializable is
        // written as -202 and reads back as null.
        if (tag instanceof Parcelable) {
            dest.writeInt(-200);
            dest.writeParcelable((Parcelable) tag, flags);
        } else if (tag instanceof Serializable) {
            dest.writeInt(-201);
            dest.writeSerializable((Serializable) tag);
        } else
            dest.writeInt(-202);
        dest.writeString(title);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(grayAlphaPath);
        dest.writeFloat(duration);
        dest.writeMap(parameters);
    }

    @Override
    public Transition clone() {
        // The copy gets the type, title, gray path, filter id and duration.
        Transition trans = new Transition(this.type);
        trans.setTitle(this.title);
        trans.setGrayAlphaPath(this.grayAlphaPath);
        trans.setFilterId(this.filterId);
        trans.setDuration(this.duration);
        return trans;
    }

    public static final Creator<Transition> CREATOR = new Creator<Transition>() {
        @Override
        public Transition createFromParcel(Parcel source) {
            return new Transition(source);
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };
}
