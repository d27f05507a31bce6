/*
 * Holds one keyframe's time in microseconds plus rotation, opacity, centre and size, and its
 * static helpers manage a list of such frames kept in ascending time order. addKeyFrame replaces a
 * frame lying within half a second of the new one and re-sorts, so getFrameAtTime can rely on that
 * order. getFrameAtTime holds the first or last frame outside the covered range and interpolates
 * linearly between the two neighbours inside it. Other helpers copy the same values between a
 * frame and an LSOLayer, or between a frame's centre and size and an ApngObject draw area.
 */
package com.valnero.animation.data;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOPoint;
import com.lansosdk.box.LSOSize;
import com.valnero.animation.utils.UID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 关键帧对象
 */
public class KeyFrame implements Comparable<KeyFrame>, Serializable, Cloneable {
    //最小时间间隔
    public static final int MIN_INTERVAL_US = 500 * 1000;
    //当前时间对应的位置
    private long tUs;
    //旋转角度
    private float rotation;
    //透明度 0 ~ 1
    private float opacityPercent = 1f;
    //缩放/拉伸
    private float scaleSizeWidth, scaleSizeHeight;
    //坐标
    private float centerX, centerY;
    //UI 标识
    private boolean isActive;
    //uuid
    private String id = "keyFrame_" + UID.next();

    /**
     * Only the time is set: rotation, centre and size start at 0, opacity at 1, and each instance
     * draws a new id from UID.next().
     */
    public KeyFrame(long tUs) {
        this.tUs = tUs;
    }

    /**
     * 在时间轴中添加一个 key frame
     */
    public static void addKeyFrame(ArrayList<KeyFrame> list, KeyFrame frame) {
        // If several frames fall inside the window, the loop keeps going and the last one found in
        // list order is the one replaced.
        KeyFrame nearFrame = null;
        for (int i = 0; i < list.size(); i++) {
            // Both bounds are strict, so a frame exactly 500 000 µs away is kept. Example:
            // existing times 0 and 1 000 000; a new frame at 1 300 000 lies within 500 000 of 1
            // 000 000, so that frame is swapped out.
            if (frame.getTUs() > list.get(i).getTUs() - MIN_INTERVAL_US && frame.getTUs() < list.get(i).getTUs() + MIN_INTERVAL_US) {
                nearFrame = list.get(i);
            }
        }
        if (nearFrame != null) {
            list.remove(nearFrame);
        }
        list.add(frame);
        // Sorting by compareTo (time only) puts the appended frame in place; getFrameAtTime
        // depends on ascending order.
        Collections.sort(list);//add 后需要排序
    }

    /**
     * 获取对应时间的帧数据
     */
    public static KeyFrame getFrameAtTime(ArrayList<KeyFrame> list, long timeUs) {
        // Null or empty gives null; a single frame is returned for any time, with no
        // interpolation.
        if (list == null || list.isEmpty()) {
            return null;
        } else if (list.size() == 1) {
            return list.get(0);
        }
        //最小时间点帧
        KeyFrame firstFrame = list.get(0);
        // The returned frame is the list's own object, not a copy, so changing it changes the
        // list.
        if (timeUs < firstFrame.getTUs()) {
            return firstFrame;
        }
        //最大时间点帧
        KeyFrame lastFrame = list.get(list.size() - 1);
        if (timeUs > lastFrame.getTUs()) {
            return lastFrame;
        }
        //中间时间点
        for (int i = 0; i < list.size(); i++) {
            KeyFrame frame = list.get(i);
            if (timeUs == frame.getTUs()) {
                return frame;
            } else if (frame.getTUs() > timeUs) {
                KeyFrame preFrame = list.get(i - 1);
                long diffTUs = timeUs - preFrame.getTUs();
                // Example: previous frame at 1 000 000, next at 2 000 000, time 1 250 000 gives
                // pct 250 000 / 1 000 000 = 0.25. The divisor is positive because previous <=
                // timeUs < next.
                float pct = diffTUs * 1f / (frame.getTUs() - preFrame.getTUs());
                return getFrameBetweenKeyFrames(preFrame, frame, pct);
            }
        }
        return null;
    }

    /**
     * 获取两帧之间的插值帧 ，注意，不包含 时间点 tus
     */
    public static KeyFrame getFrameBetweenKeyFrames(KeyFrame frame1, KeyFrame frame2, float pct) {
        // The result has time -1 and its own new id; each property is a + (b - a) * pct, e.g.
        // opacity 1 to 0 at pct 0.25 gives 0.75. pct is not clamped, so values outside 0..1
        // extrapolate.
        KeyFrame result = new KeyFrame(-1);
        float rotation = frame1.getRotation() + (frame2.getRotation() - frame1.getRotation()) * pct;
        float opacityPercent = frame1.getOpacityPercent() + (frame2.getOpacityPercent() - frame1.getOpacityPercent()) * pct;
        float centerX = frame1.getCenterX() + (frame2.getCenterX() - frame1.getCenterX()) * pct;
        float centerY = frame1.getCenterY() + (frame2.getCenterY() - frame1.getCenterY()) * pct;
        float scaleSizeWidth = frame1.getScaleSizeWidth() + (frame2.getScaleSizeWidth() - frame1.getScaleSizeWidth()) * pct;
        float scaleSizeHeight = frame1.getScaleSizeHeight() + (frame2.getScaleSizeHeight() - frame1.getScaleSizeHeight()) * pct;
        result.setRotation(rotation);
        result.setOpacityPercent(opacityPercent);
        result.setCenterX(centerX);
        result.setCenterY(centerY);
        result.setScaleSizeWidth(scaleSizeWidth);
        result.setScaleSizeHeight(scaleSizeHeight);
        return result;
    }

