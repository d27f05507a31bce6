/*
 * Plays a single Music track through a VirtualAudio and turns its playback callbacks into this
 * class's listener interfaces. setDataSource creates and loads the track. Setters edit that Music,
 * which forwards changes to its attached audio object; build is called after configuration, then
 * start. release nulls the VirtualAudio, and afterward only seekTo and release check for that, so
 * other methods then dereference null.
 */
package com.alvaza;

import android.content.Context;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;

/***
 * 提供对外部音乐播放的支持
 */
public class MusicPlayer {
    public interface OnCompletionListener {
        void onCompletion(MusicPlayer musicPlayer);
    }

    public interface OnErrorListener {
        boolean onError(MusicPlayer mp, int what, int extra, Object obj);
    }

    public interface OnPreparedListener {
        void onPrepared(MusicPlayer musicPlayer);
    }

    public interface OnInfoListener {
        boolean onInfo(MusicPlayer mp, int what, int extra, Object obj);
    }

    public interface OnProgressListener {
        void onProgress(MusicPlayer mp, float percent);
    }

    private VirtualAudio virtualAudio;
    private Music music;

    public MusicPlayer(Context context) {
        virtualAudio = new VirtualAudio(context);
        // The wrapper is installed once, and user listeners are read when each callback fires, so
        // listeners set later still receive events.
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                if (preparedListener != null) {
                    preparedListener.onPrepared(MusicPlayer.this);
                }
            }

            @Override
            public void onPlayerCompletion() {
                if (completionListener != null) {
                    completionListener.onCompletion(MusicPlayer.this);
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra, String msg) {
                if (errorListener != null) {
                    return errorListener.onError(MusicPlayer.this, what, extra, msg);
                }
                // Without an error listener, the decision is left to the base PlayerListener.
                return super.onPlayerError(what, extra, msg);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                if (progressListener != null) {
                    // The reported position is passed unchanged as the percent argument.
                    progressListener.onProgress(MusicPlayer.this, position);
                }
            }
        });
    }

    /**
     * 配置完所有参数时,调用该方法.
     */
    public void build() {
        virtualAudio.build();
    }

    public float getCurrentPosition() {
        return virtualAudio.getCurrentPosition();
    }

    public int getCurrentPositionMs() {
        // Seconds are truncated to whole milliseconds, so 1.2345 becomes 1234.
        return (int) (getCurrentPosition() * 1000);
    }

    public boolean isPlaying() {
        return virtualAudio.isPlaying();
    }

    public void pause() {
        virtualAudio.pause();
    }

    public void release() {
        // virtualAudio is nulled, so a second call does nothing.
        if (virtualAudio != null) {
            virtualAudio.cleanUp();
            virtualAudio = null;
        }
        if (music != null) {
            music = null;
        }
    }

    public void reset() {
        // Unlike release, the VirtualAudio is kept, so setDataSource can load a new track
        // afterward.
        virtualAudio.reset();
        if (music != null) {
            music = null;
        }
    }

    public void seekTo(float seconds) {
        // Seconds are truncated to milliseconds, so 3.0007 seeks to 3000.
        if (virtualAudio != null) virtualAudio.seekTo((int) (seconds * 1000));
    }

    public void setAutoRepeat(boolean repeat) {
        virtualAudio.setAutoRepeat(repeat);
    }

    public void setDataSource(String path) {
        // Playback starts at the beginning of the file.
        setDataSource(path, 0);
    }

    /***
     * 设置音乐路径
     */
    public void setDataSource(String path, float startPosition) {
        // Each call builds a new Music and resets the player before adding it, so only the newest
        // track is loaded. The track is trimmed to begin at startPosition (seconds), so playback
        // starts there.
        music = new Music(path);
        // For a 200-second file and a start of 12, the trim becomes 12 to 200.
        music.setTimeRange(startPosition, music.getIntrinsicDuration());
        virtualAudio.reset();
        try {
            virtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            // On failure no track is kept, so the setters become no-ops; the listener gets code -9
            // with the exception message as its object.
            music = null;
            if (errorListener != null) {
                errorListener.onError(MusicPlayer.this, -9, 0, e.getMessage());
            }
        }
    }

    /**
     * The value is passed on unclamped; setVolume is the clamped alternative.
     */
    public void setFactor(int factor) {
        if (music != null) {
            music.setMixFactor(factor);
        }
    }

    public void setMusicFilter(MusicFilterType filter) {
        // Uses a factor of 0.5, which affects only the custom filter type.
        setMusicFilter(filter, 0.5f);
    }

    private OnCompletionListener completionListener;

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    private OnErrorListener errorListener;

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(final OnInfoListener infoListener) {
        // Each call replaces the previous info listener. A null listener still installs a wrapper
        // that reports false.
        virtualAudio.setOnInfoListener(new PlayerControl.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                if (infoListener != null) {
                    return infoListener.onInfo(MusicPlayer.this, what, extra, obj);
                }
                return false;
            }
        });
    }

    private OnPreparedListener preparedListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /***
     * 设置进度监听器
     */
    private OnProgressListener progressListener;

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /** 设置播放速度 */
    public void setSpeed(float speed) {
        // Ignored while no track is loaded, as after a failed setDataSource.
        if (music != null) {
            music.setSpeed(speed);
        }
    }

    /***
     * 设置裁断区间.
     * 该值不同于时间戳
     *
     * @param startTime 开始时间. 0-总时长
     * @param endTime   结束时间. 0-总时长
     */
    public boolean setTimeRange(float startTime, float endTime) {
        // Returns false when no track is loaded, so the caller knows the range was not applied.
        if (music != null) {
            music.setTimeRange(startTime, endTime);
            return true;
        }
        return false;
    }

    /**
     * @param volume 0-1
     */
    public boolean setVolume(float volume) {
        if (music != null) {
            // Volume is clamped and then truncated to a mix factor: 0.75 gives 75, 1.4 gives 100,
            // -0.3 gives 0, and 0.555 gives 55.
            volume = Math.max(0, Math.min(1, volume));
            music.setMixFactor((int) (volume * 100));
            return true;
        }
        return false;
    }

    public void start() {
        virtualAudio.start();
    }

    public void stop() {
        virtualAudio.stop();
    }

    public void setMusicFilter(MusicFilterType musicFilter, float factor) {
        setMusicFilter(musicFilter, factor, null, null);
    }

    public void setMusicFilter(MusicFilterType musicFilter, float factor, MusicReverbOption[] echoParams,
                               MusicReverbOption[] reverbParams) {
        // A null filter is ignored here, whereas Music itself would turn it into the normal
        // filter.
        if (music != null && musicFilter != null) music.setMusicFilter(musicFilter, factor, echoParams, reverbParams);
    }
}
