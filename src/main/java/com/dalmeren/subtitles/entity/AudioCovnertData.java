package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

import java.util.List;

/**
 * State of a speech recognition job: finished once the server is done, and the recognised words
 * with their times.
 */
public class AudioCovnertData extends BaseObject {
    private boolean finished;
    private List<AudioConvertText> result;

    public boolean isFinished() {
        return finished;
    }

    public List<AudioConvertText> getResult() {
        return result;
    }
}
