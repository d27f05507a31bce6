/*
 * Every public play overload funnels into the private play. That method stops and releases the
 * current player, builds a new MediaPlayer and prepares it asynchronously, and playback begins in
 * the prepared listener. The prepared flag gates pause, seek, resume and the position queries,
 * because MediaPlayer rejects these before preparation. The completion listener belongs to the
 * singleton and not to a player, so it carries over to every new player until release clears it.
 */
package com.dalmeren.component.player;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import androidx.annotation.Keep;

import com.dalmeren.util.LogUtils;

/**
 * The one player for previewing music, voices and sound effects. Each play call replaces what
 * was playing; play() with no path resumes after pause.
 */
@Keep
public class MusicPlayer {

    public interface PreparedCallback {
        /**
         * Runs right after playback has started, already at the requested start position.
         */
        void onPrepared2();
    }

    private static final MusicPlayer INSTANCE = new MusicPlayer();

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean loop;
    private MediaPlayer.OnCompletionListener completionListener;

    private MusicPlayer() {
    }

    public static MusicPlayer get() {
        return INSTANCE;
    }

    public void play(String path) {
        play(path, 1f, 0, false, null);
    }

    /**
     * Starts at startMs milliseconds.
     */
    public void play(String path, int startMs) {
        play(path, 1f, startMs, false, null);
    }

    public void play(String path, float volume, int startMs, boolean loop) {
        play(path, volume, startMs, loop, null);
    }

    public void play(String path, PreparedCallback callback) {
        play(path, 1f, 0, false, callback);
    }

    /**
     * Resumes a paused player; does nothing when nothing is loaded.
     */
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void play(String path, float volume, int startMs, boolean loop, PreparedCallback callback) {
        stop();
        this.loop = loop;
        mediaPlayer = new MediaPlayer();
        // The local copy lets the prepared listener tell whether this player is still the current
        // one.
        final MediaPlayer player = mediaPlayer;
        try {
            player.setDataSource(path);
            player.setVolume(volume, volume);
            player.setLooping(loop);
            player.setOnPreparedListener(mp -> {
                // A prepare that finishes after a later play has replaced this player is ignored.
                // It then cannot start the old track or set prepared for the new one.
                if (player != mediaPlayer) {
                    return;
                }
                prepared = true;
                // A value of 0 keeps the default start. For example, play(path, 30000) seeks to 30
                // s before starting.
                if (startMs > 0) {
                    mp.seekTo(startMs);
                }
                mp.start();
                if (callback != null) {
                    callback.onPrepared2();
                }
            });
            // The field is read when the track completes, so a listener set after play still
            // applies to the current track.
            player.setOnCompletionListener(mp -> {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path is only logged. mediaPlayer stays set but is never prepared, so the gated
            // calls skip it until stop releases it.
            LogUtils.logThrowable(e);
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops and frees the current player; the completion listener stays for the next play.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Stopping an unprepared MediaPlayer puts it in the error state, so stop is only
                // called once prepared. release is allowed in any state.
                if (prepared) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                LogUtils.logThrowable(e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void release() {
        stop();
        completionListener = null;
    }

    public void seekTo(int positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void changeVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public int getCurrentPosition() {
        // Returns 0 while preparing or idle, so callers cannot tell an unloaded player from
        // position zero.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Duration of the file at path in milliseconds, read without playing it; 0 when unreadable.
     */
    public int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is decimal text in milliseconds. A non-numeric value throws
            // and is returned as 0 by the catch.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Errors from release are swallowed so they cannot replace the value already
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
