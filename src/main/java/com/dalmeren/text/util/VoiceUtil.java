/*
 * Holds a static MediaPlayer and several MediaPlayer callback classes that act on it.
 * StartPlayerListener starts the shared player once it is prepared. The completion listeners
 * release it, and two of them then call VoicePlayOnListener.onPlayFinished. LogErrorListener only
 * logs and returns false, which tells MediaPlayer the error was not handled. Every callback uses
 * the static field rather than the player passed to it.
 */
package com.dalmeren.text.util;

import android.media.MediaPlayer;
import android.util.Log;

public class VoiceUtil {


    static MediaPlayer player;

    public interface VoicePlayOnListener {
        void onPlayFinished();
    }

    /**
     * Releases the shared player on completion, but leaves the field pointing at the released
     * instance.
     */
    static final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer player) {
            if (VoiceUtil.player != null) {
                VoiceUtil.player.release();
            }
        }
    }

    static final class LogErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Log.w("声音控制类", "onError: 。。。。。。。");
            return false;
        }
    }

    static final class StartPlayerListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            VoiceUtil.player.start();
        }
    }

    static final class ReleaseThenNotifyListener implements MediaPlayer.OnCompletionListener {
        final VoiceUtil.VoicePlayOnListener listener;

        /**
         * The listener is stored as given and called only after the player has been released.
         */
        ReleaseThenNotifyListener(VoiceUtil.VoicePlayOnListener voicePlayOnListener) {
            this.listener = voicePlayOnListener;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            // Assumes the static player is set; unlike ReleasePlayerListener, it does not check
            // for null.
            VoiceUtil.player.release();
            this.listener.onPlayFinished();
        }
    }

    static final class ReleaseThenNotifyListener2 implements MediaPlayer.OnCompletionListener {
        final VoiceUtil.VoicePlayOnListener listener;

        ReleaseThenNotifyListener2(VoiceUtil.VoicePlayOnListener voicePlayOnListener) {
            this.listener = voicePlayOnListener;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            // Same as ReleaseThenNotifyListener: release first, then notify. The listener must be
            // non-null.
            VoiceUtil.player.release();
            this.listener.onPlayFinished();
        }
    }
}
