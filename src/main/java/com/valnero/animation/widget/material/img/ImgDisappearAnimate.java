/*
 * Draws an image while it leaves the scene, easing one of several effects by BesselUtil.easyIn of
 * the progress percent. The constructor turns an end time and a duration into a window that ends
 * at endTime. animateDraw picks the effect from animateType, and every effect except 7 also fades
 * the given paint's alpha toward zero.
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
 * Description: 图片消失的动画
 */
public class ImgDisappearAnimate extends ImgAnimate {

  public ImgDisappearAnimate(long endTime, long duration, int translateType) {
    // The window starts duration before endTime, e.g. endTime 5_000_000 with duration 1_000_000
    // gives 4_000_000..5_000_000.
    super(endTime - duration, endTime, translateType);
  }

  @Override
  public void animateDraw(Canvas canvas, Bitmap bitmap,
                          Rect src, RectF dst, Paint paint, long currentTimeUs, float percent) {
    // -1 draws the bitmap unchanged; values outside -1..7 draw nothing at all.
    if (animateType == -1) {
      canvas.drawBitmap(bitmap, src, dst, paint);
      return;
    }

    float bezier = (float) BesselUtil.easyIn(percent);
    if (animateType == 0) {
      float startValue = 0 - 0;
      float topY = startValue + 100 * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      // Alpha moves linearly with the eased value from the paint's current alpha to 0, e.g. 255 at
      // bezier 0.5 gives (int)127.5 = 127. The passed Paint is changed in place.
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);

      // Slides right by up to 100 units as bezier goes from 0 to 1; types 1, 2 and 3 slide left,
      // up and down the same way.
      RectF rectF = new RectF(dst.left + topY, dst.top, dst.right + topY, dst.bottom);
      canvas.drawBitmap(bitmap, src, rectF, paint);
    } else if (animateType == 1) {
      float startValue = 0 - 0;
      float topY = startValue - 100 * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);
      RectF rectF = new RectF(dst.left + topY, dst.top, dst.right + topY, dst.bottom);
      canvas.drawBitmap(bitmap, src, rectF, paint);
    } else if (animateType == 2) {
      float startValue = 0 - 0;
      float topY = startValue - 100 * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);
      RectF rectF = new RectF(dst.left, dst.top + topY, dst.right, dst.bottom + topY);
      canvas.drawBitmap(bitmap, src, rectF, paint);
    } else if (animateType == 3) {
      float startValue = 0 - 0;
      float topY = startValue + 100 * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);
      RectF rectF = new RectF(dst.left, dst.top + topY, dst.right, dst.bottom + topY);
      canvas.drawBitmap(bitmap, src, rectF, paint);
    } else if (animateType == 4) {
      float startValue = 1.0f;
      // Scales about the centre from 1 to 2, so the image grows while it fades.
      float topY = startValue + 1f * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);

      canvas.save();
      canvas.scale(topY, topY, dst.centerX(), dst.centerY());
      canvas.drawBitmap(bitmap, src, dst, paint);
      canvas.restore();
    } else if (animateType == 5) {
      float startValue = 1.0f;
      // Shrinks about the centre from 1 to 0.5 while fading.
      float topY = startValue - 0.5f * bezier;
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);
      canvas.save();
      canvas.scale(topY, topY, dst.centerX(), dst.centerY());
      canvas.drawBitmap(bitmap, src, dst, paint);
      canvas.restore();
    } else if (animateType == 6) {
      //透明度变化
      int oldAlpha = paint.getAlpha();
      int newAlpha = 0;
      int fixedAlpha = (int) (oldAlpha + (newAlpha - oldAlpha) * bezier);
      paint.setAlpha(fixedAlpha);
      canvas.save();
      canvas.drawBitmap(bitmap, src, dst, paint);
      canvas.restore();
    } else if (animateType == 7) {
      canvas.save();
      // Maps a 600-wide space onto dst: the origin moves to dst's top-left and the scale makes 600
      // units span dst's width, e.g. 0.5 for a 300-wide dst. The wave helper gets 1 - bezier,
      // running from 1 down to 0, and the paint alpha is left as it is.
      canvas.translate(dst.left, dst.top);
      canvas.scale(dst.width() / 600f, dst.width() / 600f);
      new WaveAnimateDrawHelper().drawBitmap(canvas, bitmap, 1 - bezier); // 从1-0 逐渐显重-》消失
      canvas.restore();
    }
  }
}
