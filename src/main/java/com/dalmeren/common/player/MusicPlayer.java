/*
 * Keeps one static MediaPlayer that plays a single path on loop, optionally starting at an offset
 * once asynchronous preparation finishes. release frees the player and cancels positionChecker,
 * and the next play creates a new player. Once posted on the shared handler, positionChecker polls
 * every second and resets the player when playback reaches stopPosition.
 */
package com.dalmeren.common.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class MusicPlayer {

    private static MediaPlayer mediaPlayer;

    /**
     * Built at class load with no looper argument, so it runs callbacks on the looper of the
     * thread that first loads this class.
     */
    public static Handler handler = new Handler();
    public static long stopPosition = 0; // 保存播放器的停止位置


    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void play(Context context, String path, final int position) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Puts a reused player back in the idle state, the only state in which setDataSource is
        // accepted.
        mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (position != 0) {
                        mediaPlayer.seekTo(position);
                    }
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
        } catch (Exception e) {
            // Failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    public static void reset() {
        if (mediaPlayer != null) {
            // A paused or still-preparing player is not reset.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
            }
        }
    }

    /**
     * Cancel the position check first, because it dereferences the player. The player is stopped
     * if it is playing, then released and nulled.
     */
    public static void release() {
        if (handler != null) {
            handler.removeCallbacks(positionChecker);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static Runnable positionChecker = new Runnable() {
        @Override
        public void run() {
            if (stopPosition != 0) {
                // 检查播放器播放时间是否达到或超过了停止位置
                if (getMediaPlayer().isPlaying() && getMediaPlayer().getCurrentPosition() >= stopPosition) {
                    reset();
                    handler.removeCallbacks(positionChecker); // 移除定时检查
                    return;
                }
                // For example, with stopPosition 30000 ms playback is reset between 30000 and
                // about 31000 ms. While the player is paused, the check keeps rescheduling itself.
                handler.postDelayed(positionChecker, 1000); // 每秒检查一次
            }
        }
    };
}
