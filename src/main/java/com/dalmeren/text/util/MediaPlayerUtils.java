/*
 * Plays one audio file at a time through a single static MediaPlayer that every method shares.
 * play() creates and starts the player, then blocks its calling thread and reports the position to
 * the listener about every 200 ms. The blocking ends when the completion callback or stop() clears
 * isPlaying. pause(), resume(), seekToPercent() and stop() therefore have to be called from
 * another thread while play() runs. Each of them does nothing when no player exists.
 */
package com.dalmeren.text.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class MediaPlayerUtils {
    private static MediaPlayer player;
    /**
     * Volatile because the loop in play() reads it while stop() or the completion callback writes
     * it, possibly on another thread.
     */
    private static volatile boolean isPlaying;
    private static boolean isPaused;
    private static boolean isCompleted;


    /**
     * percent is on a 0–100 scale: with a duration of 180000 ms, 25F seeks to 180000 * 25 / 100 =
     * 45000 ms. Only exactly 100F sets isCompleted, and nothing here clears it again.
     */
    public static void seekToPercent(float percent) {
        if (null != player) {
            if (percent == 100F) {
                isCompleted = true;
            }
            int duration = player.getDuration();
            int pDuration = (int) (duration * percent / 100F);
            player.seekTo(pDuration);
        }
    }


    public static boolean isCompleted(){
        return isCompleted;
    }

    public static boolean play(String filePath, MediaPlayStatusListener listener) {
        boolean suc;
        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("file path is null!!!");
        }
        // Replaces the shared reference, so later pause, resume, seek and stop calls act on this
        // new instance.
        player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
            isPlaying = true;
            isPaused = false;
            isCompleted = false;
            // Read once after prepare() and reused for every progress and finish callback.
            final int duration = player.getDuration();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the flag ends the loop below, so play() then returns true.
                    isPlaying = false;
                    isCompleted = true;
                    listener.onFinish(duration);
                    Log.w(" MediaPlayer 播放", "onCompletion: 播放完成.!!!!!!!");
                }
            });
            // Blocks until isPlaying is cleared. While paused, the loop skips both the progress
            // report and the sleep.
            while (isPlaying) {
                if (!isPaused && null != player) {
                    listener.onProgress(duration, player.getCurrentPosition());
                    Thread.sleep(200);
                }
            }
            // True means playback ran until the loop ended, whether through completion or stop().
            suc = true;
        } catch (IOException e) {
           Log.e(" MediaPlayer 播放", "播放失败");
            e.printStackTrace();
            suc = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            suc = false;
        }
        return suc;
    }


    public static void pause() {
        if (null != player) {
            isPaused = true;
            player.pause();
        }
    }

    public static void resume() {
        if (null != player) {
            isPaused = false;
            player.start();
        }
    }

    /**
     * Releases and drops the player. Pause, resume and seek then do nothing until the next play().
     * Clearing isPlaying lets a running play() return; the other flags are left unchanged.
     */
    public static void stop() {
        if (null != player) {
            isPlaying = false;
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Both callbacks receive millisecond values from MediaPlayer. onProgress gets the total length
     * and the current position.
     */
    public interface MediaPlayStatusListener {
        void onProgress(int duration, int currentDuration);

        void onFinish(int duration);
    }

    static class NoOpCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    }
}
