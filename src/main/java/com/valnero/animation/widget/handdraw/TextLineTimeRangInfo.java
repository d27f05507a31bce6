/*
 * Presents one LineInfo as a timeline range. Begin time, duration, id and selection are read from
 * the line, and setTimeRange and setSelected write back to it.
 */
package com.valnero.animation.widget.handdraw;

import com.valnero.animation.data.LineInfo;

/**
 * 文字行的时间段信息,时间和选中状态都取自对应的LineInfo
 */
public class TextLineTimeRangInfo extends TimeRangeInfo {
    private LineInfo lineInfo;   //对应的文字行

    public TextLineTimeRangInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
        // The inherited fields only mirror the line at construction; after that, the overridden
        // getters read the line directly.
        this.beginTime = lineInfo.getBeginTime();
        this.duration = lineInfo.getDuration();
    }

    @Override
    public long getBeginTime() {
        return lineInfo.getBeginTime();
    }

    @Override
    public long getDuration() {
        return lineInfo.getDuration();
    }

    @Override
    public long getEndTime() {
        return lineInfo.getBeginTime() + lineInfo.getDuration();
    }

    @Override
    public String getId() {
        return lineInfo.getId();
    }

    @Override
    public boolean isSelected() {
        return lineInfo.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        lineInfo.setSelected(selected);
    }

    @Override
    public void setTimeRange(long beginTime, long endTime) {
        this.beginTime = beginTime;
        // Example: setTimeRange(1000, 3500) stores begin 1000 and duration 2500, both here and on
        // the line.
        this.duration = endTime - beginTime;
        this.lineInfo.setBeginTime(this.beginTime);
        this.lineInfo.setDuration(this.duration);
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    @Override
    public String getAnimationName() {
        // Fixed display name shared by every text line range.
        return "标题";
    }
}
