/*
 * Stores snapshots of an ImgDrawUnit (area, rotation and visible alpha) and turns a time-keyed set
 * of them into the state at a given time. resetStateWithKeyFrame asks getFrame for that state,
 * which returns a stored snapshot or linearly blends the two around the time, and writes back area
 * and rotation only.
 */
package com.valnero.animation.widget.material.img;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

/**
 * Description: 动图绘制单元关键帧
 */
public class ImgDrawUnitKeyFrame implements Serializable {
  /**
   * Edges in left, top, right, bottom order, the order ImgDrawUnit rebuilds its RectF from.
   */
  private float[] area;
  private float rotateDegree;
  private float alpha;

  /**
   * No-argument form used by getMiddleState, which fills the fields through the setters.
   */
  public ImgDrawUnitKeyFrame() {
  }

  public ImgDrawUnitKeyFrame(ImgDrawUnit drawUnit) {
    RectF rectF = drawUnit.getArea();
    area = new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
    rotateDegree = drawUnit.getRotateDegree();
    alpha = drawUnit.getAlpha();
  }

  private static ImgDrawUnitKeyFrame getFrame(HashMap<Long, ImgDrawUnitKeyFrame> keyFrames, long currentTime) {
    if (keyFrames == null || keyFrames.isEmpty()) {
      return null;
    }
    Set<Long> frameTimes = keyFrames.keySet();
    ArrayList<Long> list = new ArrayList<>();
    list.addAll(frameTimes);
    Collections.sort(list, new Comparator<Long>() {
      @Override
      public int compare(Long o1, Long o2) {
        if (o1 < o2) {
          return -1;
        } else if (o1 > o2) {
          return 1;
        }
        return 0;
      }
    });

    // One key, or a time before the first or after the last key, yields that end's snapshot with
    // no extrapolation.
    if (list.size() == 1) {
      return keyFrames.get(list.get(0));
    }

    if (currentTime < list.get(0)) {
      return keyFrames.get(list.get(0));
    } else if (currentTime > list.get(list.size() - 1)) {
      return keyFrames.get(list.get(list.size() - 1));
    }

    // Starting from both ends, the loop narrows to the nearest keys below and above. With keys 0,
    // 1_000_000 and 2_000_000 and time 1_500_000, it ends with 1_000_000 and 2_000_000.
    long prevTime = list.get(0);
    long nextTime = list.get(list.size() - 1);
    for (int index = 0; index < list.size(); index++) {
      if (currentTime == list.get(index)) {
        return keyFrames.get(list.get(index));
      } else if (list.get(index) < currentTime && list.get(index) > prevTime) {
        prevTime = list.get(index);
      } else if (list.get(index) > currentTime && list.get(index) < nextTime) {
        nextTime = list.get(index);
      }
    }
    return getMiddleState(keyFrames.get(prevTime), keyFrames.get(nextTime), prevTime, nextTime, currentTime);
  }

  private static ImgDrawUnitKeyFrame getMiddleState(ImgDrawUnitKeyFrame prevKeyFrame, ImgDrawUnitKeyFrame nextKeyFrame, long prevTime, long nextTime, long currentTime) {
    // scale is the fraction of the way from prevTime to nextTime, 0.5 in that example, and every
    // area edge, the rotation and the alpha are blended by it. Exact matches return earlier, so
    // prevTime < nextTime and the divisor is never zero.
    float scale = (currentTime - prevTime) * 1.0f / (nextTime - prevTime);
    ImgDrawUnitKeyFrame keyFrame = new ImgDrawUnitKeyFrame();
    float[] prevArea = prevKeyFrame.getArea();
    float[] lastArea = nextKeyFrame.getArea();
    float[] newArea = new float[prevArea.length];
    for (int index = 0; index < newArea.length; index++) {
      newArea[index] = prevArea[index] + scale * (lastArea[index] - prevArea[index]);
    }
    keyFrame.setArea(newArea);
    float prevRotateDegree = prevKeyFrame.getRotateDegree();
    float nextRotateDegree = nextKeyFrame.getRotateDegree();
    keyFrame.setRotateDegree(prevRotateDegree + scale * (nextRotateDegree - prevRotateDegree));
    float prevAlpha = prevKeyFrame.getAlpha();
    float nextAlpha = nextKeyFrame.getAlpha();
    keyFrame.setAlpha(prevAlpha + scale * (nextAlpha - prevAlpha));
    return keyFrame;
  }

  public static void resetStateWithKeyFrame(ImgDrawUnit imgDrawUnit, long currentTime) {
    HashMap<Long, ImgDrawUnitKeyFrame> keyFrames = imgDrawUnit.getKeyFrames();
    ImgDrawUnitKeyFrame frameState = getFrame(keyFrames, currentTime);
    // 移动的时候不改变关键帧
    if (!imgDrawUnit.isMoving() && frameState != null) {
      float[] imgRectF = frameState.getArea();
      // With no keys the state is null and nothing changes. Alpha is interpolated but never
      // written back here.
      imgDrawUnit.setArea(new RectF(imgRectF[0], imgRectF[1], imgRectF[2], imgRectF[3]));
      imgDrawUnit.setRotateDegree(frameState.getRotateDegree());
    }
  }

  public float getAlpha() {
    return alpha;
  }

  public float[] getArea() {
    return area;
  }

  public float getRotateDegree() {
    return rotateDegree;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public void setArea(float[] area) {
    this.area = area;
  }

  public void setRotateDegree(float rotateDegree) {
    this.rotateDegree = rotateDegree;
  }
}
