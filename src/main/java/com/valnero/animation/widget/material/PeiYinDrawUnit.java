package com.valnero.animation.widget.material;

import com.lansosdk.videoeditor.MediaInfo;

/**
 * A dubbing or sound clip of a scene: the text it speaks, its audio file, its volume and the time
 * span it plays in. The name is the file name it is saved under in a product, and starts as the
 * text. The length of the audio file is read once, when the clip is made; the clip may be
 * shorter but never longer.
 */
public class PeiYinDrawUnit extends DrawUnit {

    private String text;
    private String name;
    private String path;
    private float volume = 1;
    private long audioDurationUs;

    public PeiYinDrawUnit(String text, String path, long beginTimeUs, long endTimeUs) {
        super(0);
        this.text = text;
        this.name = text;
        this.path = path;
        setBeginTimeUs(beginTimeUs);
        setEndTimeUs(endTimeUs);
        MediaInfo mediaInfo = new MediaInfo(path);
        if (mediaInfo.prepare()) {
            audioDurationUs = (long) (mediaInfo.aDuration * 1000 * 1000);
        } else {
            audioDurationUs = endTimeUs - beginTimeUs;
        }
    }

    public long getAudioDurationUs() {
        return audioDurationUs;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
