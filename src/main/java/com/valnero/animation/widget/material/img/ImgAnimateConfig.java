/*
 * Serializable settings for an image's three animation phases: appear and disappear, each a type
 * plus a duration, and circle, a type plus the length of one cycle. Each getter builds a new
 * animation object on every call and returns null when the type is NONE or the duration or
 * interval is not positive. The circle animation is fitted between the end of the appear phase and
 * the start of the disappear phase. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.valnero.animation.widget.material.img;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 入场 出场 循环动画的配置
 */
@Keep
public class ImgAnimateConfig implements Serializable {

    private int appearAnimateType = ImgAnimate.ANIMATE_TYPE_APPEAR_NONE ;
    private long appearAnimateDurationUs = 0L ; //入场动画的时长

    private int disappearAnimateType = ImgAnimate.ANIMATE_TYPE_DISAPPEAR_NONE ;
    private long disappearAnimateDurationUs = 0L ;

    private int circleAnimateType = ImgAnimate.ANIMATE_TYPE_CIRCLE_NONE ;
    /**
     * Length of one loop cycle in microseconds; ImgCircleAnimate divides by it, which is why only
     * positive values produce an animation.
     */
    private long circleAnimationInterval = 0L ;

    /**
     * The appear window always starts at 0, so it is measured from the start of the image's
     * display.
     */
    public ImgAppearAnimate getAppearAnimate(){
        if(appearAnimateType != ImgAnimate.ANIMATE_TYPE_APPEAR_NONE && appearAnimateDurationUs > 0){
            return new ImgAppearAnimate(appearAnimateDurationUs, appearAnimateType);
        }else{
            return null ;
        }
    }

    public long getAppearAnimateDurationUs() {
        return appearAnimateDurationUs;
    }

    public int getAppearAnimateType() {
        return appearAnimateType;
    }

    public int getCircleAnimateType() {
        return circleAnimateType;
    }

    public long getCircleAnimationInterval() {
        return circleAnimationInterval;
    }

    /**
     * showEndTimeUs is the end of the image's display and is passed through to the disappear
     * animation.
     */
    public ImgDisappearAnimate getDisappearAnimate(long showEndTimeUs){
        if(disappearAnimateType != ImgAnimate.ANIMATE_TYPE_DISAPPEAR_NONE && disappearAnimateDurationUs > 0){
            return new ImgDisappearAnimate(showEndTimeUs, disappearAnimateDurationUs, disappearAnimateType);
        }else{
            return null ;
        }
    }

    public long getDisappearAnimateDurationUs() {
        return disappearAnimateDurationUs;
    }

    public int getDisappearAnimateType() {
        return disappearAnimateType;
    }

    /**
     * The circle window runs from the end of the appear phase (0 if there is none) to the start of
     * the disappear phase (showEndTimeUs if there is none). With a 500000 µs appear phase, no
     * disappear phase and a show end of 3000000, it spans 500000 to 3000000.
     */
    public ImgCircleAnimate getImgCircleAnimate(long showEndTimeUs){
        if(circleAnimateType != ImgAnimate.ANIMATE_TYPE_CIRCLE_NONE && circleAnimationInterval > 0){
            ImgAnimate appearAnimate = getAppearAnimate() ;
            long animationBeginTimeUs = 0L ;
            if(appearAnimate != null){
                animationBeginTimeUs = appearAnimate.getEndTimeUs() ;
            }
            long animationEndTimeUs = showEndTimeUs ;

            ImgAnimate disappearAnimate = getDisappearAnimate(showEndTimeUs) ;
            if(disappearAnimate != null){
                animationEndTimeUs = disappearAnimate.getBeginTimeUs() ;
            }

            // An empty or inverted window gives null, so a circle animation is never built with
            // zero length.
            if(animationBeginTimeUs >= animationEndTimeUs){
                return null ;
            }else{
                return new ImgCircleAnimate(animationBeginTimeUs, animationEndTimeUs, circleAnimationInterval, circleAnimateType) ;
            }
        }else{
            return null ;
        }

    }

    public void setAppearAnimateDurationUs(long enterAnimateDuration) {
        this.appearAnimateDurationUs = enterAnimateDuration;
    }

    public void setAppearAnimateType(int enterAnimateType) {
        this.appearAnimateType = enterAnimateType;
    }

    public void setCircleAnimateType(int circleAnimateType) {
        this.circleAnimateType = circleAnimateType;
    }

    public void setCircleAnimationInterval(long circleAnimationInterval) {
        this.circleAnimationInterval = circleAnimationInterval;
    }

    public void setDisappearAnimateDurationUs(long disappearAnimateDuration) {
        this.disappearAnimateDurationUs = disappearAnimateDuration;
    }

    public void setDisappearAnimateType(int disappearAnimateType) {
        this.disappearAnimateType = disappearAnimateType;
    }

}
