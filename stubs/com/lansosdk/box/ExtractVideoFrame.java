// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): takes frames of a
// video evenly over its duration through Android's MediaMetadataRetriever and hands them on through the main looper.
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.videoeditor.MediaInfo;

public class ExtractVideoFrame {
    private final String videoPath;
    private final MediaInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bitmapWidth;
    private int bitmapHeight;
    private int frameCount = 1;
    private int extracted;
    private boolean stopped;
    private onExtractVideoFrameProgressListener progressListener;
    private onExtractVideoFrameCompletedListener completedListener;

    public ExtractVideoFrame(Context context, String videoPath) {
        this.videoPath = videoPath;
        info = new MediaInfo(videoPath);
        info.prepare();
        bitmapWidth = info.getWidth();
        bitmapHeight = info.getHeight();
    }

    public void setBitmapWH(float width, float height) {
        bitmapWidth = (int) width;
        bitmapHeight = (int) height;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setExtractSomeFrame(int count) {
        frameCount = Math.max(1, count);
    }

    public void setOnExtractProgressListener(onExtractVideoFrameProgressListener listener) {
        progressListener = listener;
    }

    public void setOnExtractCompletedListener(onExtractVideoFrameCompletedListener listener) {
        completedListener = listener;
    }

    public void start() {
        stopped = false;
        extracted = 0;
        handler.post(this::extractNext);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void extractNext() {
        if (stopped) {
            return;
        }
        if (extracted < frameCount) {
            long ptsUs = info.getDurationUs() * extracted / frameCount;
            Bitmap frame = MediaInfo.frameAt(videoPath, ptsUs);
            extracted++;
            if (frame != null && bitmapWidth > 0 && bitmapHeight > 0) {
                frame = Bitmap.createScaledBitmap(frame, bitmapWidth, bitmapHeight, true);
            }
            if (frame != null && progressListener != null) {
                progressListener.onExtractBitmap(frame, ptsUs);
            }
            handler.post(this::extractNext);
        } else if (completedListener != null) {
            completedListener.onCompleted(this);
        }
    }
}
