/*
 * Video message shown in the image bubble style. It keeps a file path, a playing flag and a
 * duration read from the file. init computes the duration in the constructor and again whenever
 * setVideoPath runs, so the path and the duration stay in step. getFormatDuration turns the
 * duration into a minutes:seconds label.
 */
package com.valnero.animation.widget.chat;

import android.text.TextUtils;

import com.lansosdk.videoeditor.MediaInfo;

public class VideoMessageInfo extends MessageInfo {
    /**
     * Display size limits; this file does not use them.
     */
    public static final float MAX_WIDTH = 300;
    public static final float MAX_HEIGHT = 300;

    private float durationS;

    private String videoPath;

    private boolean isPlaying = false;

    public VideoMessageInfo(String videoPath) {
        super(MESSAGE_TYPE_VIDEO);
        setPopStyle(POP_STYLE_IMG);
        this.videoPath = videoPath;
        init();
    }

    /**
     * An empty path, or a MediaInfo that fails to prepare, leaves the duration at 0, which
     * getFormatDuration shows as 0:00.
     */
    private void init() {
        if (TextUtils.isEmpty(videoPath)) {
            durationS = 0;
            return;
        }
        MediaInfo mediaInfo = new MediaInfo(videoPath);
        if (mediaInfo.prepare()) {
            durationS = mediaInfo.vDuration;
        } else {
            durationS = 0;
        }
    }

    public float getDurationS() {
        return durationS;
    }

    public String getFormatDuration() {
        // The fraction is dropped, so 9.8 becomes 9 and gives 0:09, and 45 gives 0:45.
        int seconds = (int) durationS;
        if (seconds < 10) {
            return "0" + ":0" + seconds;
        } else if (seconds < 60) {
            return "0" + ":" + seconds;
        } else {
            // For example, 125 gives min 2 and seconds 5, shown as 2:05. Minutes are not padded
            // and do not roll over into hours, so 3725 gives 62:05.
            int min = seconds / 60;
            seconds = seconds % 60;

            if (seconds < 10) {
                return min + ":0" + seconds;
            } else {
                return min + ":" + seconds;
            }
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Reads the duration again from the new file.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;

        init();
    }
}
