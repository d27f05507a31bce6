/*
 * Draws a gesture image on a canvas with its anchor point placed on a given origin, and keeps the
 * decoded bitmap while the same GestureInfo object keeps arriving. The bitmap comes either from a
 * drawable resource named by the info or from a file path, decoded through BitmapUtils with 300 by
 * 300 as arguments. It is drawn at the requested width, with the height set by the info's
 * width-to-height ratio.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.io.File;

/**
 * @description: 绘制手势
 */
public class GestureDrawer {
    private GestureInfo mGestureInfo;
    private Bitmap bitmap;

    public void draw(Context context, Canvas canvas, GestureInfo gestureInfo, float[] originPoint, float width){
        if (context == null){
            return;
        }
        // Compared by identity, so a different GestureInfo object, even one with equal fields,
        // drops the cached bitmap and forces a fresh decode.
        if (mGestureInfo != gestureInfo){
            bitmap = null;
            mGestureInfo = gestureInfo;
        }
        if (mGestureInfo == null){
            return;
        }
        // If decoding fails or the file is absent, bitmap stays null and the next call tries
        // again.
        if (bitmap == null){
            if (mGestureInfo.isRes()){
                bitmap = BitmapUtils.decodeBitmap(context, context.getResources().getIdentifier(mGestureInfo.getIconResName(), "drawable",
                        context.getPackageName()), 300, 300);
            }else if (!TextUtils.isEmpty(mGestureInfo.getPath())){
                File file = new File(mGestureInfo.getPath());
                if (file.exists()){
                    bitmap = BitmapUtils.decodeBitmap(mGestureInfo.getPath(), 300, 300);
                }
            }
        }
        if (bitmap == null){
            return;
        }
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float left = originPoint[0];
        float top = originPoint[1];
        float right = left + width;
        // Example: width 120 and an info sized 200 by 100 give a drawn height of 60.
        float bottom = top + width * mGestureInfo.getHeight() / mGestureInfo.getWidth();
        canvas.save();
        // Shifts by the anchor point scaled with the same width/getWidth factor as the image, so
        // the anchor lands on originPoint. Example: pointX 50, width 120, info width 200 gives a
        // shift of 30 to the left.
        canvas.translate(-1 * mGestureInfo.getPointX() * width / mGestureInfo.getWidth(), -1 * mGestureInfo.getPointY() * width / mGestureInfo.getWidth());
        canvas.drawBitmap(bitmap, srcRect, new RectF(left, top, right, bottom), null);
        canvas.restore();
    }
}
