package com.dalmeren.text.util;

import android.media.MediaPlayer;

/**
 * Completion listener that does nothing when playback ends.
 */
class MediaPlayerUtils$2 implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
