/*
 * Base class for image animations bounded by a begin and end time in microseconds. draw checks
 * that the current time lies in that window, turns it into a 0..1 progress and hands both values
 * to the subclass's animateDraw. It returns whether anything was drawn. The type constants form
 * three families (appear, disappear, circle) whose numeric values overlap, so a code has meaning
 * only within its subclass.
 */
package com.valnero.animation.widget.material.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.Serializable;

public abstract class ImgAnimate implements Serializable{

    /**
     * Appear, disappear and circle codes reuse the same numbers (for example 0 is RIGHT_IN,
     * RIGHT_OUT and BOUNCE), so compare a type only against constants of its own family.
     */
    public static final int ANIMATE_TYPE_APPEAR_NONE = -1;
    public static final int ANIMATE_TYPE_APPEAR_RIGHT_IN = 0 ;
    public static final int ANIMATE_TYPE_APPEAR_LEFT_IN = 1 ;
    public static final int ANIMATE_TYPE_APPEAR_UP_IN = 2 ;
    public static final int ANIMATE_TYPE_APPEAR_BOTTOM_IN = 3 ;
    public static final int ANIMATE_TYPE_APPEAR_FANG_DA = 4 ;
    public static final int ANIMATE_TYPE_APPEAR_SUO_XIAO = 5 ;
    public static final int ANIMATE_TYPE_APPEAR_TAN_TIAO = 6 ;
    public static final int ANIMATE_TYPE_APPEAR_EASY_IN = 7 ;
    public static final int ANIMATE_TYPE_APPEAR_WAVE = 8 ;

    public static final int ANIMATE_TYPE_DISAPPEAR_NONE = -1 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_RIGHT_OUT = 0 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_LEFT_OUT = 1 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_UP_OUT = 2 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_BOTTOM_OUT = 3 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_FANG_DA = 4 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_SUO_XIAO = 5 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_EASY_OUT = 6 ;
    public static final int ANIMATE_TYPE_DISAPPEAR_WAVE = 7 ;

    public static final int ANIMATE_TYPE_CIRCLE_NONE = -1 ;
    public static final int ANIMATE_TYPE_CIRCLE_BOUNCE = 0 ;
    public static final int ANIMATE_TYPE_CIRCLE_HEART_BEAT = 1 ;
    public static final int ANIMATE_TYPE_CIRCLE_TWINKLE = 2 ;
    public static final int ANIMATE_TYPE_CIRCLE_SWING = 3 ;
    public static final int ANIMATE_TYPE_CIRCLE_ROTATE = 4 ;

    protected long beginTimeUs ;
    protected long endTimeUs ;
    /**
     * The default is always replaced by the constructor.
     */
    protected int animateType = ANIMATE_TYPE_APPEAR_NONE;

    public ImgAnimate(long beginTimeUs, long endTimeUs, int animateType) {
        this.beginTimeUs = beginTimeUs;
        this.endTimeUs = endTimeUs;
        this.animateType = animateType;
    }

    /**
     * Canvas canvas 画布
     * Bitmap bitmap 位图
     * Rect src 源路径(是本次需要绘制的部分，对于非gif 动画是整副图片)
     * RectF rectF 目标路径
     * Paint paint 画笔
     */
    public boolean draw(Canvas canvas,
                        Bitmap bitmap,
                        Rect src,
                        RectF rectF,
                        Paint paint,
                        long currentTimeUs){
        // The window is inclusive at both ends, so progress reaches exactly 1.0 at endTimeUs.
        // Outside it nothing is drawn and false is returned.
        if(currentTimeUs >= beginTimeUs && currentTimeUs <= endTimeUs){
            // Begin 0, end 500000 and current 125000 give 0.25. If begin equals end, a time in the
            // window gives 0/0 and a NaN progress reaches the subclass.
            float currentProgress = (currentTimeUs - beginTimeUs)*1f/(endTimeUs - beginTimeUs) ;
            animateDraw(canvas, bitmap, src, rectF, paint,currentTimeUs, currentProgress);
            return true ;
        }else{
            return false ;
        }
    }

    /**
     * Implementations get progress in 0..1 and also the absolute time, which looping subclasses
     * use to find their place in a cycle.
     */
    public abstract void animateDraw(Canvas canvas, Bitmap bitmap, Rect src, RectF rectF, Paint paint,
                                     long currentTimeUs, float currentProgress) ;

    public long getBeginTimeUs() {
        return beginTimeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    public void setBeginTimeUs(long beginTimeUs) {
        this.beginTimeUs = beginTimeUs;
    }

    public void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;
    }
}
