package com.dalmeren.text.util;

import android.media.MediaPlayer;
import android.util.Log;

final class VoiceUtil$2 implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("声音控制类", "onError: 。。。。。。。");
        // Returning false makes MediaPlayer also call its completion listener after an error.
        return false;
    }
}
