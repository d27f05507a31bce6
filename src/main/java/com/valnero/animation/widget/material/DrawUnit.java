/*
 * Holds the state shared by every drawable item: its area as left/top/right/bottom floats,
 * rotation, layer index, time range in microseconds and display flags. The touch view reads and
 * replaces the area through getArea and setArea, which copy in both directions.
 * isDrawUnitCanTouchable combines the hidden, fixed and in-range flags into one test. Key-frame
 * methods return false, null or do nothing here. compareTo orders role units first, then
 * PeiYinListDrawUnit, then by index.
 */
package com.valnero.animation.widget.material;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class DrawUnit implements Serializable, Cloneable, Comparable<DrawUnit> {
    private int index;//层次
    private String id;

    /**
     * 100000 us is 0.1 s; the key-frame interval below is three times that, 300000 us.
     */
    public static final long MIN_DURATION_US = 100000;//0.1s    最小持续时长
    protected static final long KEY_FRAME_MIN_INTERVAL_US = MIN_DURATION_US * 3;//0.3s    关键帧最小间隔

    //0,1,2,3 - left/top/right/bottom
    private float area[] = new float[4];
    protected float rotateDegree;
    private boolean inTimeRange;//是否处于时间区间内
    private boolean isBg = false;//是否是背景
    private boolean isFixed = false;//固定，无法被拖动
    private boolean isMoving = false;
    private boolean isHidden;
    private boolean isSelected;

    private long beginTimeUs;//开始时间 us
    private long endTimeUs;//结束时间 us

    //绘制序号
    public DrawUnit(int index) {
        this.index = index;
    }

    //由左上角坐标和宽高得到区域
    protected RectF calculateArea(float left, float top, float width, float height) {
        // Width and height are added to the corner; left 10, top 20, width 100 and height 50 give
        // 10,20–110,70.
        return new RectF(left, top, width + left, height + top);
    }

    /**
     * Builds a new RectF on each call, so editing the result does not change the unit. Returns
     * null after setArea(null).
     */
    public RectF getArea() {
        if (area == null || area.length < 4) return null;
        return new RectF(area[0], area[1], area[2], area[3]);
    }

    public void setArea(RectF newArea) {
        if(newArea == null) {
            area = null;
        } else {
            // Replaces the array instead of writing into it, so a shallow clone made earlier keeps
            // its own area.
            area = new float[]{newArea.left, newArea.top, newArea.right, newArea.bottom};
        }
    }

    public boolean isInTimeRange() {
        return inTimeRange;
    }

    public void setInTimeRange(boolean inTimeRange) {
        this.inTimeRange = inTimeRange;
    }

    public boolean isBg() {
        return isBg;
    }

    public void setBg(boolean bg) {
        isBg = bg;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Millisecond getters divide by 1000 and truncate; 1,500,999 us gives 1500 ms.
     */
    public long getBeginTime() {
        return getBeginTimeUs() / 1000;
    }

    public void setBeginTime(long timeMs) {
        setBeginTimeUs(timeMs * 1000);
    }

    public long getBeginTimeUs() {
        return beginTimeUs;
    }

    public void setBeginTimeUs(long timeUs) {
        this.beginTimeUs = timeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    public void setEndTimeUs(long timeUs) {
        this.endTimeUs = timeUs;
    }

    public long getDuration() {
        // Also truncates: begin 500,000 us and end 2,000,999 us give 1500 ms.
        return (getEndTimeUs() - getBeginTimeUs()) / 1000;
    }

    public void setDuration(long durationMs) {
        // Keeps the begin time and moves only the end.
        setEndTimeUs(getBeginTimeUs() + durationMs * 1000);
    }

    public boolean isDrawUnitCanTouchable() {
        // Touchable only when visible, not fixed and inside its time range.
        return !isHidden() && !isFixed() && isInTimeRange();
    }

    public String getId() {
        // The id is made on first request and then kept, including in clones made after that.
        if (TextUtils.isEmpty(id)) {
            id = "sid_" + UID.next();
        }

        return id;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setMoving(boolean moving) {
        isMoving = moving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean removeSelectedKeyFrame() {
        return false;
    }

    /**
     * 当前元素是否需要设置关键帧
     */
    public boolean isNeedAddKeyFrame() {
        return false;
    }

    public void resetStateWithKeyFrame(long timeMs) {

    }

    /**
     * Shallow copy, so references such as the area array stay shared until replaced. The class
     * implements Cloneable, so super.clone does not throw here.
     */
    @NonNull
    @Override
    public DrawUnit clone() {
        DrawUnit unit = null;
        try {
            unit = (DrawUnit) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return unit;
    }

    public HashMap<Long, Boolean> getKeyFramesTime() {
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Type rank comes before index. Two role units fall through to the index comparison, while a
     * role unit against a PeiYinListDrawUnit returns -1 from the first check.
     */
    @Override
    public int compareTo(DrawUnit o) {
        if (this instanceof DongHuaRoleDrawUnit && !(o instanceof DongHuaRoleDrawUnit)) {
            return -1;
        } else if (!(this instanceof DongHuaRoleDrawUnit) && o instanceof DongHuaRoleDrawUnit) {
            return 1;
        }

        if (this instanceof PeiYinListDrawUnit && !(o instanceof PeiYinListDrawUnit)) {
            return -1;
        } else if (!(this instanceof PeiYinListDrawUnit) && o instanceof PeiYinListDrawUnit) {
            return 1;
        }

        if (this.index == o.getIndex()) {
            return 0;
        } else if (this.index < o.getIndex()) {
            return -1;
        } else if (this.index > o.getIndex()) {
            return 1;
        }

        return 0;
    }

    public void addKeyFrame(long timeUs) {

    }
}
