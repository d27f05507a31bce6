/*
 * Draws one bitmap into a 600-unit-wide virtual space that is scaled to the canvas width, placed
 * by an offset and then scaled and rotated about its own center. After each draw it rebuilds its
 * AnimationDrawConfig from the on-screen scaled rectangle, rotation, scale and offset. The edit
 * view reads that config to hit-test the item and place its handles.
 */
package com.dalmeren.subtitles.subviews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;

public class KeyFrameBitmapDrawable extends AnimationDrawable {


    private Bitmap mBitmap;

    private float offsetX;

    private float offsetY;

    private int rotateDegree;

    private float scale;

    //高
    private float height;
    //宽
    private float width;


    private RectF computeDestRect(float w,float h,int offsetX,int offsetY){
        return new RectF(offsetX,offsetY,offsetX+w,offsetY+h);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setDuration(long duration) {

    }

    @Override
    public void draw(Canvas canvas, long renderTime) {
        if(mBitmap==null) {
            return;
        }
        canvas.save();
        // s maps the 600-unit space to canvas pixels, so a 1080-px-wide canvas gives s = 1.8.
        float s=canvas.getWidth()/ 600.0F;
        canvas.scale(s,s);
        // A zero size falls back to the full 600-unit width with the bitmap's aspect ratio, so a
        // 1200x800 bitmap becomes 600x400.
        if(width==0f || height==0f) {
            width=600.0F;
            height = mBitmap.getHeight() * 600.0F / mBitmap.getWidth();
        }
        RectF destRect=computeDestRect(width,height, (int) offsetX,(int)offsetY);
        canvas.translate(destRect.left,destRect.top);
        // Scale and rotation pivot on the image center in the translated space, so neither moves
        // that center away from destRect's center.
        canvas.scale(scale,scale,destRect.width()/2,destRect.height()/2);
        canvas.rotate(rotateDegree,width/2,height/2);
        Rect sourceRect=new Rect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
        RectF realDestRect=new RectF(0,0,width,height);
        canvas.drawBitmap(mBitmap,sourceRect,realDestRect,null);
        canvas.restore();
        // Rebuilds the scaled box around the same center and multiplies by s to reach canvas
        // pixels. Offset (10,20), size 600x400, scale 0.5 and s 1.8 give (288,216,828,576).
        // Rotation is kept as a degree, not applied to this rect.
        RectF realDestRect1=new RectF(destRect.centerX()-destRect.width()*scale/2L,destRect.centerY()-destRect.height()*scale/2L,destRect.centerX()+destRect.width()*scale/2L,destRect.centerY()+destRect.height()*scale/2L);
        AnimationDrawConfig animationDrawConfig=new AnimationDrawConfig(new RectF(realDestRect1.left*s,realDestRect1.top*s,realDestRect1.right*s,realDestRect1.bottom*s),null);
        animationDrawConfig.setDegree(rotateDegree);
        // Current and base values are written as the same numbers, so a gesture that starts from
        // this config sees start values equal to base values.
        animationDrawConfig.setBaseDegree(rotateDegree);
        animationDrawConfig.setScale(scale);
        animationDrawConfig.setOffsetXY(new float[]{offsetX,offsetY});
        animationDrawConfig.setBaseOffsetXY(new float[]{offsetX,offsetY});
        animationDrawConfig.setScale(scale);
        animationDrawConfig.setBaseScale(scale);
        setDrawConfig(animationDrawConfig);
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartTime(long startTime) {

    }

}
