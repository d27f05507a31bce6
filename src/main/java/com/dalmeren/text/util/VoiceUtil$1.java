package com.dalmeren.text.util;

import android.media.MediaPlayer;

final class VoiceUtil$1 implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        // Releases the shared player on completion, skipping release when none is set.
        if (VoiceUtil.player != null) {
            VoiceUtil.player.release();
        }
    }
}
