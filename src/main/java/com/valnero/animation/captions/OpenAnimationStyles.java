/*
 * Reveals a Layer step by step in one of nine numbered open styles, by narrowing its visible
 * rectangle, changing its alpha, or setting a visible circle. Two static overloads share the style
 * constants. The first takes a ready progress fraction and uses the coordinates of a given
 * rectangle. The second derives the fraction from playback time and uses 0 to 1 coordinates that
 * span the whole layer. Neither keeps state between calls, so the progress must be supplied again
 * on each call.
 */
package com.valnero.animation.captions;

import android.graphics.PointF;
import android.graphics.RectF;

import com.lansosdk.box.Layer;

public class OpenAnimationStyles {


    /**
     * No branch in either overload matches this value. Only the time-based overload's
     * end-of-animation reset ever touches the layer for it.
     */
    public static final int STYLE_OPEN_ANIMATION_NONE=0;


    /**
     * 上下中心开始 percent [0 1]
     */
    public static final int STYLE_OPEN_ANIMATION_CENTER_2_UP_DOWN=1;
    /**
     * 左右中心开始 percent [0 1]
     */
    public static final int  STYLE_OPEN_ANIMATION_CENTER_2_LEFT_RIGHT =2;
    /**
     * Fades the layer in by setting its alpha to the progress instead of clipping it.
     */
    public static final int  STYLE_OPEN_ANIMATION_ALPHA =3;
    /**
     * view--->right
     */
    public static final int  STYLE_OPEN_ANIMATION_LEFT_2_RIGHT =4;
    /**
     * view->left
     */
    public static final int  STYLE_OPEN_ANIMATION_RIGHT_2_LEFT =5;
    /**
     * view--->down
     */
    public static final int  STYLE_OPEN_ANIMATION_TOP_2_BOTTOM =6;
    /**
     * view->up
     */
    public static final int  STYLE_OPEN_ANIMATION_BOTTOM_2_TOP =7;

    /**
     * 中心到两边
     */
    public static final int  STYLE_OPEN_ANIMATION_CENTER_2_OUTSIDE =8;

    /**
     * 中心圆形扩散
     */
    public static final int  STYLE_OPEN_ANIMATION_CIRCLE_EXPAND =9;

    /**
     * Clips the layer inside originRect for progress percent: 0 shows nothing and 1 shows the
     * whole rectangle. Only the upper bound is clamped, so a value above 1 acts as 1. A null layer
     * returns at once, and an unrecognised style changes nothing.
     */
    public static void addOpenAnimation(Layer layer, RectF originRect,int openStyle,float percent){
        if(layer==null){
            return;
        }
        if(percent>1){
            percent=1;
        }
        // Keeps the full width and grows a band centred on the rect's vertical middle. With top 0,
        // height 200 and percent 0.5, top is 100-50=50 and bottom is 150.
        if(openStyle==STYLE_OPEN_ANIMATION_CENTER_2_UP_DOWN){
            float left=originRect.left;
            float right=originRect.right;
            float top=originRect.centerY()-percent*originRect.height()/2.0f;
            float bottom=originRect.centerY()+percent*originRect.height()/2.0f;
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_CENTER_2_LEFT_RIGHT){
            float left=originRect.centerX()-percent*originRect.width()/2.0f;
            float right=originRect.centerX()+percent*originRect.width()/2.0f;
            float top=originRect.top;
            float bottom=originRect.bottom;
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_ALPHA){
            layer.setAlphaPercent(percent);
        }else if(openStyle==STYLE_OPEN_ANIMATION_LEFT_2_RIGHT){
            float left=originRect.left;
            float right=originRect.left+percent*originRect.width();
            float top=originRect.top;
            float bottom=originRect.bottom;
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_RIGHT_2_LEFT){
            float left=originRect.right-percent*originRect.width();
            float right=originRect.right;
            float top=originRect.top;
            float bottom=originRect.bottom;
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_TOP_2_BOTTOM){
            float left=originRect.left;
            float right=originRect.right;
            float top=originRect.top;
            float bottom=originRect.top+percent*originRect.height();
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_BOTTOM_2_TOP){
            float left=originRect.left;
            float right=originRect.right;
            float top=originRect.bottom-percent*originRect.height();
            float bottom=originRect.bottom;
            layer.setVisibleRect(left,right,top,bottom);
        }else if(openStyle==STYLE_OPEN_ANIMATION_CENTER_2_OUTSIDE){
            float left=originRect.centerX()-percent*originRect.width()/2.0f;
            float right=originRect.centerX()+percent*originRect.width()/2.0f;
            float top=originRect.centerY()-percent*originRect.height()/2.0f;
            float bottom=originRect.centerY()+percent*originRect.height()/2.0f;
            layer.setVisibleRect(left,right,top,bottom);
        }else if (openStyle == STYLE_OPEN_ANIMATION_CIRCLE_EXPAND){
            // Passes percent times the rect height, together with the rect's centre point.
            layer.setVisibleCircle(percent*originRect.height(),new PointF(originRect.centerX(),originRect.centerY()));
        }

    }

