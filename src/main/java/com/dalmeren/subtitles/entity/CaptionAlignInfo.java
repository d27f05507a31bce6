package com.dalmeren.subtitles.entity;

/**
 * One alignment option of the caption settings.
 */
public class CaptionAlignInfo extends IconOptionInfo {
    public CaptionAlignInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
