package com.dalmeren.text.util;

import android.media.MediaPlayer;

final class VoiceUtil$4 implements MediaPlayer.OnCompletionListener {
    final VoiceUtil.VoicePlayOnListener listener;

    VoiceUtil$4(VoiceUtil.VoicePlayOnListener voicePlayOnListener) {
        this.listener = voicePlayOnListener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Releases the shared player before notifying, so the listener must not reuse it.
        VoiceUtil.player.release();
        this.listener.onPlayFinished();
    }
}
