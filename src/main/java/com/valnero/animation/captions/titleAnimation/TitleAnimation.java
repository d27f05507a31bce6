/*
 * Holds the timing settings for a title caption: ids for an appear, a disappear and a looping
 * animation, each paired with a duration or period in seconds. The appear and disappear duration
 * getters report zero while the matching id is the -1 none value, so a stored duration only counts
 * once an animation is chosen. Instances serialize to JSON through Gson and clone into independent
 * copies, because every field is a primitive.
 */
package com.valnero.animation.captions.titleAnimation;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 标题动画类
 */
public class TitleAnimation implements Serializable, Cloneable {

    /**
     * 出现动画ID
     */
    private int appearAnimationId;

    /**
     * 出现动画持续时间
     * 单位：秒
     */
    private float appearAnimationDurationS;


    /**
     * 结束动画ID
     */
    private int disappearAnimationId;

    /**
     * 结束动画持续时间
     * 单位：秒
     */
    private float disappearAnimationDurationS;

    /**
     * 循环动画ID
     */
    private int circleAnimationId;

    /**
     * 循环动画周期时间
     * 单位：秒
     */
    private float circleAnimationIntervalS;

    /**
     * 默认的具体参数如下：
     * <p>
     * appearAnimationDurationS = 1.0s
     * disappearAnimationDurationS = 1.0s
     * circleAnimationIntervalS = 1.0s
     * appearAnimationId = AppearAnimator.APPEAR_ANIMATOR_TYPE_NONE
     * disappearAnimationId = DisappearAnimator.DISAPPEAR_ANIMATOR_TYPE_NONE
     * circleAnimationId = CircleAnimator.CIRCLE_ANIMATOR_TYPE_NONE
     */
    public TitleAnimation() {
        // Starts with no animation of any kind but keeps 1.0 second durations ready, so choosing
        // an id later needs no separate duration call.
        appearAnimationId = AppearAnimator.APPEAR_ANIMATOR_TYPE_NONE;
        appearAnimationDurationS = 1.0f;
        disappearAnimationId = DisappearAnimator.DISAPPEAR_ANIMATOR_TYPE_NONE;
        disappearAnimationDurationS = 1.0f;
        circleAnimationId = CircleAnimator.CIRCLE_ANIMATOR_TYPE_NONE;
        circleAnimationIntervalS = 1.0f;
    }

    /**
     * 获取出现动画持续时间，无出现动画时为0
     * 单位：秒
     */
    public float getAppearAnimationDurationS() {
        // Example: on a default object this returns 0f, and after
        // setAppearAnimationId(APPEAR_ANIMATOR_TYPE_ZOOM_IN) it returns the stored 1.0f without
        // any change to the duration.
        if (appearAnimationId == AppearAnimator.APPEAR_ANIMATOR_TYPE_NONE) {
            return 0f;
        }
        return appearAnimationDurationS;
    }

    /**
     * 获取出现动画ID
     */
    public int getAppearAnimationId() {
        return appearAnimationId;
    }

    /**
     * 获取循环动画ID
     */
    public int getCircleAnimationId() {
        return circleAnimationId;
    }

    /**
     * 获取循环动画周期时间
     * 单位：秒
     */
    public float getCircleAnimationIntervalS() {
        // Unlike the two durations, the period is returned as stored even when the circle id is
        // none.
        return circleAnimationIntervalS;
    }

    /**
     * 获取结束动画持续时间，无结束动画时为0
     * 单位：秒
     */
    public float getDisappearAnimationDurationS() {
        // Same rule as the appear duration: the none id hides the stored value behind 0f.
        if (disappearAnimationId == DisappearAnimator.DISAPPEAR_ANIMATOR_TYPE_NONE) {
            return 0f;
        }
        return disappearAnimationDurationS;
    }

    /**
     * 获取结束动画ID
     */
    public int getDisappearAnimationId() {
        return disappearAnimationId;
    }

    /**
     * 设置出现动画的持续时间
     *
     * @param appearDurationS 单位：秒
     */
    public void setAppearAnimationDurationS(float appearDurationS) {
        // No range check is made, so zero or negative values are stored as given.
        this.appearAnimationDurationS = appearDurationS;
    }

    /**
     * 设置出现动画ID
     */
    public void setAppearAnimationId(int appearAnimationId) {
        this.appearAnimationId = appearAnimationId;
    }

    /**
     * 设置循环动画ID
     */
    public void setCircleAnimationId(int circleAnimationId) {
        this.circleAnimationId = circleAnimationId;
    }

    /**
     * 设置循环动画的周期时间
     *
     * @param circleDurationS 单位：秒
     */
    public void setCircleAnimationIntervalS(float circleDurationS) {
        this.circleAnimationIntervalS = circleDurationS;
    }

    /**
     * 设置结束动画的持续时间
     *
     * @param disappearDurationS 单位：秒
     */
    public void setDisappearAnimationDurationS(float disappearDurationS) {
        this.disappearAnimationDurationS = disappearDurationS;
    }

    /**
     * 设置结束动画ID
     */
    public void setDisappearAnimationId(int disappearAnimationId) {
        this.disappearAnimationId = disappearAnimationId;
    }

    /**
     * 获取JSON字符串
     */
    @Override
    public String toString() {
        // Gson reads the fields directly, so the JSON carries the stored durations, not the zeroed
        // values the getters return.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Clone
     */
    @Override
    public TitleAnimation clone() {
        TitleAnimation clone = null;
        try {
            // Object.clone copies all six primitive fields, and because the class implements
            // Cloneable the catch branch is not reached and null is not returned.
            clone = (TitleAnimation) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
