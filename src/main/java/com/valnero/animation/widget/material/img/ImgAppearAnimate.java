/*
 * Draws entrance effects over a window that starts at 0 and lasts the appear duration. Most
 * effects pass progress through BesselUtil.easyIn. Each one fades from alpha 0 to the paint's
 * alpha on entry, while sliding, scaling, dropping with a bounce or drawing through a wave helper.
 * Fades are written with setAlpha on the caller's Paint, which keeps the value it had for the last
 * frame drawn.
 */
package com.valnero.animation.widget.material.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.utils.BesselUtil;
import com.valnero.animation.widget.book.WaveAnimateDrawHelper;

/**
 * 图片的入场动画
 */

public class ImgAppearAnimate extends ImgAnimate {

    public ImgAppearAnimate(long appearAnimationDuration, int appearAnimationType) {
        // Window is 0 to the duration, measured from the start of display.
        super(0l, appearAnimationDuration, appearAnimationType);
    }

    /**
     * Canvas canvas 画布
     * Bitmap bitmap 位图
     * Rect src 源路径(是本次需要绘制的部分，对于非gif 动画是整副图片)
     * RectF rectF 目标路径
     * Paint paint 画笔
     */
    @Override
    public void animateDraw(Canvas canvas, Bitmap bitmap, Rect src, RectF rectF, Paint paint,
                            long currentTimeUs, float currentProgress) {
        if(animateType == ANIMATE_TYPE_APPEAR_NONE){
            canvas.drawBitmap(bitmap, src, rectF, paint);
        }else if(animateType == ANIMATE_TYPE_APPEAR_RIGHT_IN){
            // Offset is 100 - 100*dx, so dx 0 draws 100 px to the right and dx 1 draws in place;
            // 0.5 gives 50 px.
            float dx = (float) BesselUtil.easyIn(currentProgress);
            /**偏移从 100 -> 0*/
            float standardRight = 100 ;
            float standardLeft = standardRight - 100;
            float newLeft = standardRight + dx * (standardLeft - standardRight);

            int startAlpha = 0 ;
            // The target alpha is whatever the paint holds on entry, and setAlpha below overwrites
            // that same paint, so the caller must restore the full alpha before each frame for the
            // fade to reach it.
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dx*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);

            canvas.drawBitmap(bitmap, src, new RectF(rectF.left+newLeft, rectF.top, rectF.right+newLeft, rectF.bottom), paint);
        }else if(animateType == ANIMATE_TYPE_APPEAR_LEFT_IN){
            // Offset is -100 + 100*dx: from 100 px left of the target to no offset.
            float dx = (float) BesselUtil.easyIn(currentProgress);
            /**偏移从 -100 -> 0*/
            float standardLeft = -100.0f ;
            float standardRight = standardLeft + 100;

            float newLeft = standardLeft + dx * (standardRight - standardLeft);

            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dx*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);
            canvas.drawBitmap(bitmap, src, new RectF(rectF.left+newLeft, rectF.top, rectF.right+newLeft, rectF.bottom), paint);
        }else if(animateType == ANIMATE_TYPE_APPEAR_UP_IN){
            // Offset is -100 + 100*dy: from 100 px above the target to no offset.
            float dy = (float) BesselUtil.easyIn(currentProgress);
            /**偏移从 -100 -> 0*/
            float standardTop = -100.0f ;
            float standardBottom = standardTop + 100;

            float newTop = standardTop + dy * (standardBottom - standardTop);

            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dy*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);

            canvas.drawBitmap(bitmap, src, new RectF(rectF.left, rectF.top+newTop, rectF.right, rectF.bottom+newTop), paint);
        }else if(animateType == ANIMATE_TYPE_APPEAR_BOTTOM_IN){
            // Offset is 100 - 100*dy: from 100 px below the target to no offset.
            float dy = (float) BesselUtil.easyIn(currentProgress);
            /**偏移从 100 -> 0*/
            float standardBottom = 100 ;
            float standardTop = standardBottom - 100;
            float newTop = standardBottom + dy * (standardTop - standardBottom);

            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dy*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);

            canvas.drawBitmap(bitmap, src, new RectF(rectF.left, rectF.top+newTop, rectF.right, rectF.bottom+newTop), paint);
        }else if(animateType == ANIMATE_TYPE_APPEAR_FANG_DA){
            // Scale is 0.5 + 0.5*d about the rect centre; d 0.5 gives 0.75. save and restore keep
            // the scale from leaking into later drawing.
            float dScale = (float) BesselUtil.easyIn(currentProgress);
            /**缩放从 0.5 -> 1 */
            float standardScale = 0.5f ;
            float startScale = 1.0f - standardScale ;
            float endScale = 1.0f ;
            float scale = startScale + dScale * (endScale - startScale);
            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dScale*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);
            canvas.save();
            canvas.scale(scale, scale, rectF.centerX(), rectF.centerY() );
            canvas.drawBitmap(bitmap, src, rectF, paint);
            canvas.restore();
        }else if(animateType == ANIMATE_TYPE_APPEAR_SUO_XIAO){
            // Scale is 1.5 - 0.5*d, shrinking from 1.5 to 1 about the centre; d 0.5 gives 1.25.
            float dScale = (float) BesselUtil.easyIn(currentProgress);
            /**缩放从 1.5 -> 1 */
            float standardScale = -0.5f ;
            float startScale = 1.0f - standardScale ;
            float endScale = 1.0f ;
            float scale = startScale + dScale * (endScale - startScale);
            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + dScale*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);
            canvas.save();
            canvas.scale(scale, scale, rectF.centerX(), rectF.centerY() );
            canvas.drawBitmap(bitmap, src, rectF, paint);
            canvas.restore();
        }else if(animateType == ANIMATE_TYPE_APPEAR_TAN_TIAO){
            // A three-stage bounce on raw progress, with constants chosen so the stages join. Up
            // to 0.7: y = -460.6 + 940p², reaching 0 at p 0.7. Up to 0.85: with q = p - 0.7, y =
            // -282q + 940q², reaching its lowest value of -21.15 at q 0.15. After that, y = -21.15
            // + 940q² with q = p - 0.85, back to 0 at p 1.0.
            float y = 0 ;
            if(currentProgress < 0.7f){ //下落 -460.6 -> 0
                float standardTop = 940.0f ;

                float standardTopProgress = standardTop*currentProgress*currentProgress ;

                float startY = 0 - 460.6f ;

                y = startY + standardTopProgress ;
            }else if(currentProgress >= 0.7f && currentProgress < 0.85f){ //弹起 0 -> -21.15
                float progress = currentProgress - 0.7f ;
                float aSec = -282.0f ;
                float standardSec = 940.0f;
                y = aSec*progress + standardSec*progress*progress ;
            }else{ //回落 -21.15 -> 0
                float standardLow = 940.0f ;
                float progress = currentProgress - 0.85f ;
                float theLowProgress = standardLow*progress*progress ;
                float lowy = -21.150002f ;
                y = lowy+theLowProgress;
            }

            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            // Unlike the other effects, the fade here is linear in raw progress, not eased.
            int currentAlpha = (int)(startAlpha + currentProgress*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);
            canvas.save();
            canvas.translate(0, y);
            canvas.drawBitmap(bitmap, src, rectF, paint);
            canvas.restore();
        }else if(animateType == ANIMATE_TYPE_APPEAR_EASY_IN){
            // Fade only; position and size stay as given.
            float doubleAlpha = (float) BesselUtil.easyIn(currentProgress);

            int startAlpha = 0 ;
            int endAlpha = paint.getAlpha() ;
            int currentAlpha = (int)(startAlpha + doubleAlpha*(endAlpha-startAlpha));
            paint.setAlpha(currentAlpha);
            canvas.save();
            canvas.drawBitmap(bitmap, src, rectF, paint);
            canvas.restore();
        }else if(animateType == ANIMATE_TYPE_APPEAR_WAVE) {
            // The helper draws in a space 600 units wide, which is mapped onto rectF: translate to
            // its corner, then scale both axes by width/600, so a 300-px-wide rect gives 0.5 and
            // keeps the aspect. src and paint are not used in this branch.
            double doubleAlpha = BesselUtil.easyIn(currentProgress);
            canvas.save();
            canvas.translate(rectF.left, rectF.top);
            canvas.scale(rectF.width()/600, rectF.width()/600);
            new WaveAnimateDrawHelper().drawBitmap(canvas, bitmap, (float) doubleAlpha);
            canvas.restore();
        }
    }
}