    /**
     * @param layer  layer
     * @param currentTimeUs 当前的time
     * @param openStyle 动画style
     * @param openAnimTimeUs 动画的时间
     */
    public static void addOpenAnimation(Layer layer, long currentTimeUs,int openStyle, long openAnimTimeUs){
        if(layer==null){
            return;
        }
        // Durations under 100 ms return without touching the layer, so it keeps whatever rect and
        // alpha it already had.
        if(openAnimTimeUs<100*1000){
            ///小于100ms的动画就不做了.
            return;
        }
        // Once the time reaches the duration, the visible rect and alpha are both restored to full
        // whatever the style, so a layer clipped by any style ends fully shown.
        if(currentTimeUs>=openAnimTimeUs){
            layer.setVisibleRect(0,1.0f,0,1.0f);
            layer.setAlphaPercent(1.0f);
        }else{
            // Elapsed share as a truncated integer percent. For example, 250000 of 1000000 us
            // gives 25, and subPercent 75 is the share still hidden.
            int percent=(int) ((currentTimeUs*100)/openAnimTimeUs);
            int subPercent=100-percent;
             if(openStyle == STYLE_OPEN_ANIMATION_CENTER_2_UP_DOWN){
                // half works out to percent/200, so the band spans percent/100 in total. For
                // percent 25, half is 0.125, giving top 0.375 and bottom 0.625.
                float half=0.5f-((subPercent/2.0f)/100.0f);
                float top=0.5f-half;
                float bottom=half+0.5f;
                layer.setVisibleRect(0,1.0f,top,bottom);
            }else if(openStyle == STYLE_OPEN_ANIMATION_CENTER_2_LEFT_RIGHT){
                float half=0.5f-((subPercent/2.0f)/100.0f);
                float left=0.5f-half;
                float right=half+0.5f;
                layer.setVisibleRect(left,right,0,1.0f);
            }else if(openStyle == STYLE_OPEN_ANIMATION_ALPHA){
                 float al = percent <= 100 ? (percent * 1.0f / 100.0f) : 1.0f;
                layer.setAlphaPercent(al);
            }else if(openStyle == STYLE_OPEN_ANIMATION_LEFT_2_RIGHT){
                // With subPercent 75 the right edge is 0.25, so a quarter of the width shows,
                // starting from the left.
                float right=1-(subPercent/100.0f);
                layer.setVisibleRect(0f,right,0f,1.0f);
            }else if(openStyle == STYLE_OPEN_ANIMATION_RIGHT_2_LEFT){
                float left=subPercent/100.0f;
                layer.setVisibleRect(left,1f,0f,1.0f);
            }else if(openStyle == STYLE_OPEN_ANIMATION_TOP_2_BOTTOM){
                 float bottom=1-subPercent/100.0f;
                 layer.setVisibleRect(0f,1.0f,0f,bottom);
            }else if(openStyle == STYLE_OPEN_ANIMATION_BOTTOM_2_TOP){
                 float top=subPercent/100.0f;
                 layer.setVisibleRect(0f,1.0f,top,1.0f);
            }else if(openStyle == STYLE_OPEN_ANIMATION_CENTER_2_OUTSIDE){
                float half=0.5f-((subPercent/2.0f)/100.0f);
                float left=0.5f-half;
                float right=half+0.5f;
                float top=0.5f-half;
                float bottom=half+0.5f;
                layer.setVisibleRect(left,right,top,bottom);
            }else if(openStyle == STYLE_OPEN_ANIMATION_CIRCLE_EXPAND){
                // Unlike the rect overload, this passes the bare fraction with the centre point
                // (0.5, 0.5), not a value scaled by height.
                layer.setVisibleCircle(percent*1.0f/100.0f,new PointF(0.5f,0.5f));
            }



        }
    }


}
