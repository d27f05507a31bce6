package com.dalmeren.text.util;

import android.media.MediaPlayer;

final class VoiceUtil$3 implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the shared field rather than mp. It must still be set when preparation finishes.
        VoiceUtil.player.start();
    }
}
