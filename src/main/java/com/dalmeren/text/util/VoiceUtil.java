package com.dalmeren.text.util;

import android.media.MediaPlayer;

/**
 * Owns the shared player read by the listener classes in this package.
 */
public class VoiceUtil {


    static MediaPlayer player;

    public interface VoicePlayOnListener {
        void onPlayFinished();
    }
}
