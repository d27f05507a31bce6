/*
 * Loads a hand image, either from a drawable resource named in a GestureInfo or from a file path,
 * scales it to 600 pixels wide, and draws it on a Canvas so that an anchor point inside the image
 * lands on a given position. The anchor is kept as fractions of the image size, taken from the
 * gesture's point over its width and height. draw applies the hand scale times a zoom ratio around
 * that anchor.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.valnero.animation.utils.BitmapUtils;

import java.io.File;

public class HandGesture {
    private Bitmap mHandBitmap;

    private float mHandScale = 1.0f;
    private float mOffsetX;
    private float mOffsetY;

    /**
     * The resource name takes priority over the path; the path is used only when it is non-empty
     * and the file exists.
     */
    private HandGesture(Context context, String iconResName, String path, float offsetX, float offsetY, float handScale) {
        Bitmap tempBitmap = null;
        if (!TextUtils.isEmpty(iconResName)) {
            int resId = context.getResources().getIdentifier(iconResName, "drawable", context.getPackageName());
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            tempBitmap = BitmapUtils.decodeBitmap(path, 600, 600);
        }
        // Example: a 300-pixel-wide source gets scale 2, so the stored bitmap is 600 wide.
        float scale = 600 * 1f / tempBitmap.getWidth();
        mHandBitmap = BitmapUtils.scaleBitmap(tempBitmap, scale);

        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mHandScale = handScale;
    }

    /**
     * Scales by mHandScale times zoomRatio, then translates so the anchor lands on (handOffsetX,
     * handOffsetY). Example: with a 600-wide bitmap, offsetX 0.25, hand scale 1 and zoom 0.5, the
     * left edge sits at handOffsetX - 75. save and restore keep the matrix from affecting later
     * drawing.
     */
    public void draw(Canvas canvas, int handOffsetX, int handOffsetY, float zoomRatio) {
        canvas.save();
        Matrix matrix = new Matrix();
        matrix.preScale(mHandScale * zoomRatio, mHandScale * zoomRatio);
        matrix.postTranslate(handOffsetX - mHandScale * zoomRatio * mHandBitmap.getWidth() * mOffsetX,
                handOffsetY - mHandScale * zoomRatio * mHandBitmap.getHeight() * mOffsetY);
        canvas.concat(matrix);
        canvas.drawBitmap(mHandBitmap, 0, 0, null); //前面已经缩放过
        canvas.restore();
    }

    public Bitmap getHandBitmap() {
        return mHandBitmap;
    }

    public float getHandScale() {
        return mHandScale;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setHandBitmap(Bitmap bitmap) {
        mHandBitmap = bitmap;
    }

    public void setHandScale(float handScale) {
        mHandScale = handScale;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }

    /**
     * Has the same effect as setHandScale.
     */
    public void setSize(float handScale) {
        mHandScale = handScale;
    }

    /**
     * Turns the gesture's point into fractions; for example, point (150, 300) in a 600x600 image
     * gives the anchor (0.25, 0.5).
     */
    public HandGesture(Context context, GestureInfo gestureInfo, float handScale) {
        this(context, gestureInfo.getIconResName(), gestureInfo.getPath(), gestureInfo.getPointX() * 1f / gestureInfo.getWidth(), gestureInfo.getPointY() * 1f / gestureInfo.getHeight(), handScale);
    }
}
