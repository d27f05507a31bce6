// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): an audio track of
// LSOEditPlayer; it keeps its times and volume (nothing is mixed).
package com.lansosdk.box;

import com.lansosdk.videoeditor.MediaInfo;

public class LSOAudioLayer extends AudioLayer {
    private final long originalDurationUs;

    public LSOAudioLayer(String path, long startTimeOfCompUs) {
        super(path, startTimeOfCompUs, 0, 0);
        MediaInfo info = new MediaInfo(path);
        info.prepare();
        originalDurationUs = info.getDurationUs();
        cutEndTimeUs = originalDurationUs;
    }

    public float getAudioVolume() {
        return volume;
    }

    public void setAudioVolume(float volume) {
        setVolume(volume);
    }

    public long getStartTimeOfComp() {
        return startTimeOfCompUs;
    }

    public void setStartTimeOfComp(long timeUs) {
        startTimeOfCompUs = timeUs;
    }

    public long getCutStartTimeUs() {
        return cutStartTimeUs;
    }

    public long getCutEndTimeUs() {
        return cutEndTimeUs;
    }

    public void setCutDurationUs(long startUs, long endUs) {
        cutStartTimeUs = startUs;
        cutEndTimeUs = endUs;
    }

    public long getDisplayDurationUs() {
        return cutEndTimeUs - cutStartTimeUs;
    }

    public long getOriginalDurationUs() {
        return originalDurationUs;
    }
}
