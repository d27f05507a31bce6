/*
 * Draws a looping effect that repeats every intervalUs between beginTimeUs and endTimeUs.
 * animateDraw ignores the overall progress. It takes the time since begin modulo the interval as a
 * cycle phase from 0 to 1 and builds each effect from segments eased by constantAcceleration (x²)
 * and uniformDeceleration (2x - x²). Each curve goes from 0 to 1, so segments join without jumps.
 * Bounce and heart beat end each cycle at their starting state; twinkle ends at 255 and swing and
 * rotate at 0 degrees.
 */
package com.valnero.animation.widget.material.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片循环出入的
 */

public class ImgCircleAnimate extends ImgAnimate {

    /**
     * Must be positive: it is the divisor of the phase computation. ImgAnimateConfig builds this
     * class only with an interval above 0.
     */
    private long intervalUs ;

    public ImgCircleAnimate(long beginTimeUs, long endTimeUs, long intervalUs, int animateType) {
        super(beginTimeUs, endTimeUs, animateType);
        this.intervalUs = intervalUs ;
    }

    /**
     * Canvas canvas 画布
     * Bitmap bitmap 位图
     * Rect src 源路径(是本次需要绘制的部分，对于非gif 动画是整副图片)
     * RectF rectF 目标路径
     * Paint paint 画笔
     */
    @Override
    public void animateDraw(Canvas canvas, Bitmap bitmap, Rect src, RectF rectF, Paint paint, long currentTimeUs, float currentProgress) {
            // Begin 500000, interval 1000000 and current 2750000 give a remainder of 250000 and a
            // phase of 0.25.
            float intervalRatio = (currentTimeUs - beginTimeUs)%intervalUs ;
            intervalRatio = intervalRatio*1f/intervalUs ;
            if(animateType == ANIMATE_TYPE_CIRCLE_NONE){
                canvas.drawBitmap(bitmap, src, rectF, paint);
            }else if(animateType == ANIMATE_TYPE_CIRCLE_BOUNCE){
                // Vertical offset: up 40 px by phase 0.3, back to 0 at 0.6, up 10 px by 0.8, back
                // to 0 at 1.0. Negative values move the image up.
                float standardDistance = -40 ;//向上跳的距离是 -40
                float qrZero = 0 ;
                float x ;
                if(intervalRatio < 0.3f){
                    float qrProgress = (intervalRatio - 0)/0.3f ;
                    x = qrZero + standardDistance*uniformDeceleration(qrProgress);
                }else if(intervalRatio < 0.6f){
                    float ahProgress = (intervalRatio - 0.3f)/0.3f ;
                    x = standardDistance - standardDistance*constantAcceleration(ahProgress);//回落到 0
                }else if(intervalRatio < 0.8f){
                    float qrProgress = (intervalRatio - 0.6f)/(0.8f - 0.6f) ;
                    x = -10 *uniformDeceleration(qrProgress); //再向上跳 10
                }else {
                    float ahProgress = (intervalRatio - 0.8f)/(1.0f - 0.8f) ;
                    x = -10 + 10*constantAcceleration(ahProgress);
                }

                canvas.drawBitmap(bitmap, src, new RectF(rectF.left, rectF.top+x, rectF.right, rectF.bottom+x), paint);
            }else if(animateType == ANIMATE_TYPE_CIRCLE_HEART_BEAT){
                // Scale factor about the centre: from 1 to 2 by phase 0.35, back to 1 at 0.7, up
                // to 1.3 at 0.85, back to 1 at 1.0.
                float progress ;
                if(intervalRatio < 0.35f){
                    progress = intervalRatio ;
                    progress = progress/0.35f ;
                    progress = 1 + uniformDeceleration(progress) ;
                }else if(intervalRatio < 0.7f){
                    progress = intervalRatio - 0.35f ;
                    progress = progress/0.35f ;
                    progress = 2 - constantAcceleration(progress) ;
                }else if(intervalRatio < 0.85f){
                    progress = intervalRatio - 0.7f ;
                    progress = progress/(0.85f - 0.7f) ;
                    progress = 1 + (1.3f - 1.0f)*uniformDeceleration(progress) ;
                }else{
                    progress = intervalRatio - 0.85f ;
                    progress = progress/(1.0f - 0.85f) ;
                    progress = 1.3f - (1.3f - 1.0f)*constantAcceleration(progress) ;
                }
                canvas.save();
                canvas.scale(progress, progress, rectF.centerX(), rectF.centerY());
                canvas.drawBitmap(bitmap,src, rectF, paint);
                canvas.restore();
            }else if(animateType == ANIMATE_TYPE_CIRCLE_TWINKLE){
                // Sets the paint's alpha outright, from 255 down to 0 at mid-cycle and back to
                // 255, without reading it first. At phase 0.25 the eased value is 0.75, giving
                // alpha 191.
                int alpha ;
                if(intervalRatio < 0.5f){
                    float progress = intervalRatio ;
                    progress = progress/0.5f ;
                    progress = 1.0f - constantAcceleration(progress) ;
                    alpha = (int) (255*progress) ;
                }else{
                    float progress = intervalRatio - 0.5f ;
                    progress = progress/0.5f ;
                    progress = constantAcceleration(progress) ;
                    alpha = (int) (255*progress);
                }
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap,src, rectF, paint);
            }else if(animateType == ANIMATE_TYPE_CIRCLE_SWING){
                // Pivots on the top centre of the rect: to -30 degrees by phase 0.25, back to 0 at
                // 0.5, to +30 at 0.75, back to 0. The int casts truncate toward zero, so the angle
                // moves in whole-degree steps.
                int degree ;
                if(intervalRatio < 0.25f){
                    float progress = intervalRatio - 0 ;
                    progress = progress/0.25f ;
                    progress = uniformDeceleration(progress) ;
                    degree = 0 + (int)(progress*(-30)) ;
                }else if(intervalRatio < 0.5f){
                    float progress = intervalRatio - 0.25f ;
                    progress = progress/0.25f ;
                    progress = constantAcceleration(progress) ;
                    degree = (int) (progress*30) - 30;
                }else if(intervalRatio < 0.75f){
                    float progress = intervalRatio - 0.5f ;
                    progress = progress/0.25f ;
                    progress = uniformDeceleration(progress) ;
                    degree = 0 + (int) (30*progress);
                }else{
                    float progress = intervalRatio - 0.75f ;
                    progress = progress/0.25f ;
                    progress = constantAcceleration(progress) ;
                    degree = (int) (-30*progress) + 30;
                }

                canvas.save();
                canvas.rotate(degree, rectF.centerX(), rectF.top);
                canvas.drawBitmap(bitmap, src, rectF, paint);
                canvas.restore();
            }else if(animateType == ANIMATE_TYPE_CIRCLE_ROTATE){
                // One full turn per cycle at constant speed about the centre; phase 0.25 gives 90
                // degrees, truncated to whole degrees.
                float progress = intervalRatio - 0 ;
                progress = progress/1f ;
                int degree = (int)(360*progress) ;
                canvas.save();
                canvas.rotate(degree, rectF.centerX(), rectF.centerY());
                canvas.drawBitmap(bitmap, src, rectF, paint);
                canvas.restore();
            }
    }

    /**匀加速运动, 0 到 1 */
    protected float constantAcceleration(float x){
        return x * x;
    }

    /**匀减速运动, 0 到 1 */
    protected float uniformDeceleration(float x){
        return 2.0f * x - x * x;
    }
}
