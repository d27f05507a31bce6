/*
 * Background subclass adding an int type field whose meaning is given by the three constants.
 */
package com.dalmeren.handdraw.entity;

import com.dalmeren.subtitles.entity.Background;

public class HandrawCourse extends Background {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_VIDEO = 2;

    // 0:文字内容， 1:标题内容， 2:视频
    public int type;
}