    /**
     * 删除对应的 key frame 对象.
     */
    public static void removeKeyFrame(ArrayList<KeyFrame> list, KeyFrame frame) {
        // Matching is by id, so a clone of a frame, which shares its id, removes the list's entry;
        // only the first match is removed.
        if (list == null || list.isEmpty()) {
            return;
        }
        KeyFrame result = null;
        for (KeyFrame f : list) {
            if (TextUtils.equals(f.getId(), frame.getId())) {
                result = f;
                break;
            }
        }
        if (result != null) {
            list.remove(result);
            Collections.sort(list);//remove 后需要排序
        }
    }

    /**
     * 把帧的数据应用到 对象中渲染
     */
    public static void setApngWidthKeyFrame(ApngObject apngObject, KeyFrame frame) {
        // Builds a rect centred on the frame: centre (100, 100) with size 40 x 20 gives RectF(80,
        // 90, 120, 110). Rotation and opacity are not passed to the ApngObject here.
        if (apngObject == null || frame == null) {
            return;
        }
        float centerX = frame.getCenterX();
        float centerY = frame.getCenterY();
        float scaleSizeWidth = frame.getScaleSizeWidth();
        float scaleSizeHeight = frame.getScaleSizeHeight();
        apngObject.setDrawArea(new RectF(centerX - scaleSizeWidth / 2, centerY - scaleSizeHeight / 2, centerX + scaleSizeWidth / 2, centerY + scaleSizeHeight / 2));
    }

    /**
     * 把 apng 对象的数据存储到帧中
     */
    public static void setKeyFrameWidthApngObject(ApngObject apngObject, KeyFrame frame) {
        if (apngObject == null || frame == null) {
            return;
        }
        // Without a draw area the frame is left unchanged; otherwise rotation and opacity are
        // reset to 0 and 1, since the rect carries only centre and size.
        if (apngObject.getDrawArea() == null) {
            return;
        }
        frame.setRotation(0);
        frame.setOpacityPercent(1f);

        frame.setCenterX(apngObject.getDrawArea().centerX());
        frame.setCenterY(apngObject.getDrawArea().centerY());
        frame.setScaleSizeWidth(apngObject.getDrawArea().width());
        frame.setScaleSizeHeight(apngObject.getDrawArea().height());
    }

    /**
     * 把 LSOLayer 对象的数据存储到帧中
     */
    public static void setKeyFrameWidthLSOLayer(LSOLayer layer, KeyFrame frame) {
        if (layer == null || frame == null) {
            return;
        }
        // Reads view-space values, so centre and size here are in the same space that
        // setLSOLayerWidthKeyFrame writes back.
        frame.setRotation(layer.getRotation());
        frame.setOpacityPercent(layer.getOpacityPercent());
        LSOPoint lsoPoint = layer.getCenterPositionInView();
        frame.setCenterX(lsoPoint.x);
        frame.setCenterY(lsoPoint.y);
        LSOSize size = layer.getScaleSizeInView();
        frame.setScaleSizeWidth(size.width);
        frame.setScaleSizeHeight(size.height);
    }

    /**
     * 把帧的数据应用到 LSOLayer 对象中
     */
    public static void setLSOLayerWidthKeyFrame(LSOLayer layer, KeyFrame frame) {
        if (layer == null || frame == null) {
            return;
        }
        layer.setRotation(frame.getRotation());
        layer.setOpacityPercent(frame.getOpacityPercent());
        layer.setCenterPositionInView(frame.getCenterX(), frame.getCenterY());
        // The int cast drops the fraction, so an interpolated width of 99.9 is applied as 99.
        layer.setScaleSizeInView((int) frame.getScaleSizeWidth(), (int) frame.getScaleSizeHeight());
    }

    public long getTUs() {
        return tUs;
    }

    @Override
    public int compareTo(KeyFrame o) {
        if (tUs < o.getTUs()) {
            return -1;
        } else if (tUs > o.getTUs()) {
            return 1;
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getOpacityPercent() {
        return opacityPercent;
    }

    public void setOpacityPercent(float opacityPercent) {
        this.opacityPercent = opacityPercent;
    }

    public float getScaleSizeWidth() {
        return scaleSizeWidth;
    }

    public void setScaleSizeWidth(float scaleSizeWidth) {
        this.scaleSizeWidth = scaleSizeWidth;
    }

    public float getScaleSizeHeight() {
        return scaleSizeHeight;
    }

    public void setScaleSizeHeight(float scaleSizeHeight) {
        this.scaleSizeHeight = scaleSizeHeight;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
