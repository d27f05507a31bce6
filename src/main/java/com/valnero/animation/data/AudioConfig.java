package com.valnero.animation.data;

/**
 * Music of a video: the file, the part of it that plays (ms) and the volumes of the music and of
 * the video's own sound. Equal start and end mean no range was chosen.
 */
public class AudioConfig {

    public String mAudioPath;
    public int mStartPosition;
    public int mEndPosition;
    public float mAudioVolume = 1;
    public float mOrgVolume = 1;

    public String getAudioPath() {
        return mAudioPath;
    }

    public void setAudioPath(String audioPath) {
        mAudioPath = audioPath;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(int startPosition) {
        mStartPosition = startPosition;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public void setEndPosition(int endPosition) {
        mEndPosition = endPosition;
    }

    public float getAudioVolume() {
        return mAudioVolume;
    }

    public void setAudioVolume(float audioVolume) {
        mAudioVolume = audioVolume;
    }

    public float getOrgVolume() {
        return mOrgVolume;
    }

    public void setOrgVolume(float orgVolume) {
        mOrgVolume = orgVolume;
    }
}
