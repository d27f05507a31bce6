/*
 * Holds the editor's fixed layout constants and the lengths derived from the track duration, all
 * in the 600-unit canvas space. Positions everywhere use pixelsPerSecond times 5, which is 100
 * units per second with these defaults.
 */
package com.dalmeren.component.textedit;

public class EditParams {

    private float handleWidth = 15;
    private float handleGap = 7;
    private float pixelsPerSecond = 20;
    private float minScale = 0.5f;
    private float duration;
    private float totalWidth;
    private float timelineLength;
    public EditParams(float duration) {
        this.duration = duration;
        // Duration 30 gives totalWidth 3000 and timelineLength 3010; duration must be non-zero
        // because TextEditView divides by both duration and totalWidth.
        totalWidth = duration * pixelsPerSecond * 5;
        timelineLength = duration * pixelsPerSecond * 5 + 10;
    }

    public float getTimelineLength() {
        return timelineLength;
    }

    public float getPixelsPerSecond() {
        return pixelsPerSecond;
    }

    public float getHandleWidth() {
        return handleWidth;
    }

    public float getHandleGap() {
        return handleGap;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public float getDuration() {
        return duration;
    }

    public float getMinScale() {
        return minScale;
    }

}
