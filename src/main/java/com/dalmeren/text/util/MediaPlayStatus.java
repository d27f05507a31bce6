package com.dalmeren.text.util;

/**
 * Playback states; declaration order fixes each constant's ordinal().
 */
public enum MediaPlayStatus {
    PLAYING,//播放
    PLAY_PAUSE,//暂停播放
    PLAY_STOP,//中止播放
    PLAY_COMPLETE//完成播放
}
