/*
 * Holds one caption's text, selection flag and tag, with its time span kept both in milliseconds
 * and in frames; setting either side converts it to the other through the shared static fps.
 */
package com.dalmeren.data;

/**
 * 字幕数据
 */
public class CaptionInfo {

    private boolean checked; //是否勾选
    private String text = ""; //文本
    private long startTime = 0;//文本起始时间
    private long endTime = -1;//文本结束时间

    private int startFrame;
    private int endFrame;

    private String tag;

    /**
     * Shared by every instance; set it before calling any time or frame setter, since each
     * conversion reads it.
     */
    public static float fps;//帧率，用于时间与帧数换算

    private int toFrame(long time) {
        // Milliseconds to frames, truncated: at 25 fps, 2000 ms gives 2000*25/1000 = 50.
        return (int) (time * fps / 1000);
    }

    private long toTime(int frame) {
        // Frames to milliseconds: at 25 fps, frame 50 gives 50*1000/25 = 2000; frame*1000 is int
        // arithmetic done before the float divide.
        return (long) (frame * 1000 / fps);
    }

    public CaptionInfo copy() {
        // Frames are not copied directly; setStartTime and setEndTime recompute them from the
        // current fps.
        CaptionInfo newInfo = new CaptionInfo();
        newInfo.setText(text);
        newInfo.setStartTime(startTime);
        newInfo.setEndTime(endTime);
        newInfo.setChecked(checked);
        newInfo.setTag(tag);
        return newInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTag() {
        return tag;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        this.endFrame = toFrame(endTime);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStartFrame(int startFrame) {
        this.startTime = toTime(startFrame);
        this.startFrame = startFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endTime = toTime(endFrame);
        this.endFrame = endFrame;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.startFrame = toFrame(startTime);
    }

    public void setText(String text) {
        this.text = text;
    }

}
