/*
 * Integer codes naming each video edit mode, numbered 0 to 17 with no value repeated; @Keep keeps
 * these names when the build shrinks code.
 */
package com.dalmeren.data;

import androidx.annotation.Keep;

@Keep
public interface AVType {
    int SONG_VIDEO_EDIT = 1;
    int SUBTITLE_VIDEO_EDIT = 0;
    int TEXT_VIDEO_EDIT = 2;
    int GIF_VIDEO_EDIT = 3;
    int REMOVE_WATERMARK = 4;
    int RONGTU_K_GE = 5;
    int STORY_VIDEO = 6;
    int VIDEO_MD5 = 7;
    int VIDEO_HAND_DRAW = 8;
    int VIDEO_EXTRACT = 9;
    int AEFFECT_VIDEO = 10;
    int VIDEO_STITCH = 11;
    int VIDEO_DUB = 12;
    int VIDEO_EXTRACT_LYRIC = 13;
    int VIDEO_HAND_WRITE = 14;
    int VIDEO_AE_RD = 15;        //AE合成
    int VIDEO_FACE_FUSION = 16;  //换脸
    int VIDEO_DONG_HUA = 17;
}
