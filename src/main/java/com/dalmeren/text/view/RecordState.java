/*
 * Drawing modes for RecordView: live recording, playback scrolling, or static display.
 */
package com.dalmeren.text.view;

public enum RecordState {
    RECORD,
    PLAY,
    SHOW
}
