// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the export pad. On
// start() it steps through the duration at the frame rate on the main looper, draws the layers the app added into
// each frame, writes the frames as PNG images one after another into a new file in the box, reports progress and
// ends with the completed listener and that file. Audio layers are kept, not mixed.
package com.lansosdk.videoeditor.archApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.GifLayer;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.MVCacheLayer;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKThreadProgressListener;
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.videoeditor.MediaInfo;

public class DrawPadAllExecute2 extends DrawPad {
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKThreadProgressListener threadProgressListener;
    private OnLanSongSDKCompletedListener completedListener;
    private OnLanSongSDKErrorListener errorListener;

    public DrawPadAllExecute2(Context context, int padWidth, int padHeight, long durationUs) {
        super(context, padWidth, padHeight);
        this.durationUs = durationUs;
    }

    public DrawPadAllExecute2(Context context, float padWidth, float padHeight, long durationUs) {
        this(context, (int) padWidth, (int) padHeight, durationUs);
    }

    public void setOnLanSongSDKProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnLanSongSDKThreadProgressListener(OnLanSongSDKThreadProgressListener listener) {
        threadProgressListener = listener;
    }

    public void setOnLanSongSDKCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        return bitmap == null ? null : addLayer(new BitmapLayer(this, bitmap));
    }

    public BitmapLayer addBitmapLayer(String path) {
        return addBitmapLayer(BitmapFactory.decodeFile(path));
    }

    public GifLayer addGifLayer(String path) {
        Bitmap first = BitmapFactory.decodeFile(path);
        return first == null ? null : addLayer(new GifLayer(this, first));
    }

    public GifLayer addGifLayer(int resId) {
        Bitmap first = BitmapFactory.decodeResource(context.getResources(), resId);
        return first == null ? null : addLayer(new GifLayer(this, first));
    }

    public CanvasLayer addCanvasLayer() {
        return addLayer(new CanvasLayer(this));
    }

    public MVCacheLayer addMVLayer(String colorPath, String maskPath) {
        return addLayer(new MVCacheLayer(this, colorPath, maskPath));
    }

    public VideoFrameLayer addVideoLayer(LSOVideoOption option) {
        MediaInfo info = new MediaInfo(option.videoPath);
        boolean sized = info.prepare() && info.getWidth() > 0;
        VideoFrameLayer layer = new VideoFrameLayer(this, option, sized ? info.getWidth() : padWidth, sized ? info.getHeight() : padHeight);
        if (option.scaleWidth > 0 && option.scaleHeight > 0) {
            layer.setScaledValue(option.scaleWidth, option.scaleHeight);
        }
        return addLayer(layer);
    }

    /**
     * This stub ignores startPadUs, endPadUs and both hold flags, and adds the video exactly as
     * addVideoLayer(option) does.
     */
    public VideoFrameLayer addVideoLayer(LSOVideoOption option, long startPadUs, long endPadUs, boolean holdFirst, boolean holdLast) {
        return addVideoLayer(option);
    }

    public AudioLayer addAudioLayer(String path, long startFromPadUs, long startAudioUs, long endAudioUs) {
        if (!LanSongFileUtil.fileExist(path)) {
            return null;
        }
        AudioLayer layer = new AudioLayer(path, startFromPadUs, startAudioUs, endAudioUs);
        audioLayers.add(layer);
        return layer;
    }

    public AudioLayer addAudioLayer(String path, long startFromPadUs) {
        return addAudioLayer(path, startFromPadUs, 0, -1);
    }

    public AudioLayer addAudioLayer(String path, boolean looping) {
        AudioLayer layer = addAudioLayer(path, 0L);
        if (layer != null) {
            layer.setLooping(looping);
        }
        return layer;
    }

    public AudioLayer addAudioLayer(String path, boolean looping, float volume) {
        AudioLayer layer = addAudioLayer(path, looping);
        if (layer != null) {
            layer.setVolume(volume);
        }
        return layer;
    }

    /** Starts the export; false (and the error listener) when there is no size or duration to draw. */
    public boolean start() {
        if (durationUs <= 0 || padWidth <= 0 || padHeight <= 0) {
            if (errorListener != null) {
                handler.post(() -> errorListener.onLanSongSDKError(-1));
            }
            return false;
        }
        // The name ends in .mp4, but the file gets PNG frames written one after another, not an
        // encoded MP4 as the LanSong SDK writes. MediaInfo recognises such a file as a frame file.
        outputPath = LanSongFileUtil.newMp4PathInBox();
        frameDelayMs = 0;
        currentTimeUs = 0;
        return startPad();
    }

    public void cancel() {
        stopPad();
    }

    @Override
    protected void onAfterFrame(Bitmap frame, long timeUs, int index) {
        int percent = percentOf(timeUs);
        if (threadProgressListener != null) {
            threadProgressListener.onLanSongSDKProgress(timeUs, percent);
        }
        if (progressListener != null) {
            progressListener.onLanSongSDKProgress(timeUs, percent);
        }
    }

    @Override
    protected void onEnd() {
        if (completedListener != null) {
            completedListener.onLanSongSDKCompleted(outputPath);
        }
    }
}
