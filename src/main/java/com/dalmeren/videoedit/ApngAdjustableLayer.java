/*
 * Adapts an ApngObject's position record to the TimeAdjustableLayer timing interface. Getters
 * multiply the record's begin time and duration by 1000, and setters divide by 1000 before writing
 * both values back through setTimeRange. The start is also reported as the cut start and the
 * timeline start, and the end is the start plus the duration.
 */
package com.dalmeren.videoedit;

import com.valnero.animation.data.ApngObject;

public class ApngAdjustableLayer extends TimeAdjustableLayer {
    private ApngObject apngObject;

    public ApngAdjustableLayer(ApngObject apngObject) {
        this.apngObject = apngObject;
    }

    @Override
    public long getStartTime() {
        return apngObject.getApngPos().getBeginTime()*1000L;
    }

    @Override
    public long getEndTime() {
        return getStartTime()+getDuration3();
    }

    @Override
    public long getCutStartTime() {
        return getStartTime();
    }

    @Override
    public long getDuration3() {
        return apngObject.getApngPos().getDuration()*1000L;
    }

    @Override
    public long getTimelineStart() {
        return getStartTime();
    }

    @Override
    public void setCutRange(long start, long end) {
    }

    @Override
    public void setEndTime(long endTime) {
        long startTime=getStartTime();

        // With startTime 2,000,000 and endTime 3,000,000 this passes setTimeRange(2000, 5000), and
        // integer division drops any remainder below 1000.
        long duration=startTime+endTime; //endTime currently there is relative time, or offset

        apngObject.getApngPos().setTimeRange(startTime/1000, duration/1000);
    }

    @Override
    public void setStartTime(long startTime) {
        // The current duration is kept, so the layer moves along the timeline without changing
        // length.
        long duration=startTime+getDuration3();

        apngObject.getApngPos().setTimeRange(startTime/1000, duration/1000);
    }
    
    @Override
    public long getOriginalDuration() {
        return 0;
    }

    public ApngObject getApngObject() {
        return apngObject;
    }

    @Override
    public int getLayerType() {
        return 4;
    }

    @Override
    public boolean isFixedLength() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
