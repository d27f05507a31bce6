package com.dalmeren.videoedit;

import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;

/**
 * A layer on the editing timeline whose place and length can be dragged. All times are in
 * microseconds. The timeline reads the ...Us methods; a layer that implements the other set
 * (start, end, cut start, duration, original duration, cut range) is read through it.
 */
public abstract class TimeAdjustableLayer {

    private boolean fixedLength = true;
    private boolean cutEnabled = false;

    /**
     * 0 video, 1 picture, 2 audio, 3 video effect, 4 animated sticker; -1 unknown.
     */
    public abstract int getLayerType();

    public abstract void setStartTime(long startTime);

    public long getStartTimeUs() {
        return getStartTime();
    }

    public long getStartUs() {
        return getStartTimeUs();
    }

    public long getCompStartUs() {
        return getTimelineStart();
    }

    public long getCutStartUs() {
        return getCutStartTime();
    }

    public long getCutEndUs() {
        return getEndTime();
    }

    public long getDisplayDurationUs() {
        return getDuration3();
    }

    public long getDurationUs() {
        return getDisplayDurationUs();
    }

    public long getOriginalDurationUs() {
        return getOriginalDuration();
    }

    public void setCutDuration(long cutStart, long cutEnd) {
        setCutRange(cutStart, cutEnd);
    }

    /**
     * The end is passed as an offset from the start.
     */
    public void setDisplayDuration(long us) {
        setEndTime(us);
    }

    public long getStartTime() {
        return 0;
    }

    public long getEndTime() {
        return 0;
    }

    public long getCutStartTime() {
        return 0;
    }

    public long getDuration3() {
        return 0;
    }

    public long getTimelineStart() {
        return 0;
    }

    public long getOriginalDuration() {
        return 0;
    }

    public void setCutRange(long start, long end) {
    }

    public void setEndTime(long endTime) {
    }

    public boolean isVideoLayer() {
        return false;
    }

    public boolean isConcatVideoLayer() {
        return false;
    }

    public boolean isConcatBitmapLayer() {
        return false;
    }

    /**
     * Layers without pictures deliver none.
     */
    public void getThumbnailAsync(OnLanSongSDKThumbnailBitmapListener listener) {
    }

    /**
     * No thumbnails are kept here, so the timeline asks the layer again after every change.
     */
    public boolean hasThumbnail() {
        return false;
    }

    public boolean isFixedLength() {
        return fixedLength;
    }

    public void setFixedLength(boolean fixedLength) {
        this.fixedLength = fixedLength;
    }

    public void setCutEnabled(boolean cutEnabled) {
        this.cutEnabled = cutEnabled;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }
}
