package com.dalmeren.text.util;

import android.media.MediaPlayer;

final class VoiceUtil$5 implements MediaPlayer.OnCompletionListener {
    final VoiceUtil.VoicePlayOnListener listener;

    VoiceUtil$5(VoiceUtil.VoicePlayOnListener voicePlayOnListener) {
        this.listener = voicePlayOnListener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Same as VoiceUtil$4: release first, then notify. The listener must be non-null.
        VoiceUtil.player.release();
        this.listener.onPlayFinished();
    }
}
