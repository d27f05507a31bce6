/*
 * Describes one hand-drawn element on the timeline: its placement as center, size, rotation and
 * scale, the animations it appears and disappears with and their durations in microseconds, the
 * gesture image drawn with it, and a list of key frames. The time range inherited from
 * TimeRangeInfo is in milliseconds, so onTimeRangeChange converts it before shrinking the appear
 * and disappear durations to fit. copyInfo fills another instance field by field and deep-copies
 * the key frames and the gesture. HandDrawGroup re-ranges items and calls onTimeRangeChange as
 * their neighbours move.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.RectF;

import java.util.ArrayList;

public class HandDrawInfo extends TimeRangeInfo {
    /**
     * Sentinel gesture ids; the constructor and both null fallbacks use GESTURE_ID_GLOBAL.
     */
    public static final int GESTURE_ID_NONE = -1;
    public static final int GESTURE_ID_GLOBAL = -2;
    public static final int GESTURE_ID_DEFAULT = 0;
    public static final int GESTURE_ID_DEFAULT_ERASE = -3;
    /**
     * Default appear duration in microseconds (700000 µs is 0.7 s); the disappear duration
     * defaults to half of it, 350000 µs.
     */
    public static final int s_defaultAnimationDurationUs = 700000;
    public static final int HAND_DRAW_TYPE_TEXT = 0;
    public static final int HAND_DRAW_TYPE_PIC = 1;
    public static final int HAND_DRAW_TYPE_SVG = 2;

    private GestureInfo gestureInfo = null;
    private float gestureSize = 0.5f;

    protected float centerX;
    protected float centerY;
    protected float width;
    protected float height;
    protected int rotateDegree = 0;
    protected float scale = 1.0f;

    protected ElementAppearAnimationType elementAppearAnimationType = ElementAppearAnimationType.DRAW_GRADUALLY;
    protected ElementDisappearAnimationType elementDisappearAnimationType = ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT;
    private long appearAnimationDurationUs = s_defaultAnimationDurationUs;
    private long disappearAnimationDurationUs = s_defaultAnimationDurationUs / 2;
    private boolean inverse = false;
    private ArrayList<KeyFrameData> keyFrameDataList = new ArrayList<>();

    private static final long serialVersionUID = 556699887722L;

    /**
     * A new item gets a generated "hand_draw_" id, a center at (300, 300), width 300 and the
     * global resource-backed gesture. Height stays 0, so getDrawArea returns null until a height
     * is set.
     */
    public HandDrawInfo() {
        super();
        this.id = "hand_draw_" + com.valnero.animation.utils.UID.next();
        setCenterX(300);
        setCenterY(300);
        setWidth(300);
        setGestureInfo(new GestureInfo(GESTURE_ID_GLOBAL, "gesture_use_quanju", 0, 0, 0, 0, true));//默认全局手势
    }

    /**
     * Sets centerY to the middle of a 600-unit render height divided by videoScale; for example,
     * videoScale 2 gives 600 / 2 / 2 = 150. A zero scale leaves centerY unchanged.
     */
    public void adjust2CenterY(float videoScale) {
        float animRenderHeight = 600.0f;
        if (videoScale != 0) {
            centerY = ((animRenderHeight / videoScale) / 2);
        }
    }

    public boolean checkValid() {
        return true;
    }

    public HandDrawInfo copy() {
        return null;
    }

    /**
     * Copies onto the given instance, including the id, so the target becomes a duplicate with the
     * same id. Key frames are copied one by one through KeyFrameData.copy(); if this list is null,
     * the target keeps its own list. A missing gesture is first replaced on this object by the
     * global default, so the target always receives a gesture copy.
     */
    public void copyInfo(HandDrawInfo info) {
        info.id = this.id;
        info.beginTime = this.beginTime;
        info.duration = this.duration;
        info.centerX = this.centerX;
        info.centerY = this.centerY;
        info.width = this.width;
        info.height = this.height;
        info.isSelected = this.isSelected;

        info.sceneId = this.sceneId;
        info.sceneBeginTimeMs = this.sceneBeginTimeMs;
        info.sceneEndTimeMs = this.sceneEndTimeMs;

        info.appearAnimationDurationUs = this.appearAnimationDurationUs;
        info.disappearAnimationDurationUs = this.disappearAnimationDurationUs;
        info.gestureSize = this.gestureSize;
        info.elementAppearAnimationType = this.elementAppearAnimationType;
        info.elementDisappearAnimationType = this.elementDisappearAnimationType;

        info.rotateDegree = this.rotateDegree;
        info.inverse = this.inverse;
        info.groupId = this.groupId;
        if (this.keyFrameDataList != null) {
            ArrayList<KeyFrameData> keyFrames = new ArrayList<>();
            for (int i = 0; i < this.keyFrameDataList.size(); i++) {
                KeyFrameData keyFrame = this.keyFrameDataList.get(i);
                keyFrames.add(keyFrame.copy());
            }
            info.keyFrameDataList = keyFrames;
        }

        if (this.getGestureInfo() == null) {
            this.setGestureInfo(new GestureInfo(GESTURE_ID_GLOBAL, "gesture_use_quanju", 0, 0, 0, 0, true));
        }
        info.gestureInfo = this.gestureInfo.copy();
        info.scale = this.scale;
    }

    /**
     * Maps the appear type to its Chinese display label. DRAW_GRADUALLY, TYPE_NONE and null all
     * fall through to the final branch.
     */
    @Override
    public String getAnimationName() {
        String ret = "";
        if (elementAppearAnimationType == ElementAppearAnimationType.APPEAR_DIRECTLY) {
            ret = "直接出现";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.MOVE_LEFT_2_RIGHT) {
            ret = "从左到右移入";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.MOVE_TOP_2_BOTTOM) {
            ret = "从上到下移入";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.MOVE_BOTTOM_2_TOP) {
            ret = "从下到上移入";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.MOVE_RIGHT_2_LEFT) {
            ret = "从右到左移入";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_TOP_2_BOTTOM) {
            ret = "从上到下画出";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_LEFT_2_RIGHT) {
            ret = "从左到右画出";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.APPEAR_SUMIAO) {
            ret = "轮廓扩散";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.APPEAR_A2B) {
            ret = "变形转换";
        } else if (elementAppearAnimationType == ElementAppearAnimationType.APPEAR_FROM_SELF_CENTER) {
            ret = "放大出现";
        } else {
            ret = "逐渐画出";
        }
        return ret;
    }

    public long getAppearAnimationDurationUs() {
        return appearAnimationDurationUs;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public long getDisappearAnimationDurationUs() {
        return disappearAnimationDurationUs;
    }

    /**
     * Builds the bounding rectangle from center and size. For example, center (300, 300) with size
     * 300x200 gives left 150, top 200, right 450 and bottom 400. Returns null when either
     * dimension is 0.
     */
    public RectF getDrawArea() {
        if (width != 0 && height != 0) {
            return new RectF(centerX - width / 2.0f, centerY - height / 2.0f,
                    centerX + width / 2.0f, centerY + height / 2.0f);
        }
        return null;
    }

    public ElementAppearAnimationType getElementAppearAnimationType() {
        return elementAppearAnimationType;
    }

    public ElementDisappearAnimationType getElementDisappearAnimationType() {
        return elementDisappearAnimationType;
    }

    /**
     * Installs the global default gesture on first access when none is set, so this never returns
     * null.
     */
    public GestureInfo getGestureInfo() {
        if (gestureInfo == null) {
            this.setGestureInfo(new GestureInfo(GESTURE_ID_GLOBAL, "gesture_use_quanju", 0, 0, 0, 0, true));
        }
        return gestureInfo;
    }

    public float getGestureSize() {
        return gestureSize;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Returns the live list, so changes made through it affect this item.
     */
    public ArrayList<KeyFrameData> getKeyFrameDatas() {
        return keyFrameDataList;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public float getScale() {
        return scale;
    }

    public float getWidth() {
        return width;
    }

    public boolean isInverse() {
        return inverse;
    }

    /**
     * Converts the range from milliseconds to microseconds. When appear plus disappear would
     * exceed the range, both are scaled down in proportion to fill it exactly, and disappear takes
     * the remainder so the two always sum to the range. Example: the defaults of 700000 + 350000
     * µs in a 600 ms item become 400000 and 200000. Durations that already fit are left as they
     * are.
     */
    public void onTimeRangeChange() {
        long beginTimeUs = getBeginTime() * 1000L;
        long endTimeUs = (getBeginTime() + getDuration()) * 1000L;

        long totalAnimationDurationUs = getAppearAnimationDurationUs() + getDisappearAnimationDurationUs();
        long actualDurationUs = (endTimeUs - beginTimeUs) * 3 / 3;

        if (totalAnimationDurationUs > actualDurationUs) {
            long appearLimit = getAppearAnimationDurationUs() * actualDurationUs
                    / (getAppearAnimationDurationUs() + getDisappearAnimationDurationUs());
            setAppearAnimationDurationUs(appearLimit);
            setDisappearAnimationDurationUs(actualDurationUs - appearLimit);
        }
    }

    public void setAppearAnimationDurationUs(long appearAnimationDurationUs) {
        this.appearAnimationDurationUs = appearAnimationDurationUs;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setDisappearAnimationDurationUs(long disappearAnimationDurationUs) {
        this.disappearAnimationDurationUs = disappearAnimationDurationUs;
    }

    /**
     * Takes center and size from the rectangle and ignores null; rotation and scale are unchanged.
     */
    public void setDrawArea(RectF rectF) {
        if (rectF == null) {
            return;
        }
        this.centerX = rectF.centerX();
        this.centerY = rectF.centerY();
        this.width = rectF.width();
        this.height = rectF.height();
    }

    public void setElementAppearAnimationType(ElementAppearAnimationType appearAnimationType) {
        this.elementAppearAnimationType = appearAnimationType;
    }

    public void setElementDisappearAnimationType(ElementDisappearAnimationType animationType) {
        this.elementDisappearAnimationType = animationType;
    }

    public void setGestureInfo(GestureInfo gestureInfo) {
        this.gestureInfo = gestureInfo;
    }

    public void setGestureSize(float gestureSize) {
        this.gestureSize = gestureSize;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }

    public void setKeyFrameDatas(ArrayList<KeyFrameData> list) {
        this.keyFrameDataList = list;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
