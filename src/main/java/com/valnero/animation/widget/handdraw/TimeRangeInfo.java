/*
 * Base record for an item on the timeline, kept as a begin time plus a duration along with scene,
 * group and id fields. compareTo sorts stickers first, text lines next and the rest by start time.
 * Subclasses override the getters and the name or bitmap hooks.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 时间段信息的基类
 */
public class TimeRangeInfo implements Comparable<TimeRangeInfo>, Serializable, Cloneable {

    protected long beginTime;//开始播放的时间
    protected boolean isSelected;//是否被选择
    protected long duration;//播放持续时长
    protected long sceneBeginTimeMs;//所属场景的开始时间
    protected long sceneEndTimeMs;//所属场景的结束时间
    protected String sceneId;//所属场景id
    protected String groupId;//组id
    protected String id;//唯一id


    //贴纸排在最前,同场景内按开始时间排序;其次是文字行,其余按开始时间排序
    @Override
    public int compareTo(TimeRangeInfo epc) {
        // Between two stickers in the same scene, the earlier start comes first.
        if (this instanceof StickerRangeInfo && epc instanceof StickerRangeInfo) {
            if (TextUtils.equals(this.getSceneId(), epc.getSceneId())) {
                return compareBeginTime(epc);
            }
            // Between stickers from different scenes, the one in "scene_id_1" comes first; any
            // other pair falls back to begin time.
            if (TextUtils.equals(this.getSceneId(), "scene_id_1")) {
                return -1;
            }
            if (TextUtils.equals(epc.getSceneId(), "scene_id_1")) {
                return 1;
            }
            return compareBeginTime(epc);
        }
        if (this instanceof StickerRangeInfo && !(epc instanceof StickerRangeInfo)) {
            return -1;
        }

        if (!(this instanceof StickerRangeInfo) && epc instanceof StickerRangeInfo) {
            return 1;
        }

        // Among non-stickers, text lines sort ahead of every other kind.
        if (this instanceof TextLineTimeRangInfo && !(epc instanceof TextLineTimeRangInfo)) {
            return -1;
        }

        if (!(this instanceof TextLineTimeRangInfo) && epc instanceof TextLineTimeRangInfo) {
            return 1;
        }

        return compareBeginTime(epc);
    }

    /**
     * Comparing instead of subtracting keeps the result in -1..1, with no long-to-int overflow.
     */
    private int compareBeginTime(TimeRangeInfo epc) {
        if (getBeginTime() == epc.getBeginTime()) {
            return 0;
        }
        if (getBeginTime() < epc.getBeginTime()) {
            return -1;
        } else {
            return 1;
        }
    }


    public long getBeginTime() {
        return beginTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        // The end is derived, not stored: begin 2000 with duration 1500 ends at 3500.
        return beginTime + duration;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimeRange(long beginTime, long endTime) {
        this.beginTime = beginTime;
        // No order check is made, so an endTime before beginTime leaves a negative duration.
        this.duration = endTime - beginTime;
    }

    //获取图片,默认没有
    public Bitmap getBitmap(int res) {
        // Subclasses with artwork override this; the base type has no image.
        return null;
    }

    //获取道具名字
    public String getAnimationName() {
        return "";
    }

    public String getSceneId() {
        return sceneId;
    }


    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public long getSceneBeginTimeMs() {
        return sceneBeginTimeMs;
    }

    public void setSceneBeginTimeMs(long sceneBeginTimeMs) {
        this.sceneBeginTimeMs = sceneBeginTimeMs;
    }

    public long getSceneEndTimeMs() {
        return sceneEndTimeMs;
    }

    public void setSceneEndTimeMs(long sceneEndTimeMs) {
        this.sceneEndTimeMs = sceneEndTimeMs;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the String fields are shared with the copy.
        TimeRangeInfo timeRangeInfo = (TimeRangeInfo) super.clone();
        return timeRangeInfo;
    }
}
