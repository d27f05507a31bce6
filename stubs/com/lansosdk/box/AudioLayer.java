// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): an audio track of a
// composition; it keeps the file, times, volume and looping the app sets (nothing is mixed).
package com.lansosdk.box;

public class AudioLayer {
    protected final String path;
    protected long startTimeOfCompUs;
    protected long cutStartTimeUs;
    protected long cutEndTimeUs;
    protected float volume = 1f;
    protected boolean looping;

    public AudioLayer(String path, long startTimeOfCompUs, long cutStartTimeUs, long cutEndTimeUs) {
        this.path = path;
        this.startTimeOfCompUs = startTimeOfCompUs;
        this.cutStartTimeUs = cutStartTimeUs;
        this.cutEndTimeUs = cutEndTimeUs;
    }

    public String getPath() {
        return path;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
