package com.dalmeren.subtitles.entity;

/**
 * One filter option of the background settings.
 */
public class FilterInfo extends IconOptionInfo {
    public FilterInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
