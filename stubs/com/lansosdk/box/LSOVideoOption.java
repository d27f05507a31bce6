// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the options of a
// video added to an export (file, volume, looping, drawn size).
package com.lansosdk.box;

public class LSOVideoOption {
    public final String videoPath;
    public float audioVolume = 1f;
    public boolean looping;
    public int scaleWidth;
    public int scaleHeight;

    public LSOVideoOption(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setAudioMute() {
        audioVolume = 0f;
    }

    public void setAudioVolume(float volume) {
        audioVolume = volume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScaleSize(int width, int height) {
        scaleWidth = width;
        scaleHeight = height;
    }
}
