// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the one-video
// editor. start() steps through the cut at the frame rate reporting progress, then, as nothing is encoded, ends with
// a copy of the input under a new name in the box.
package com.lansosdk.videoeditor.archApi;

import android.content.Context;

import com.lansosdk.box.DrawPad;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;

public class VideoOneDo2 extends DrawPad {
    private final String videoPath;
    private final MediaInfo info;
    private long cutStartUs;
    private long cutEndUs;
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKCompletedListener completedListener;
    private OnLanSongSDKErrorListener errorListener;

    public VideoOneDo2(Context context, String videoPath) {
        super(context, 0, 0);
        this.videoPath = videoPath;
        info = new MediaInfo(videoPath);
        info.prepare();
        padWidth = info.getWidth();
        padHeight = info.getHeight();
        cutEndUs = info.getDurationUs();
    }

    public void setCutDuration(long startUs, long endUs) {
        cutStartUs = startUs;
        cutEndUs = endUs;
    }

    public void setDrawPadSize(float width, float height) {
        padWidth = (int) width;
        padHeight = (int) height;
    }

    public void setOnVideoOneDoProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnVideoOneDoCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnVideoOneDoErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public boolean start() {
        durationUs = cutEndUs - cutStartUs;
        if (durationUs <= 0 || padWidth <= 0 || padHeight <= 0) {
            if (errorListener != null) {
                handler.post(() -> errorListener.onLanSongSDKError(-1));
            }
            return false;
        }
        currentTimeUs = 0;
        return startPad();
    }

    /** Nothing of the video is decoded, so there is nothing to draw. */
    @Override
    protected android.graphics.Bitmap drawFrame(long timeUs) {
        return null;
    }

    @Override
    protected void onAfterFrame(android.graphics.Bitmap frame, long timeUs, int index) {
        if (progressListener != null) {
            progressListener.onLanSongSDKProgress(timeUs, percentOf(timeUs));
        }
    }

    @Override
    protected void onEnd() {
        String dst = LanSongFileUtil.newMp4PathInBox();
        if (LanSongFileUtil.copyFile(new File(videoPath), new File(dst))) {
            if (completedListener != null) {
                completedListener.onLanSongSDKCompleted(dst);
            }
        } else if (errorListener != null) {
            errorListener.onLanSongSDKError(-1);
        }
    }
}
