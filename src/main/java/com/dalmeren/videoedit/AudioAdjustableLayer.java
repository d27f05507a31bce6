/*
 * Exposes an LSOAudioLayer through the TimeAdjustableLayer interface by forwarding each timing
 * getter, and the start and cut setters, to the layer's own methods. Cut editing is switched on in
 * the constructor. setEndTime ignores its argument, so length changes must go through setCutRange.
 */
package com.dalmeren.videoedit;

import com.lansosdk.box.LSOAudioLayer;

public class AudioAdjustableLayer extends TimeAdjustableLayer {
    private LSOAudioLayer audioLayer;

    public AudioAdjustableLayer(LSOAudioLayer audioLayer) {
        this.audioLayer = audioLayer;

        // Cutting is enabled once here, and nothing else in this class changes it.
        setCutEnabled(true);
    }

    @Override
    public long getStartTime() {
        return audioLayer.getStartTimeOfComp();
    }

    @Override
    public long getEndTime() {
        // The end reported here is the layer's cut end, not the start plus the displayed duration.
        return audioLayer.getCutEndTimeUs();
    }

    @Override
    public long getCutStartTime() {
        return audioLayer.getCutStartTimeUs();
    }

    @Override
    public long getDuration3() {
        return audioLayer.getDisplayDurationUs();
    }

    @Override
    public long getTimelineStart() {
        return audioLayer.getStartTimeOfComp();
    }

    @Override
    public void setCutRange(long start, long end) {
        // start and end are passed straight to setCutDurationUs without any checks.
        audioLayer.setCutDurationUs(start, end);
    }

    @Override
    public void setEndTime(long endTime) {

    }

    @Override
    public void setStartTime(long startTime) {
        audioLayer.setStartTimeOfComp(startTime);
    }

    @Override
    public long getOriginalDuration() {
        return audioLayer.getOriginalDurationUs();
    }

    public LSOAudioLayer getAudioLayer() {
        return audioLayer;
    }

    @Override
    public int getLayerType() {
        return 2;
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
